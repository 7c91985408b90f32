/*
 * Exposes one TimerService's vibrate setting as an (Int, Boolean) function value, carrying the
 * name and signature metadata of a method reference.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.util.services.TimerService
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to TimerService.updateVibrate on the given service instance.
internal class TimerVibrateFunction(
    receiver: Any
) : FunctionReferenceImpl(2, receiver, TimerService::class.java, "updateVibrate", "updateVibrate(IZ)V", 0), (Int, Boolean) -> Any? {
    /**
     * The cast fails with ClassCastException unless the constructor was given a TimerService.
     */
    override fun invoke(id: Int, vibrate: Boolean) {
        (receiver as TimerService).updateVibrate(id, vibrate)
    }
}
