/* Stand-in for the Calldorado SDK (its vendor's repository can't be had): text helpers. */
package com.calldorado.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan

object StringUtil {
    /**
     * Returns text with the part between the first two occurrences of linkifyModel.pattern turned
     * into a link to its url (the marks removed); text without two marks comes back unchanged.
     */
    @JvmStatic
    fun highLightTextAndAddUrlPattern(context: Context, text: String, linkifyModel: LinkifyModel): CharSequence {
        val mark = linkifyModel.pattern
        val start = text.indexOf(mark)
        val end = if (start < 0) -1 else text.indexOf(mark, start + mark.length)
        if (end < 0) return text
        val linkText = text.substring(start + mark.length, end)
        val out = SpannableStringBuilder(text.substring(0, start)).append(linkText)
            .append(text.substring(end + mark.length))
        val linkEnd = start + linkText.length
        out.setSpan(URLSpan(linkifyModel.url), start, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        linkifyModel.color?.let { out.setSpan(ForegroundColorSpan(it), start, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return out
    }
}
