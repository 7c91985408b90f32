/*
 * Returns null for every item, so no item gets a content type.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

val NullContentType: (Any) -> Any? = { null }
