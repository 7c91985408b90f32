/*
 * Returns the key function's result for the item at index i of items.
 */
package syrelio.clock.alarm.presentation.screens.clock.components

val ItemKeyAt: ((Any?) -> Any?, List<Any?>, Int) -> Any? = { key, items, i -> key(items[i]) }
