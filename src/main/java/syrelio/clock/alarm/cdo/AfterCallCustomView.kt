/*
 * Builds the custom view shown inside the Calldorado after-call screen. Each of its four buttons
 * starts MainActivity with a fixed "position" value and a "fromCDO" flag. The caller-ID activity
 * is then closed if it is the host.
 */
package syrelio.clock.alarm.cdo

import syrelio.clock.alarm.databinding.LayoutAftercallNativeBinding
import syrelio.clock.alarm.ui.MainActivity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.ui.views.custom.CalldoradoCustomView

class AfterCallCustomView(private val mContext: Context) :
    CalldoradoCustomView(mContext) {
    override fun getRootView(): View {
        // attachToRoot is false, so the view comes back unattached and linearViewGroup only
        // supplies its layout parameters.
        val binding = LayoutAftercallNativeBinding.inflate(LayoutInflater.from(mContext), linearViewGroup as ViewGroup, false)

        binding.buttonAlarm.setOnClickListener {
            // Button-to-position mapping is alarm 0, clock 1, timer 2, stopwatch 3.
            goNext(0)
        }

        binding.buttonStopwatch.setOnClickListener {
            goNext(3)
        }

        binding.buttonTimer.setOnClickListener {
            goNext(2)
        }

        binding.buttonClock.setOnClickListener {
            goNext(1)
        }

        return binding.root
    }

    private fun goNext(position: Int) {
        val intent = Intent(mContext, MainActivity::class.java)
        intent.putExtra("position", position)
        intent.putExtra("fromCDO", true)
        // A context that is not an Activity can only start an activity with NEW_TASK set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)

        // Runs after startActivity. Any host other than CallerIdActivity is left open.
        if (calldoradoContext is CallerIdActivity) {
            (calldoradoContext as CallerIdActivity).finish()
        }
    }
}
