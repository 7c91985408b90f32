package com.calldorado.ui.settings.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calldorado.CalldoradoApplication
import com.calldorado.android.R
import com.calldorado.android.databinding.CdoSettingsUsaLegislationBottomSheetLayoutBinding
import com.calldorado.stats.StatsReceiver
import com.calldorado.translations.TranslationStrings
import com.calldorado.ui.settings.StateLegislationActivity
import com.calldorado.ui.settings.adapters.StateListAdapter
import com.calldorado.util.LegislationUtil
import com.calldorado.util.LinkifyModel
import com.calldorado.util.StringUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LegislationBottomSheet() : BottomSheetDialogFragment() {
    // The user rides in the arguments, so the sheet that the framework recreates keeps it.
    constructor(mUSALegislationUser: LegislationUtil.USALegislationUser) : this() {
        arguments = Bundle().apply { putSerializable("mUSALegislationUser", mUSALegislationUser) }
    }

    private val mUSALegislationUser
        get() = requireArguments().getSerializable("mUSALegislationUser") as LegislationUtil.USALegislationUser

    private lateinit var mBinding: CdoSettingsUsaLegislationBottomSheetLayoutBinding

    private var accepted = false

    private var buttonColor: Int? = null

    private lateinit var linkifyModelPrivacy: LinkifyModel

    private var selectedState = LegislationUtil.UsaStates.NON_LEGISLATION_STATE

    /**
     * Swaps between the state list and the no legislation pop-up depending on which user is
     * using this Bottom sheet
     */
    private fun refreshContent() {
        // A USA user goes straight to the no-legislation text; any other user picks from a state
        // list built for that user.
        if (mUSALegislationUser == LegislationUtil.USALegislationUser.USA) {
            showNoLegislationState()
        } else {
            showStateList()
        }
    }

    /**
     * Click handler for the accept button
     *
     * If you select a state and click the button, you'll be redirected to the
     * [com.calldorado.ui.settings.StateLegislationActivity] for that state, otherwise the
     * no legislation text is shown. Once accepted, a further click dismisses the sheet
     */
    private fun onAcceptClicked(view: View?) {
        // Stats are broadcast only on the first click, since accepted stays true from then on.
        if (accepted) {
            dismiss()
        } else {
            // The event name lowercases the state value and swaps spaces for underscores, so a
            // value like "New York" gives "yourstateprivacyrights_settings_selected_new_york".
            StatsReceiver.broadcastStats(
                requireContext(),
                "yourstateprivacyrights_settings_selected_${selectedState.value.lowercase()
                    .replace(" ", "_")}",
                null
            )
        }
        accepted = true

        // With no state picked, selectedState keeps its NON_LEGISLATION_STATE default, so the
        // click shows the no-legislation text instead of opening the activity.
        if (selectedState == LegislationUtil.UsaStates.NON_LEGISLATION_STATE) {
            showNoLegislationState()
        } else {
            val intent = Intent(
                requireContext(),
                StateLegislationActivity::class.java
            )
            // The extra carries the state's string value, not the enum, under the key
            // "selectedState".
            intent.putExtra("selectedState", selectedState.value)
            startActivity(intent)
            dismiss()
        }
    }

    /**
     * Hides the header and the state list and shows the no legislation text with the privacy link
     */
    private fun showNoLegislationState() {
        mBinding.headerTitle.visibility = View.INVISIBLE
        mBinding.cdoUsaLegislationRv.visibility = View.INVISIBLE
        mBinding.headerTitleNoLegislation.text = StringUtil.highLightTextAndAddUrlPattern(
                requireContext(),
                TranslationStrings.getInstance(context).noLegislationText,
                linkifyModelPrivacy
        )

        // Without LinkMovementMethod the privacy link span would show but not respond to taps.
        mBinding.headerTitleNoLegislation.movementMethod = LinkMovementMethod.getInstance()

        mBinding.headerTitleNoLegislation.visibility = View.VISIBLE

        mBinding.stateAcceptBtn.text = TranslationStrings.getInstance(requireContext()).noLegislationButtonText
    }

    /**
     * Shows the header and the state list as well as updates the button text
     */
    private fun showStateList() {
        mBinding.headerTitleNoLegislation.visibility = View.INVISIBLE
        mBinding.headerTitle.visibility = View.VISIBLE
        mBinding.cdoUsaLegislationRv.visibility = View.VISIBLE

        mBinding.stateAcceptBtn.text = TranslationStrings.getInstance(requireContext()).stateListButtonText

        // Picking a row only records the state; nothing changes on screen until the accept button
        // is pressed.
        mBinding.cdoUsaLegislationRv.adapter =
            StateListAdapter(LegislationUtil.getStateListFromUSALegislationUser(mUSALegislationUser)) {
                onStateSelected(it)
            }
    }

    private fun onStateSelected(stateSelected: LegislationUtil.UsaStates) {
        selectedState = stateSelected
    }

    override fun getTheme() = R.style.CustomBottomSheet

    /**
     * This runs before onCreateView, so the lateinit link model and button colour are ready when
     * refreshContent reads them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val cdoApp = CalldoradoApplication.getInstance(context)
        buttonColor = cdoApp?.getColorCustomization()?.getButtonColor(context)
        // If the application, configs or privacy config is null, the fixed fallback URL is used.
        val privacyUrl =
            cdoApp?.getConfigs()?.getPrivacyConfig()?.getUsResidentPrivacyUrl() ?: "https://legal.example/us_resident/"
        linkifyModelPrivacy = LinkifyModel("###", privacyUrl, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val displayMetrics: DisplayMetrics = resources.displayMetrics

        // The binding must be set before refreshContent, which reads mBinding.
        mBinding = CdoSettingsUsaLegislationBottomSheetLayoutBinding.inflate(inflater)

        refreshContent()

        mBinding.stateAcceptBtn.setOnClickListener { onAcceptClicked(it) }
        // The layout's own button background stays when no custom colour was provided.
        buttonColor?.let { mBinding.stateAcceptBtn.setBackgroundColor(it) }

        return mBinding.root
    }

}
