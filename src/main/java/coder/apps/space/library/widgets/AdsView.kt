/*
 * Defines a RelativeLayout that can show a preview layout while it is empty. At construction it
 * reads the shimmer_preview_layout attribute and inflates that layout as its own child.
 */
package coder.apps.space.library.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import coder.apps.space.library.R

class AdsView : RelativeLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // defStyleAttr lets a theme-level style supply the attribute when the XML does not.
        val array = context.obtainStyledAttributes(attrs, R.styleable.AdsView, defStyleAttr, 0)
        val layoutPreviewId = array.getResourceId(R.styleable.AdsView_shimmer_preview_layout, 0)
        // A resource id of 0 means the attribute is unset, and then the view stays empty.
        if (layoutPreviewId != 0) {
            LayoutInflater.from(context).inflate(layoutPreviewId, this, true)
        }
        // The TypedArray must be recycled once read.
        array.recycle()
    }
}
