/*
 * Gson request body combining the player's identity (user id, token, server and role) with the
 * details of one ad revenue event. The class has only setters, because Gson reads the fields by
 * reflection when it serializes. The wire keys are exactly the annotation strings, so renaming a
 * field leaves the JSON unchanged, but editing an annotation changes the key.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;

/**
 * 向服务器验证用户是否达成了奖励
 */
public class XhRewardRequest extends XhRequestBase {
    /**
     * user_id and token identify the account whose reward is being checked.
     */
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    /**
     * A primitive, so it is serialized as 0 if setRoleLevel is never called.
     */
    @SerializedName("role_level")
    private int roleLevel;
    /**
     * A float with single precision that defaults to 0.0. By contrast, revenue and
     * revenuePrecision are strings and are stored exactly as the caller passes them.
     */
    @SerializedName("amount")
    private float amount;
    @SerializedName("revenue")
    private String revenue;
    /**
     * From here on the keys are camelCase, unlike the snake_case keys above. The JSON must carry
     * these exact spellings.
     */
    @SerializedName("adUnitIdentifier")
    private String adUnitIdentifier;
    @SerializedName("creativeIdentifier")
    private String creativeIdentifier;
    @SerializedName("networkName")
    private String networkName;
    @SerializedName("networkPlacement")
    private String networkPlacement;
    @SerializedName("revenuePrecision")
    private String revenuePrecision;
    @SerializedName("placement")
    private String placement;
    @SerializedName("waterfall")
    private String waterfall;
    @SerializedName("countryCode")
    private String countryCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public void setAdUnitIdentifier(String adUnitIdentifier) {
        this.adUnitIdentifier = adUnitIdentifier;
    }

    public void setCreativeIdentifier(String creativeIdentifier) {
        this.creativeIdentifier = creativeIdentifier;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkPlacement(String networkPlacement) {
        this.networkPlacement = networkPlacement;
    }

    public void setRevenuePrecision(String revenuePrecision) {
        this.revenuePrecision = revenuePrecision;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setWaterfall(String waterfall) {
        this.waterfall = waterfall;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
