/*
 * Draws a Compose debug screen for ad settings. AdsDebugScreen collects the view model's UI state
 * and passes it, with the provider and loading-type lists, to AdsDebug, which takes all its data
 * as parameters. AdsDebug builds every field from that state and reports each edit as an
 * AdsSdkDebugActions value through a single onAction callback. Nothing here writes the ad state
 * directly, so an edit appears on screen only after the view model emits a new state. The only
 * local state is held in remember blocks: whether the config dialog is open and whether each
 * dropdown is expanded.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugUiState
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugViewModel
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsSdkDebugActions
import com.calldorado.ui.debug_dialog_items.adsdebug.AdProviderType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdLoadingType

@Composable
fun AdsDebugScreen(
    viewModel: AdsDebugViewModel
){
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Reading
    // .value here makes this function recompose each time a new state is emitted.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    // Every user action, from any card, button or dialog field, is forwarded unchanged to
    // viewModel.onAction.
    AdsDebug(uiState, viewModel.adProviderTypes, viewModel.adLoadingTypes){ action ->
        viewModel.onAction(action)
    }
}

@Composable
fun AdsDebug(
    state: AdsDebugUiState,
    listOfAdProviderTypes: List<AdProviderType>,
    listOfAdLoadingTypes: List<AdLoadingType>,
    onAction: (AdsSdkDebugActions) -> Unit
) {
    // Only the config dialog's open flag is kept here. Because it uses remember rather than
    // rememberSaveable, the dialog closes after a configuration change such as rotation.
    val showSdkConfig = remember { mutableStateOf(false) }

    // verticalScroll lets the whole column scroll when the cards, buttons and key list are taller
    // than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color.White
            )
            .verticalScroll(
                rememberScrollState()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 5.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Ad Keys", modifier = Modifier.padding(10.dp),
                    fontWeight = FontWeight.Bold
                )

                // Each row pairs an ad unit text field with a fill checkbox. Every keystroke sends
                // the full new text as an action, and every toggle sends the new checked value.
                AdUnitIdRow(
                    "Applovin Native",
                    state.applovinNativeAdUnitId,
                    state.applovinNativeShouldFill,
                    onAdUnitIdChange = {
                        onAction(AdsSdkDebugActions.ApplovinNativeAdUnitId(it))
                    },
                    onShouldFillCheckBoxToggle = {
                        onAction(AdsSdkDebugActions.ApplovinNativeShouldFill(it))
                    }
                )

                AdUnitIdRow(
                    "Applovin Mrec",
                    state.applovinMrecAdUnitId,
                    state.applovinMrecShouldFill,
                    onAdUnitIdChange = {
                        onAction(AdsSdkDebugActions.ApplovinMrecAdUnitId(it))
                    },
                    onShouldFillCheckBoxToggle = {
                        onAction(AdsSdkDebugActions.ApplovinMrecShouldFill(it))
                    }
                )

                AdUnitIdRow(
                    "GAM Native",
                    state.gamNativeAdUnitId,
                    state.gamNativeShouldFill,
                    onAdUnitIdChange = {
                        onAction(AdsSdkDebugActions.GamNativeAdUnitId(it))
                    },
                    onShouldFillCheckBoxToggle = {
                        onAction(AdsSdkDebugActions.GamNativeShouldFill(it))
                    }
                )

                AdUnitIdRow(
                    "GAM Mrec",
                    state.gamMrecAdUnitId,
                    state.gamMrecShouldFill,
                    onAdUnitIdChange = {
                        onAction(AdsSdkDebugActions.GamMrecAdUnitId(it))
                    },
                    onShouldFillCheckBoxToggle = {
                        onAction(AdsSdkDebugActions.GamMrecShouldFill(it))
                    }
                )

                AdUnitIdRow(
                    "AdMob",
                    state.admobAdUnitId,
                    state.admobShouldFill,
                    onAdUnitIdChange = {
                        onAction(AdsSdkDebugActions.AdmobAdUnitId(it))
                    },
                    onShouldFillCheckBoxToggle = {
                        onAction(AdsSdkDebugActions.AdmobShouldFill(it))
                    }
                )
            }
        }


        // Both provider cards share one list of choices and differ only in the selected value they
        // show and the action they send.
        AdProviderCard(
            "Primary provider",
            state.primaryAdProviderType,
            listOfAdProviderTypes,
            onAdProviderTypeChange = {
                onAction(AdsSdkDebugActions.PrimaryProviderType(it))
            }
        )

        AdProviderCard(
            "Secondary provider",
            state.secondaryAdProviderType,
            listOfAdProviderTypes,
            onAdProviderTypeChange = {
                onAction(AdsSdkDebugActions.SecondaryProviderType(it))
            }
        )


        // This button sends no action. It only sets the local flag that composes the config dialog
        // further down.
        Button(
            onClick = {
                showSdkConfig.value = true
            },
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 5.dp
                )
                .fillMaxWidth()
        ) {
            Text(
                text = "Ads SDK Config"
            )
        }

        // Refresh, Reset and Default send actions that carry no payload, so their effect is
        // decided entirely by whatever handles onAction.
        Button(
            onClick = {
                onAction(AdsSdkDebugActions.Refresh)
            },
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 5.dp
                )
                .fillMaxWidth()
        ) {
            Text(
                text = "Refresh AdKeys"
            )
        }

        Button(
            onClick = {
                onAction(AdsSdkDebugActions.Reset)
            },
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 5.dp
                )
                .fillMaxWidth()
        ) {
            Text(
                text = "Reset"
            )
        }

        Button(
            onClick = {
                onAction(AdsSdkDebugActions.Default)
            },
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 5.dp,
                    end = 10.dp,
                    bottom = 5.dp
                )
                .fillMaxWidth()
        ) {
            Text(
                text = "Default"
            )
        }

        // Modifier order matters here. The height is fixed at 500dp before the padding is applied,
        // so the card's area is 500 − 5 − 10 = 485dp tall. The fixed height also gives the list a
        // bounded height inside the scrolling column.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(500.dp)
                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 10.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.LightGray
            )
        ) {
            // SelectionContainer lets the user select and copy the key text that AdKeysList shows.
            SelectionContainer {
                AdKeysList(state = state)
            }
        }


        // The dialog is composed only while the flag is true. Clearing the flag in the dismiss
        // lambda removes it and drops its internal remembered state.
        if (showSdkConfig.value) {
            // The numeric settings are passed and reported as Strings, so each change sends the
            // raw typed text, not a parsed number.
            AdsSdkConfigDialog(
                state.preloadAmount,
                state.failThreshold,
                state.backFillDelay,
                state.initialBackFillDelay,
                state.isPreloadEnabled,
                listOfAdLoadingTypes,
                state.selectedAdLoadingType,
                onPreloadAmountChanged = {
                    onAction(AdsSdkDebugActions.PreloadAmount(it))
                },
                onFailThresholdChanged = {
                    onAction(AdsSdkDebugActions.FailThreshold(it))
                },
                onBackFillDelayChanged = {
                    onAction(AdsSdkDebugActions.BackFillDelay(it))
                },
                onInitialBackFillDelayChanged = {
                    onAction(AdsSdkDebugActions.InitialBackFillDelay(it))
                },
                onIsPreloadEnabledToggle = {
                    onAction(AdsSdkDebugActions.IsPreloadEnabledToggle(it))
                },
                onAdLoadingTypeChanged = {
                    onAction(AdsSdkDebugActions.SelectedAdLoadingType(it))
                }
            ) {
                // This trailing lambda is the dialog's onDismissRequest, and it is the only path
                // here that closes the dialog.
                showSdkConfig.value = false
            }
        }
    }
}

@Composable
fun AdProviderCard(
    label: String,
    selectedAdProviderType: AdProviderType,
    listOfAdProviderTypes: List<AdProviderType>,
    onAdProviderTypeChange: (AdProviderType) -> Unit
) {
    // Each AdProviderCard remembers its own expanded flag, so opening one provider menu does not
    // open the other.
    val adProviderMenuExpanded = remember { mutableStateOf(false) }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 5.dp)
    ) {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                fontWeight = FontWeight.Bold
            )
            // The padding comes before background and clickable, so the grey, clickable area is 80
            // − 20 − 10 = 50dp tall. Taps in the padded margins do not open the menu.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .padding(top = 20.dp, bottom = 10.dp)
                    .background(Color.LightGray)
                    .clickable {
                        adProviderMenuExpanded.value = true
                    },
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // weight(1f) makes the name take all the width the arrow does not use, which
                    // pushes the arrow to the end of the row.
                    Text(
                        text = selectedAdProviderType.displayName,
                        modifier = Modifier
                            .padding(start = 17.dp)
                            .weight(1f)
                    )
                    Image(
                        painter = painterResource(id = android.R.drawable.arrow_down_float),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 17.dp)
                    )
                }

                // The menu is placed inside the Box, so it opens anchored to it. Tapping outside
                // the menu or pressing back clears the flag.
                DropdownMenu(
                    expanded = adProviderMenuExpanded.value,
                    onDismissRequest = { adProviderMenuExpanded.value = false }
                ) {
                    // The items get the selection callback unchanged, plus a lambda that writes
                    // whatever Boolean they pass straight into the expanded flag.
                    AdProviderMenuItems(
                        listOfAdProviderTypes,
                        onAdProviderTypeChange
                    ) { show ->
                        adProviderMenuExpanded.value = show
                    }
                }
            }
        }

    }
}

@Composable
fun AdUnitIdRow(
    label: String,
    adUnitId: String,
    shouldFill: Boolean,
    onAdUnitIdChange: (String) -> Unit,
    onShouldFillCheckBoxToggle: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The field is controlled: its text always comes from adUnitId. Typed input therefore
        // shows only once the state passed back in contains it. weight(1f) gives the field the row
        // width that the checkbox does not use.
        TextField(
            value = adUnitId,
            onValueChange = {
                onAdUnitIdChange(it)
            },
            modifier = Modifier
                .weight(1f),
            label = {
                Text(
                    text = label
                )
            }
        )

        // The checkbox is also controlled, so its mark changes only when shouldFill changes in the
        // state.
        Checkbox(
            checked = shouldFill,
            onCheckedChange = {
                onShouldFillCheckBoxToggle(it)
            }
        )
    }
}

/**
 * Wraps the config content in a dialog, owns the loading-type menu's expanded flag, and passes
 * every value and callback through unchanged.
 */
