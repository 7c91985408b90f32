/*
 * Exposes one TimerService's ringtone update as an (Int, Uri?) function value, carrying the name
 * and signature metadata of a method reference.
 */
package syrelio.clock.alarm.ui

import syrelio.clock.alarm.util.services.TimerService
import android.net.Uri
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to TimerService.updateRingtone on the given service instance.
internal class TimerRingtoneFunction(
    receiver: Any
) : FunctionReferenceImpl(2, receiver, TimerService::class.java, "updateRingtone", "updateRingtone(ILandroid/net/Uri;)V", 0), (Int, Uri?) -> Any? {
    /**
     * A null uri is forwarded unchanged, and the receiver must be a TimerService or the cast
     * throws.
     */
    override fun invoke(id: Int, uri: Uri?) {
        (receiver as TimerService).updateRingtone(id, uri)
    }
}
