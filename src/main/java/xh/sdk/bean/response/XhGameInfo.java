/*
 * Gson model of the game configuration from the server, exposing its flags as booleans. String
 * flags are true only when they equal a decrypted constant, and int flags are true only when they
 * equal 1. Gson uses the implicit no-argument constructor, so the field initializers supply
 * defaults for keys missing from the JSON.
 */
package xh.sdk.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;

public class XhGameInfo {
    @SerializedName("num")
    private String num;
    @SerializedName("xfc_icon")
    private String iconUrl;
    @SerializedName("sns_list")
    private List<Integer> snsList;
    @SerializedName("is_show_float")
    // 是否显示app浮标
    private String isShowFloat;
    @SerializedName("is_auto_guest_login")
    // 是否游客登录
    private String isAutoGuestLogin;

    @SerializedName("is_send_reg_code")
    // 是否发送注册验证码
    private String isSendRegCode;
    @SerializedName("lang_version")
    // 语言包版本
    private String langVersion;
    @SerializedName("language_json")
    // 语言包多语言url
    private List<String> languageJson;
    @SerializedName("is_selected_explain")
    // 默认选中玩家条款 1:选中 非1:非默认选中
    private int selectTerm = 1;
    @SerializedName("def_language")
    // 默认语言
    private String defLanguage;
    @SerializedName("ad_master")
    // 广告母版 1：max 2：admob
    private int adMaster = 1;
    @SerializedName("ad_unit_id")
    private String adUnitId;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<Integer> getSnsList() {
        return snsList;
    }

    public void setSnsList(List<Integer> snsList) {
        this.snsList = snsList;
    }

    public boolean isShowFloat() {
        // The comparison is called on the decrypted constant, so a null or missing field yields
        // false rather than throwing.
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(isShowFloat);
    }

    public void setIsShowFloat(String isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    public boolean isAutoGuestLogin() {
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(isAutoGuestLogin);
    }

    /**
     * Converts the boolean into the string form the field holds, storing one decrypted constant
     * per branch.
     */
    public void setIsAutoGuestLogin(boolean isAutoGuestLogin) {
        if (isAutoGuestLogin) {
            this.isAutoGuestLogin = XhString.decrypt(new byte[]{}, new byte[]{});
        } else {
            this.isAutoGuestLogin = XhString.decrypt(new byte[]{}, new byte[]{});
        }
    }

    public boolean isSendRegCode() {
        return XhString.decrypt(new byte[]{}, new byte[]{}).equals(isSendRegCode);
    }

    public void setIsSendRegCode(String isSendRegCode) {
        this.isSendRegCode = isSendRegCode;
    }

    public String getLangVersion() {
        return langVersion;
    }

    public void setLangVersion(String langVersion) {
        this.langVersion = langVersion;
    }

    public List<String> getLanguageJson() {
        return languageJson;
    }

    public void setLanguageJson(List<String> languageJson) {
        this.languageJson = languageJson;
    }

    public boolean isSelectTerm() {
        // Any other value, for example 0 or 2, means the terms are not preselected.
        return selectTerm == 1;
    }

    public void setSelectTerm(int selectTerm) {
        this.selectTerm = selectTerm;
    }

    public void setDefLanguage(String language) {
        defLanguage = language;
    }

    public String getDefLanguage() {
        return defLanguage;
    }

    public XhConstants.XhAdPlatform getAdMaster() {
        // Code 1 gives MAX and code 2 gives MOBILE_ADS. Any other code, for example 0 or 3, falls
        // to the default branch.
        switch (adMaster) {
            case 1:
                return XhConstants.XhAdPlatform.MAX;
            case 2:
                return XhConstants.XhAdPlatform.MOBILE_ADS;
            default:
                // In the fallback, an ad unit id that contains the decrypted marker selects
                // MOBILE_ADS. A null or empty id, or one without the marker, selects MAX.
                if (!TextUtils.isEmpty(adUnitId) && adUnitId.contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                    return XhConstants.XhAdPlatform.MOBILE_ADS;
                }
                return XhConstants.XhAdPlatform.MAX;
        }
    }

    public void setAdMaster(int adMaster) {
        this.adMaster = adMaster;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
