/*
 * Declares an empty public class with no fields, methods or state.
 */
package syrelio.clock.alarm;

public class DataBindingTriggerClass {
}
