/*
 * Maps a list index to the content type of the zone at that index, using the supplied function.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone

class ItemContentTypeFunction(
    private val contentType: (TimeZone) -> Any?,
    private val items: List<TimeZone>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
