/*
 * Gson model of one event entry from a server response: an event name, a completion time kept as a
 * raw string, and a map of parameters. getParams returns the stored map itself, so a caller's
 * changes to it affect this object.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class XhEventInfo {
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("params")
    private HashMap<String, Object> params;
    @SerializedName("complete_time")
    private String completeTime;

    public String getEventName() {
        return eventName;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
