/*
 * Turns a per-zone content-type function into an index lookup by reading the zone at that list
 * position.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone

private class TimeZoneItemContentType(
    private val contentType: (TimeZone) -> Any?,
    private val items: List<TimeZone>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
