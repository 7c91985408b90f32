/*
 * Exposes one TimerService's label update as an (Int, String) function value, carrying the name
 * and signature metadata of a method reference.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.util.services.TimerService
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to TimerService.updateLabel on the given service instance.
internal class TimerLabelFunction(
    receiver: Any
) : FunctionReferenceImpl(2, receiver, TimerService::class.java, "updateLabel", "updateLabel(ILjava/lang/String;)V", 0), (Int, String) -> Any? {
    /**
     * The receiver is cast back on each call, so a non-TimerService receiver throws
     * ClassCastException here.
     */
    override fun invoke(id: Int, label: String) {
        (receiver as TimerService).updateLabel(id, label)
    }
}
