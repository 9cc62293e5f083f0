/*
 * Request body for creating an order. Gson sends the fields under their snake_case names,
 * combining the user's id and token, the game's goods and trade number, and the last reported
 * role. Login and pay info are required, and the role is optional.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;

/**
 * 向服务器创建订单
 */
public class XhPayRequest extends XhRequestBase {
    @SerializedName("user_id")
    private final String userId;
    @SerializedName("token")
    private final String token;
    @SerializedName("trade_no")
    private final String tradeNo;
    @SerializedName("goods_id")
    private final String goodsId;
    @SerializedName("goods_name")
    private final String goodsName;
    @SerializedName("amount")
    private final String amount;
    /**
     * The role fields are not final because they are set only when a role is given.
     */
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("role_level")
    private int roleLevel;

    public XhPayRequest(XhLoginInfo loginInfo, XhPayInfo payInfo, XhRoleInfo roleInfo) {
        userId = loginInfo.getUserId();
        token = loginInfo.getToken();
        tradeNo = payInfo.getTradeNo();
        goodsId = payInfo.getGoodsId();
        goodsName = payInfo.getGoodsName();
        amount = payInfo.getAmount();
        // Without a role the four role strings stay null and roleLevel stays 0.
        if (roleInfo != null) {
            serverId = roleInfo.getServerId();
            serverName = roleInfo.getServerName();
            roleId = roleInfo.getRoleId();
            roleName = roleInfo.getRoleName();
            roleLevel = roleInfo.getRoleLevel();
        }
    }
}
