package com.melrivik.xiangyu.weather.model

/**
 * Action that does nothing.
 */
internal object NoOpAction : () -> Unit {
    /**
     * A single shared instance; invoking it has no effect.
     */
    override fun invoke() { /* empty by design */ }
}
