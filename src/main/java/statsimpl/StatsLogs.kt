/*
 * The stats SDK's initialisation states and the log messages it writes; each message class builds
 * its text from its constructor arguments.
 */
package statsimpl

import android.os.Bundle
import com.pelririx.android.stats.logging.LogMessage

enum class SdkState {
    NOT_INITIALISED,
    WAITING_FOR_CDO_ID,
    INITIALISED
}

object InitSkippedLog : LogMessage("Not the main process, initialisation skipped")
object CdoWaitingLog : LogMessage("Waiting for the CDO client id")
object InitCompleteLog : LogMessage("Initialised")

class AdUnitViewedErrorLog(e: Exception) : LogMessage("Ad viewed event with no ad unit: ${e.message}")
class AdUnitClickedErrorLog(e: Exception) : LogMessage("Ad clicked event with no ad unit: ${e.message}")

/**
 * The Empty variants leave the bundle out of the text; the others append its string form.
 */
class FirebaseEventEmptyLog(name: String) : LogMessage("Firebase event $name")
class FirebaseEventLog(name: String, bundle: Bundle) : LogMessage("Firebase event $name $bundle")
/**
 * An early event pairs an event name with an optional bundle; only the name goes into this text.
 */
class EarlyEventEmptyLog(event: Pair<String, Bundle?>) : LogMessage("Early Firebase event ${event.first}")
class EarlyEventLog(event: Pair<String, Bundle?>, bundle: Bundle) :
    LogMessage("Early Firebase event ${event.first} $bundle")

/**
 * A null id shows as "null" in the text.
 */
class InitRequestsLog(clientId: String?, acId: String?, apId: String?) :
    LogMessage("Init request: client id $clientId, acid $acId, apid $apId")

/** What the send functions write: the server they would post to can't be reached from here. */
class SentLog(kind: String, payload: Any) : LogMessage("Sent $kind: $payload")
