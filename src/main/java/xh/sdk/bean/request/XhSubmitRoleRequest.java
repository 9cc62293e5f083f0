/*
 * Request body that reports a created or upgraded role, pairing the logged-in user's id and token
 * with every field of the role. Both arguments must be non-null, since each one is read directly.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.bean.XhRoleInfo;

/**
 * 向服务器上报角色
 */
public class XhSubmitRoleRequest extends XhRequestBase {
    @SerializedName("user_id")
    private final String userId;
    @SerializedName("token")
    private final String token;
    @SerializedName("server_id")
    private final String serverId;
    @SerializedName("server_name")
    private final String serverName;
    @SerializedName("role_id")
    private final String roleId;
    @SerializedName("role_name")
    private final String roleName;
    @SerializedName("role_level")
    private final int roleLevel;
    /**
     * Kept as the text the game supplied, with no conversion.
     */
    @SerializedName("role_create_time")
    private final String roleCreateTime;

    public XhSubmitRoleRequest(XhLoginInfo loginInfo, XhRoleInfo roleInfo) {
        userId = loginInfo.getUserId();
        token = loginInfo.getToken();
        serverId = roleInfo.getServerId();
        serverName = roleInfo.getServerName();
        roleId = roleInfo.getRoleId();
        roleName = roleInfo.getRoleName();
        roleLevel = roleInfo.getRoleLevel();
        roleCreateTime = roleInfo.getRoleCreateTime();
    }
}
