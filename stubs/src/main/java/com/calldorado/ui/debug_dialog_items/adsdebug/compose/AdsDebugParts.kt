/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the parts of its
 * ads-debug screen that AdsDebugScreen (in the app's sources) calls.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.calldorado.ui.debug_dialog_items.adsdebug.AdLoadingType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdProviderType
import com.calldorado.ui.debug_dialog_items.adsdebug.AdsDebugUiState

/** Every setting of the state as "name: value" lines. */
@Composable
fun AdKeysList(state: AdsDebugUiState) {
    val lines = state.toString().substringAfter('(').removeSuffix(")").split(", ")
    Column(Modifier.padding(10.dp).verticalScroll(rememberScrollState())) {
        lines.forEach { Text(it.replaceFirst("=", ": ")) }
    }
}

/** The menu's items: picking one reports it and closes the menu. */
@Composable
fun AdProviderMenuItems(
    adProviderTypes: List<AdProviderType>,
    onAdProviderTypeChange: (AdProviderType) -> Unit,
    setExpanded: (Boolean) -> Unit
) {
    adProviderTypes.forEach { type ->
        DropdownMenuItem(text = { Text(type.displayName) }, onClick = {
            onAdProviderTypeChange(type)
            setExpanded(false)
        })
    }
}

@Composable
fun AdsSdkConfigContent(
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
    menuExpanded: MutableState<Boolean>
) {
    Column(Modifier.padding(10.dp)) {
        NumberField("Preload amount", preloadAmount, onPreloadAmountChanged)
        NumberField("Fail threshold", failThreshold, onFailThresholdChanged)
        NumberField("Back-fill delay (ms)", backFillDelay, onBackFillDelayChanged)
        NumberField("Initial back-fill delay (ms)", initialBackFillDelay, onInitialBackFillDelayChanged)
        Row(
            Modifier.fillMaxWidth().toggleable(isPreloadEnabled, onValueChange = onIsPreloadEnabledToggle),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(checked = isPreloadEnabled, onCheckedChange = null)
            Text("Preload enabled")
        }
        Box(Modifier.fillMaxWidth().background(Color.LightGray).clickable { menuExpanded.value = true }.padding(12.dp)) {
            Text("Loading type: " + selectedAdLoadingType.displayName)
            DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = false }) {
                adLoadingTypeList.forEach { type ->
                    DropdownMenuItem(text = { Text(type.displayName) }, onClick = {
                        onAdLoadingTypeChanged(type)
                        menuExpanded.value = false
                    })
                }
            }
        }
    }
}

@Composable
private fun NumberField(label: String, value: String, onChange: (String) -> Unit) {
    TextField(
        value = value, onValueChange = onChange, label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp)
    )
}
