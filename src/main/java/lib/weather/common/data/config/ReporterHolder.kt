/*
 * Both functions return fixed event names, so callers share one spelling for each tracked event.
 */
package lib.weather.common.data.config

/** The events the update strategy reports. */
object ReporterHolder {
    object Reporters {
        /** The random days the switch waits. */
        fun dayReporter() = "strategy_days"

        /** The waited days, reported once after the switch. */
        fun switchReporter() = "strategy_switch_days"
    }
}
