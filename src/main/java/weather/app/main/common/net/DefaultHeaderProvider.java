/*
 * A request task whose completion hook does nothing and whose only helper returns a new, empty,
 * mutable header map on each call.
 */
package weather.app.main.common.net;

import java.util.HashMap;
import java.util.Map;

import weather.framework.request.core.task.BaseTask;
import weather.framework.request.core.task.RequestContext;
import weather.framework.request.core.task.ResultCallback;

public class DefaultHeaderProvider extends BaseTask {

    public DefaultHeaderProvider(RequestContext context) {
        super(context);
    }

    @Override
    public void onComplete(ResultCallback callback) {

    }

    public Map<String, String> emptyHeaders(){
        return new HashMap<>();
    }
}
