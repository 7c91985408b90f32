/*
 * Names the two halves of a 12-hour day used by the AM/PM picker.
 */
package syrelio.clock.alarm.presentation.screens.alarm.components

enum class Meridiem { AM, PM }
