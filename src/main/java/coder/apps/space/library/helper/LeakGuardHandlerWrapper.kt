package coder.apps.space.library.helper

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/** A main-looper Handler that holds its owner weakly, so pending messages don't leak it. */
abstract class LeakGuardHandlerWrapper<T>(owner: T) : Handler(Looper.getMainLooper()) {
    private val ownerRef = WeakReference(owner)

    val ownerInstance: T?
        get() = ownerRef.get()
}
