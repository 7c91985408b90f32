/*
 * Wraps the system document picker so that a picked file stays readable later. createIntent keeps
 * the application context and adds the read and persistable grant flags. parseResult then uses
 * that context to take a persistable read grant on the returned Uri, so createIntent must run on
 * the same instance first.
 */
package syrelio.clock.alarm.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** Opens a document of the given MIME types and keeps read access to it across restarts. */
class PickPersistentFileContract : ActivityResultContract<Array<String>, Uri?>() {
    /**
     * Set by createIntent. If it is still null when parseResult runs, the Uri is returned without
     * a persistent grant.
     */
    private var context: Context? = null

    override fun createIntent(context: Context, input: Array<String>): Intent {
        // Stores the application context rather than the caller's, so the contract does not hold
        // on to an activity between launch and result.
        this.context = context.applicationContext
        return ActivityResultContracts.OpenDocument().createIntent(context, input)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled pick or missing data gives null, and no grant is taken.
        val uri = ActivityResultContracts.OpenDocument().parseResult(resultCode, intent) ?: return null
        context?.contentResolver?.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri
    }
}
