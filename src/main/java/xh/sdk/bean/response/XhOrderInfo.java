/*
 * Order returned by the server's create-pay call; XhSdk hands it unchanged to the Google Play
 * purchase helper.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器创建的订单
 */
public class XhOrderInfo {
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("goods_id")
    private String goodsId;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
