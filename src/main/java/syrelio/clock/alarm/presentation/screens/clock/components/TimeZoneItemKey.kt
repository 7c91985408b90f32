/*
 * Turns a per-zone key function into an index lookup; an index outside the list throws.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone

private class TimeZoneItemKey(
    private val key: (TimeZone) -> Any,
    private val items: List<TimeZone>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
