/*
 * Base activity that inflates a view binding through the constructor's inflate function, sets its
 * root as the content view and runs the three init hooks on it in order: view, extra, listeners.
 * It also sets window bar colors from color resources and keeps per-key permission-denial counters
 * in TinyDB.
 */
package coder.apps.space.library.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import coder.apps.space.library.helper.TinyDB

/** An activity that shows its view binding and then runs [initView], [initExtra] and [initListeners]. */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity() {
    var binding: VB? = null

    abstract fun VB.initView()
    abstract fun VB.initExtra()
    abstract fun VB.initListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is stored before the hooks run, so code they call can already read it.
        val binding = inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.initView()
        binding.initExtra()
        binding.initListeners()
    }

    @Suppress("DEPRECATION")
    fun updateStatusBarColor(@ColorRes color: Int) {
        window.statusBarColor = ContextCompat.getColor(this, color)
    }

    @Suppress("DEPRECATION")
    fun updateNavigationBarColor(@ColorRes color: Int) {
        window.navigationBarColor = ContextCompat.getColor(this, color)
    }

    /** How often the user has denied the permission behind [key]. */
    fun getPermissionsDeniedCount(key: String) = TinyDB(this).getInt("denied_$key", 0)

    /**
     * Stores the current count plus one under the same "denied_" key, so 2 denials become 3.
     */
    fun incrementPermissionsDeniedCount(key: String) =
        TinyDB(this).putInt("denied_$key", getPermissionsDeniedCount(key) + 1)
}
