/*
 * Plain holder the game fills through setters before calling pay; XhPayRequest copies its four
 * strings into the order request.
 */
package xh.sdk.common.base.bean;

/**
 * 游戏发起支付的商品信息
 */
public class XhPayInfo {
    private String tradeNo;//游戏订单号
    private String goodsId;//商品id
    private String goodsName;//商品名称
    /**
     * Kept as a string, so the amount reaches the server exactly as the game formats it.
     */
    private String amount;//金额

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
