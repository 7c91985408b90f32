/*
 * Stand-in for the Calldorado SDK (its vendor's repository can't be had): the state, actions and
 * view model of its ads-debug screen (AdsDebugScreen in the app's sources). The view model keeps
 * the settings in memory; each action sets its field, Reset and Default restore the defaults.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

enum class AdProviderType(val displayName: String) {
    ADMOB("AdMob"),
    GAM("Google Ad Manager"),
    APPLOVIN("AppLovin MAX")
}

enum class AdLoadingType(val displayName: String) {
    SEQUENTIAL("Sequential"),
    PARALLEL("Parallel")
}

data class AdsDebugUiState(
    val applovinNativeAdUnitId: String = "",
    val applovinNativeShouldFill: Boolean = true,
    val applovinMrecAdUnitId: String = "",
    val applovinMrecShouldFill: Boolean = true,
    val gamNativeAdUnitId: String = "",
    val gamNativeShouldFill: Boolean = true,
    val gamMrecAdUnitId: String = "",
    val gamMrecShouldFill: Boolean = true,
    val admobAdUnitId: String = "",
    val admobShouldFill: Boolean = true,
    val primaryAdProviderType: AdProviderType = AdProviderType.ADMOB,
    val secondaryAdProviderType: AdProviderType = AdProviderType.APPLOVIN,
    val preloadAmount: String = "1",
    val failThreshold: String = "3",
    val backFillDelay: String = "5000",
    val initialBackFillDelay: String = "0",
    val isPreloadEnabled: Boolean = true,
    val selectedAdLoadingType: AdLoadingType = AdLoadingType.SEQUENTIAL
)

sealed class AdsSdkDebugActions {
    data class ApplovinNativeAdUnitId(val value: String) : AdsSdkDebugActions()
    data class ApplovinNativeShouldFill(val value: Boolean) : AdsSdkDebugActions()
    data class ApplovinMrecAdUnitId(val value: String) : AdsSdkDebugActions()
    data class ApplovinMrecShouldFill(val value: Boolean) : AdsSdkDebugActions()
    data class GamNativeAdUnitId(val value: String) : AdsSdkDebugActions()
    data class GamNativeShouldFill(val value: Boolean) : AdsSdkDebugActions()
    data class GamMrecAdUnitId(val value: String) : AdsSdkDebugActions()
    data class GamMrecShouldFill(val value: Boolean) : AdsSdkDebugActions()
    data class AdmobAdUnitId(val value: String) : AdsSdkDebugActions()
    data class AdmobShouldFill(val value: Boolean) : AdsSdkDebugActions()
    data class PrimaryProviderType(val value: AdProviderType) : AdsSdkDebugActions()
    data class SecondaryProviderType(val value: AdProviderType) : AdsSdkDebugActions()
    data class PreloadAmount(val value: String) : AdsSdkDebugActions()
    data class FailThreshold(val value: String) : AdsSdkDebugActions()
    data class BackFillDelay(val value: String) : AdsSdkDebugActions()
    data class InitialBackFillDelay(val value: String) : AdsSdkDebugActions()
    data class IsPreloadEnabledToggle(val value: Boolean) : AdsSdkDebugActions()
    data class SelectedAdLoadingType(val value: AdLoadingType) : AdsSdkDebugActions()
    data object Refresh : AdsSdkDebugActions()
    data object Reset : AdsSdkDebugActions()
    data object Default : AdsSdkDebugActions()
}

class AdsDebugViewModel : ViewModel() {
    private val state = MutableStateFlow(AdsDebugUiState())
    val uiState: StateFlow<AdsDebugUiState> = state.asStateFlow()
    val adProviderTypes: List<AdProviderType> = AdProviderType.entries
    val adLoadingTypes: List<AdLoadingType> = AdLoadingType.entries

    fun onAction(action: AdsSdkDebugActions) = state.update { s ->
        when (action) {
            is AdsSdkDebugActions.ApplovinNativeAdUnitId -> s.copy(applovinNativeAdUnitId = action.value)
            is AdsSdkDebugActions.ApplovinNativeShouldFill -> s.copy(applovinNativeShouldFill = action.value)
            is AdsSdkDebugActions.ApplovinMrecAdUnitId -> s.copy(applovinMrecAdUnitId = action.value)
            is AdsSdkDebugActions.ApplovinMrecShouldFill -> s.copy(applovinMrecShouldFill = action.value)
            is AdsSdkDebugActions.GamNativeAdUnitId -> s.copy(gamNativeAdUnitId = action.value)
            is AdsSdkDebugActions.GamNativeShouldFill -> s.copy(gamNativeShouldFill = action.value)
            is AdsSdkDebugActions.GamMrecAdUnitId -> s.copy(gamMrecAdUnitId = action.value)
            is AdsSdkDebugActions.GamMrecShouldFill -> s.copy(gamMrecShouldFill = action.value)
            is AdsSdkDebugActions.AdmobAdUnitId -> s.copy(admobAdUnitId = action.value)
            is AdsSdkDebugActions.AdmobShouldFill -> s.copy(admobShouldFill = action.value)
            is AdsSdkDebugActions.PrimaryProviderType -> s.copy(primaryAdProviderType = action.value)
            is AdsSdkDebugActions.SecondaryProviderType -> s.copy(secondaryAdProviderType = action.value)
            is AdsSdkDebugActions.PreloadAmount -> s.copy(preloadAmount = action.value)
            is AdsSdkDebugActions.FailThreshold -> s.copy(failThreshold = action.value)
            is AdsSdkDebugActions.BackFillDelay -> s.copy(backFillDelay = action.value)
            is AdsSdkDebugActions.InitialBackFillDelay -> s.copy(initialBackFillDelay = action.value)
            is AdsSdkDebugActions.IsPreloadEnabledToggle -> s.copy(isPreloadEnabled = action.value)
            is AdsSdkDebugActions.SelectedAdLoadingType -> s.copy(selectedAdLoadingType = action.value)
            // Nothing is stored outside this view model, so a refresh finds the same keys.
            AdsSdkDebugActions.Refresh -> s.copy()
            AdsSdkDebugActions.Reset, AdsSdkDebugActions.Default -> AdsDebugUiState()
        }
    }
}
