/*
 * Role data the game builds with setters and passes to submitRole, which caches it and turns it
 * into an XhSubmitRoleRequest; pay also copies it into the order request.
 */
package xh.sdk.common.base.bean;

/**
 * 游戏上报的角色信息
 */
public class XhRoleInfo {
    private String roleId;
    private String roleName;
    /**
     * An unset level is 0, which is also the level XhPayRequest carries when no role exists.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    /**
     * submitRole logs and does not send any value other than 1 or 2, though it still caches the
     * role for payments; left unset it is 0.
     */
    private int dataType;//1:创建角色 2:角色升级
    private String roleCreateTime;//秒级时间戳

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
