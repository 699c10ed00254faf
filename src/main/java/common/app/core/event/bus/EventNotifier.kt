/*
 * postValue hands the event to the main thread, so post works from any thread.
 */
package common.app.core.event.bus

import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry

/** Posts a named event on the app's LiveData bus (LiveDataRegistry), under the event's own name. */
object EventNotifier {
    fun getInstance() = this

    fun post(event: String) = LiveDataRegistry.with<String>(event).postValue(event)
}
