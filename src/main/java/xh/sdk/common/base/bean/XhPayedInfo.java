/*
 * Gson-filled record of one paid order.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 已支付的订单
 */
public class XhPayedInfo {
    /**
     * Mind the key names: XhPayRequest sends the game's order number under trade_no, while this
     * reply has separate game_trade_no and trade_no keys.
     */
    @SerializedName("game_trade_no")
    private String gameTradeNo;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("amount")
    private String amount;
    @SerializedName("trade_no")
    private String tradeNo;

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAmount() {
        return amount;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
