/*
 * Server reply after an ad reward, holding only the list of events to report.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告奖励后需要上报的事件
 */
public class XhRewardInfo {
    @SerializedName("event_list")
    private List<XhEventInfo> eventList;

    public List<XhEventInfo> getEventList() {
        return eventList;
    }
}