@Composable
fun AdsSdkConfigDialog(
    preloadAmount: String,
    failThreshold: String,
    backFillDelay: String,
    initialBackFillDelay: String,
    isPreloadEnabled: Boolean,
    adLoadingTypeList: List<AdLoadingType>,
    selectedAdLoadingType: AdLoadingType,
    onPreloadAmountChanged: (String) -> Unit,
    onFailThresholdChanged: (String) -> Unit,
    onBackFillDelayChanged: (String) -> Unit,
    onInitialBackFillDelayChanged: (String) -> Unit,
    onIsPreloadEnabledToggle: (Boolean) -> Unit,
    onAdLoadingTypeChanged: (AdLoadingType) -> Unit,
    onDismissRequest: () -> Unit
) {
    // The flag is remembered outside Dialog, so it lives as long as this composable stays
    // composed. Each time the dialog is reopened, the menu starts collapsed.
    val adsSdkConfigMenuExpanded = remember { mutableStateOf(false) }
    // With default dialog properties, pressing back or tapping outside calls onDismissRequest,
    // which is the caller's lambda that clears showSdkConfig.
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp)
        ) {
            // The arguments are passed by position, so their order alone ties each value to its
            // callback. The MutableState itself is passed in, not its value, so the content can
            // both read and set the menu flag.
            AdsSdkConfigContent(
                preloadAmount,
                failThreshold,
                backFillDelay,
                initialBackFillDelay,
                isPreloadEnabled,
                adLoadingTypeList,
                selectedAdLoadingType,
                onPreloadAmountChanged,
                onFailThresholdChanged,
                onBackFillDelayChanged,
                onInitialBackFillDelayChanged,
                onIsPreloadEnabledToggle,
                onAdLoadingTypeChanged,
                adsSdkConfigMenuExpanded
            )
        }
    }
}
