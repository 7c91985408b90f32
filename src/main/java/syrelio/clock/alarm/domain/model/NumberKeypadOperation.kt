/*
 * The three keypad actions a handler matches on: adding a given string value, Delete, and Clear.
 */
package syrelio.clock.alarm.domain.model

sealed class NumberKeypadOperation {
    data class AddNumber(val value: String) : NumberKeypadOperation()
    data object Delete : NumberKeypadOperation()
    data object Clear : NumberKeypadOperation()
}
