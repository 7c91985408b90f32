/*
 * Gates first launch on the phone-state runtime permission, the draw-over-other-apps permission
 * and a ticked terms box, then forwards to the language, main or premium screen. The continue
 * button and both permission switches funnel into initPermissions. It asks for phone state while
 * fewer than two denials are recorded, falls back to a bottom sheet that links to the app's
 * settings page, and otherwise opens the overlay settings page. Every launcher result refreshes
 * the switches through updateUI and re-enters the flow via reinitCall or initPermissions. While
 * the overlay page is open, a handler checks every 200 ms and brings this screen back once the
 * permission appears.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.App
import syrelio.clock.alarm.admodule.getPolicyLink
import syrelio.clock.alarm.admodule.isPremium
import syrelio.clock.alarm.cdo.eulaAccepted
import syrelio.clock.alarm.databinding.ActivityAppPermissionBinding
import syrelio.clock.alarm.databinding.LayoutSheetPermissionOtherBinding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts

import coder.apps.space.library.R
import coder.apps.space.library.base.BaseActivity
import coder.apps.space.library.extension.go
import coder.apps.space.library.extension.hasOverlayPermission
import coder.apps.space.library.extension.hasPermissions
import coder.apps.space.library.extension.launchUrl
import coder.apps.space.library.extension.beGone
import coder.apps.space.library.extension.beVisible
import coder.apps.space.library.helper.LeakGuardHandlerWrapper
import coder.apps.space.library.helper.TinyDB

import com.calldorado.Calldorado
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * binding is nullable here, so every touch of the views goes through binding?.let and is skipped
 * when it is null.
 */
class AppPermissionActivity : BaseActivity<ActivityAppPermissionBinding>(ActivityAppPermissionBinding::inflate) {

    /**
     * Created in initView and null before then; the safe calls turn polling start and cancel into
     * no-ops in that window.
     */
    private var settingOverLay: HandleSettingPreview? = null
    private var isContinues: Boolean = false
    /**
     * Once the stored denial count reaches this value, the system prompt is no longer shown and
     * the settings sheet is shown instead. For example, a count of 1 still asks again, while a
     * count of 2 shows the sheet.
     */
    private val maxDeniedCount = 2

    /**
     * All of these must be granted. It holds only phone state, so hasPermissions(permissions) and
     * the single-permission checks give the same answer.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
    )

    /**
     * Registered as a field because the result API needs launchers to exist before the activity is
     * started.
     */
    private val phoneStateLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        binding?.let { binding ->
            binding.updateUI()
        }

