// Stand-in for the vendor lock screen's close event (vendor ad SDK, not served): posted on the EventBus when the lock screen is left.
package com.ellefen.android.core.common.bus.event;

public class FinishEvent {
}
