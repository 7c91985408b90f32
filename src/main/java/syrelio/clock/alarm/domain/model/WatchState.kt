/*
 * The run states a TimerObject's state takes; a new timer starts as RUNNING.
 */
package syrelio.clock.alarm.domain.model

enum class WatchState {
    RUNNING,
    PAUSED,
    STOPPED,
}