        // Any false entry in the result map bumps the denial count kept under the key phone_state
        // before the flow is re-entered. A full grant only re-enters the flow.
        if (permissions.containsValue(false)) {
            incrementPermissionsDeniedCount("phone_state")
            reinitCall()
        } else {
            reinitCall()
        }
    }

    private fun reinitCall() {
        // Only with both permissions does the screen leave; else initPermissions asks again, offers
        // the settings sheet or opens the overlay page.
        if (hasPermissions(permissions) && hasOverlayPermission()) {
            // Both permissions already hold inside this branch, so only the premium check decides
            // whether eulaAccepted runs.
            if (hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE)) && hasOverlayPermission() && !isPremium()) {
                eulaAccepted()
            }
            if (hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE)) && !hasOverlayPermission()) {
                viewPermissions(
                    onContinue = {
                        initPermissions()
                    }
                )
            } else {
                // The flag read through TinyDB defaults to true when it was never saved, so the
                // language screen comes first unless it was turned off.
                if (TinyDB(this).getBoolean("IS_LANGUAGE_ENABLED", true)) {
                    go(LanguageActivity::class.java, null, true)
                } else {
                    if (hasOverlayPermission() && hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))) {
                        go(MainActivity::class.java, null, true)
                    } else {
                        go(PremiumActivity::class.java, null, true)
                    }
                }
            }
        } else {
            initPermissions()
        }
    }

    /**
     * Set to 1 whenever the overlay settings page is opened; the polling handler returns to this
     * screen only while it is 1.
     */
    var permissionFlow: Int = 0

    private fun requestPhoneState() {
        phoneStateLauncher.launch(arrayOf(Manifest.permission.READ_PHONE_STATE))
    }

    /**
     * Creates the handler that all overlay polling goes through, besides colouring both system
     * bars.
     */
    override fun ActivityAppPermissionBinding.initView() {
        updateNavigationBarColor(R.color.colorBackground)
        updateStatusBarColor(R.color.colorBackground)
        settingOverLay = HandleSettingPreview(this@AppPermissionActivity)
    }

    override fun ActivityAppPermissionBinding.initExtra() {
    }

    /**
     * Permissions can change while this activity is paused, for example on a settings page, so the
     * switches are refreshed on every return.
     */
    override fun onResume() {
        super.onResume()
        binding?.let { binding ->
            binding.updateUI()
        }
    }

    /**
     * The switches show only the real grant state; this overwrites any tick that a tap on a switch
     * left behind without a grant.
     */
    fun ActivityAppPermissionBinding.updateUI() {
        isPhoneState.isChecked = hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))
        isOverlay.isChecked = hasOverlayPermission()
    }

    override fun ActivityAppPermissionBinding.initListeners() {
        // The text view that opens the legal dialog is shown only when the SDK reports that the
        // dialog applies; its result is only logged.
        if (Calldorado.shouldShowUSALegislationDialog(this@AppPermissionActivity)) {
            textState.beVisible()
            textState.setOnClickListener {
                Calldorado.showUSALegislationDialog(applicationContext, supportFragmentManager) { result ->
                    Log.d("RDP", "onClick: result = is data sell allowed $result")
                }
            }
        } else {
            textState.beGone()
        }
        val fullString = getString(syrelio.clock.alarm.R.string.message_policy)
        val linkPart = "Privacy Policy"

        val spannable = SpannableString(fullString)
        // Only the first case-sensitive match becomes clickable. For example, in "Read our Privacy
        // Policy" the span covers indexes 9 to 23.
        val linkStart = fullString.indexOf(linkPart, startIndex = 0, ignoreCase = false)

        // The link text may be missing from a translated policy message
        if (linkStart >= 0) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(textView: View) {
                    App.isOpenInter = true
                    launchUrl(getPolicyLink())
                }
            }, linkStart, linkStart + linkPart.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        isTermsAgree.text = spannable
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        isTermsAgree.movementMethod = LinkMovementMethod.getInstance()

        buttonContinue.setOnClickListener {
            // The terms box gates this button here and again inside initPermissions, which later
            // callbacks also reach.
            if (!isTermsAgree.isChecked) {
                Toast.makeText(this@AppPermissionActivity, "By continuing, you agree to our Terms of Service.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            isContinues = true
            initPermissions()
        }
        // Follows the same order as initPermissions: already granted re-ticks the switch, fewer
        // than two denials asks again, otherwise the sheet appears. It does not check the terms
        // box and does not go on to the overlay step.
        isPhoneState.setOnClickListener {
            isContinues = false
            val deniedCount = getPermissionsDeniedCount("phone_state")
            if (hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))) {
                isPhoneState.isChecked = true
                return@setOnClickListener
            }
            if (deniedCount < maxDeniedCount && !hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))) {
                requestPhoneState()
                return@setOnClickListener
            }
            if (!hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))) {
                // Dismissing the sheet without pressing continue still navigates onward, to the
                // premium screen when the language flag is off and a permission is missing.
                // Continue opens this app's details page, whose result returns through
                // appSettingsLauncher.
                viewPermissions(
                    onDismiss = {
                        if (hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE)) && hasOverlayPermission() && !isPremium()) {
                            eulaAccepted()
                        }
                        if (TinyDB(this@AppPermissionActivity).getBoolean("IS_LANGUAGE_ENABLED", true)) {
                            go(LanguageActivity::class.java, null, true)
                        } else {
                            if (hasOverlayPermission() && hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))) {
                                go(MainActivity::class.java, null, true)
                            } else {
                                go(PremiumActivity::class.java, null, true)
                            }
                        }
                    },
                    onContinue = {
                        appSettingsLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", packageName, null)
                        })
                    }
                )
            }
        }


        isOverlay.setOnClickListener {
            isContinues = false
            if (hasOverlayPermission()) {
                isOverlay.isChecked = true
                return@setOnClickListener
            }
            if (!hasOverlayPermission()) {
                // Set before launching, so the first poll 200 ms later can already act on a grant.
                permissionFlow = 1
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                // NO_HISTORY keeps the settings page off the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                displayOverLauncher.launch(intent)
                settingOverLay?.startPollingOverlaySettings()
                // PromptActivity opens over the settings page half a second after the launch.
                Handler(mainLooper).postDelayed({
                    startActivity(Intent(this@AppPermissionActivity, PromptActivity::class.java))
                },500)
            }
        }

    }

    /**
     * Each call advances at most one step and then returns. Launcher results call back into this
     * method or into reinitCall to take the next step.
     */
    private fun initPermissions() {
        binding?.let { binding ->
            if (!binding.isTermsAgree.isChecked) {
                Toast.makeText(this, "Please agree with our terms and privacy", Toast.LENGTH_SHORT).show()
                // The labelled return leaves the whole method, not just the let block.
                return@initPermissions
            }
        }
        val count = getPermissionsDeniedCount("phone_state")
        // With a count of 0 or 1 and no grant, the system dialog is shown, and
        // phoneStateLauncher's result then calls reinitCall.
        if (count < maxDeniedCount && !hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))) {
            requestPhoneState()
            return@initPermissions
        }

        // Reached only when at least two denials are recorded and phone state is still missing.
        if (!hasPermissions(permissions)) {
            viewPermissions(onDismiss = {
                if (hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE)) && hasOverlayPermission() && !isPremium()) {
                    eulaAccepted()
                }
                if (TinyDB(this@AppPermissionActivity).getBoolean("IS_LANGUAGE_ENABLED", true)) {
                    go(LanguageActivity::class.java, null, true)
                } else {
                    if (hasOverlayPermission() && hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))) {
                        go(MainActivity::class.java, null, true)
                    } else {
                        go(PremiumActivity::class.java, null, true)
                    }
                }
            }, onContinue = {
                appSettingsLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", packageName, null)
                })
            })
            return@initPermissions
        }
        if (!hasOverlayPermission()) {
            permissionFlow = 1
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            settingOverLay?.startPollingOverlaySettings()
            displayOverLauncher.launch(intent)
            Handler(mainLooper).postDelayed({
                startActivity(Intent(this, PromptActivity::class.java))
            },500)
            return@initPermissions
        }


        // Final step, reached with both permissions granted; unlike reinitCall, it never picks the
        // premium screen.
        if (hasPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE)) && hasOverlayPermission() && !isPremium()) {
            eulaAccepted()
        }
        if (TinyDB(this).getBoolean("IS_LANGUAGE_ENABLED", true)) {
            go(LanguageActivity::class.java, null, true)
        } else {
            go(MainActivity::class.java, null, true)
        }

    }

    /**
     * The user may have granted either permission on the details page, so polling stops and the
     * whole check restarts from reinitCall.
     */
    private val appSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        binding?.let { binding ->
            binding.updateUI()
        }
        settingOverLay?.cancelPollingOverlaySettings()
        reinitCall()
    }

    private val displayOverLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        binding?.let { binding ->
            binding.updateUI()
        }
        // On a grant the flow continues; otherwise polling only stops, and the user stays here to
        // tap again.
        if (hasOverlayPermission()) {
            settingOverLay?.cancelPollingOverlaySettings()
            initPermissions()
        } else {
            settingOverLay?.cancelPollingOverlaySettings()
        }
    }

    /**
     * Pending messages are removed first so the handler's 200 ms self-reposting loop ends with the
     * activity.
     */
    override fun onDestroy() {
        settingOverLay?.cancelPollingOverlaySettings()
        super.onDestroy()
    }

    // Polls while the overlay settings screen is open and brings this screen back once the permission is granted.
    class HandleSettingPreview(activity: AppPermissionActivity) :
        LeakGuardHandlerWrapper<AppPermissionActivity>(activity) {
        fun cancelPollingOverlaySettings() {
            removeMessages(0)
        }

        override fun handleMessage(msg: Message) {
            // ownerInstance comes from LeakGuardHandlerWrapper; a null owner ends the loop because
            // nothing is re-posted.
            val activity: AppPermissionActivity? = ownerInstance
            if (activity == null) {
                return
            }

            if (msg.what == 0) {
                // Until both conditions hold, each message posts the next one, giving one check
                // every 200 ms.
                if (activity.permissionFlow == 1 && activity.hasOverlayPermission()) {
                    activity.returnToPermissionScreen()
                } else {
                    startPollingOverlaySettings()
                }
            }
        }

        fun startPollingOverlaySettings() {
            // Message what 0 is the only one this handler acts on. cancelPollingOverlaySettings
            // removes exactly these messages.
            sendMessageDelayed(obtainMessage(0), 200)
        }
    }

    /**
     * Polling is cancelled first so no further message triggers a second return. SINGLE_TOP with
     * CLEAR_TOP brings the existing instance forward instead of creating a new one, and removes
     * this app's activities stacked above it, such as PromptActivity.
     */
    fun returnToPermissionScreen() {
        settingOverLay?.cancelPollingOverlaySettings()

        val intent = Intent(this, AppPermissionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED

        startActivity(intent)
    }

    /**
     * Declared inside this class as an Activity extension, so calls here use this activity as the
     * receiver. isContinue separates the two endings: the button sets it, runs onContinue and then
     * dismisses, so the dismiss listener skips onDismiss.
     */
    fun Activity.viewPermissions(
        onDismiss: (() -> Unit)? = null,
        onContinue: () -> Unit,
    ) {
        val dialog = BottomSheetDialog(this, R.style.Theme_Space_BottomSheetDialogTheme)
        val binding = LayoutSheetPermissionOtherBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.window?.apply {
            setDimAmount(0.5f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The sheet is forced to expanded on show so its button is visible without dragging.
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        var isContinue = false
        dialog.setOnDismissListener {
            if (!isContinue) {
                onDismiss?.invoke()
            }
        }

        binding.buttonContinue.setOnClickListener {
            isContinue = true
            onContinue.invoke()
            dialog.dismiss()
        }
        // Showing a dialog on a finishing or destroyed activity can fail, so the sheet is then
        // silently not shown.
        if (!isFinishing && !isDestroyed) {
            dialog.show()
        }
    }

}
