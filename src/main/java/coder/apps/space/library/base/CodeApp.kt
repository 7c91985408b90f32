package coder.apps.space.library.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Application that tracks the current activity (the subclass registers it as its activity
 * callbacks) and calls [lifecycleStart] each time the process comes to the foreground.
 */
open class CodeApp : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var currentActivity: Activity? = null
    }

    private var avoidClasses: List<Class<*>> = emptyList()

    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) lifecycleStart()
        })
    }

    /** Runs on every return of the process to the foreground. */
    open fun lifecycleStart() {}

    /** Activities over which no app-open ad is shown. */
    fun setAvoidMultipleClass(list: MutableList<Class<*>>) {
        avoidClasses = list
    }

    fun isShowOpenAdsOnStart(activityClassName: String, isShowingAd: Boolean): Boolean =
        !isShowingAd && avoidClasses.none { it.name == activityClassName }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }
}
