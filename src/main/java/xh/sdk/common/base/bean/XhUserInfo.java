/*
 * User id and token read from JSON by Gson; there are only getters, so values come from
 * deserialization alone.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录后交给游戏的用户信息
 */
public class XhUserInfo {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("token")
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
