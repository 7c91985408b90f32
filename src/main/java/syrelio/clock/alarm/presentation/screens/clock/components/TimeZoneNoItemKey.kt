package syrelio.clock.alarm.presentation.screens.clock.components

import syrelio.clock.alarm.domain.model.TimeZone

/**
 * Maps every zone to null, whatever zone it is given.
 */
internal object TimeZoneNoItemKey : (TimeZone) -> Any? {
    override fun invoke(item: TimeZone): Any? {
        return null
    }
}
