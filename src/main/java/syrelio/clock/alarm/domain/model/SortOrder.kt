package syrelio.clock.alarm.domain.model

import androidx.annotation.StringRes
import syrelio.clock.alarm.R

/** How the world clocks are sorted; [value] is the option's title. */
enum class SortOrder(@StringRes val value: Int) {
    ALPHABETIC(R.string.alphabetic),
    OFFSET(R.string.offset),
}
