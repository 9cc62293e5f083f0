/*
 * Server reply listing paid orders together with events to report; a list stays null when the
 * reply omits its key, since Gson leaves absent fields unset.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.common.base.bean.XhPayedInfo;

/**
 * 已支付的订单和需要上报的事件
 */
public class XhPayedInfo2 {
    @SerializedName("order_list")
    private List<XhPayedInfo> orderList;
    @SerializedName("event_list")
    private List<XhEventInfo> eventList;

    public List<XhPayedInfo> getOrderList() {
        return orderList;
    }

    public List<XhEventInfo> getEventList() {
        return eventList;
    }
}
