/*
 * Builds the common body sent with SDK HTTP requests. Each instance copies device, app and channel
 * details from the DevicesCacheHelper singleton when it is constructed, and adds a fresh request
 * id. Gson serializes the runtime object under the SerializedName keys, so fields declared in
 * subclasses are included. writeTo turns that JSON into a JsonObject, adds a signature from
 * CommonUtils.genSign and writes the result as UTF-8. Because the class extends OkHttp's
 * RequestBody, an instance can be passed directly as a call's body.
 */
package xh.sdk.base.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;

public class XhRequestBase extends RequestBody {
    @SerializedName("package_id")
    private String packageId = DevicesCacheHelper.getInstance().packageId;//包id

    @SerializedName("game_id")
    private String gameId = DevicesCacheHelper.getInstance().gameId;//游戏主键

    @SerializedName("time")
    private int time = DevicesCacheHelper.getInstance().getCurrentTime();//秒级时间戳

    @SerializedName("device_type")
    private int deviceType = 1;//设备类型

    @SerializedName("device_os")
    private String deviceOs = DevicesCacheHelper.getInstance().deviceOs;//设备操作系统

    @SerializedName("device_system")
    private String deviceSystem = DevicesCacheHelper.getInstance().deviceSystem;//操作系统版本号

    @SerializedName("sdk_version")
    private String sdkVersion = DevicesCacheHelper.getInstance().sdkVersion;//sdk版本号

    @SerializedName("device_factory")
    private String deviceFactory = DevicesCacheHelper.getInstance().deviceFactory;//手机型号

    @SerializedName("device_screen")
    private String deviceScreen = DevicesCacheHelper.getInstance().deviceScreen;//设备分辨率

    @SerializedName("net_work")
    private String netWork = DevicesCacheHelper.getInstance().netWork;//上网方式

    @SerializedName("app_version_code")
    private int versionCode = DevicesCacheHelper.getInstance().versionCode;//app版本code版本

    @SerializedName("app_version_name")
    private String versionName = DevicesCacheHelper.getInstance().versionName;//app版本名称

    @SerializedName("android_id")
    private String androidId = DevicesCacheHelper.getInstance().androidId;//android_id

    /**
     * Filled from androidId, so it always carries the same value as android_id.
     */
    @SerializedName("uuid")
    private String uuid = DevicesCacheHelper.getInstance().androidId;

    @SerializedName("channel")
    private String channel = DevicesCacheHelper.getInstance().channel;//渠道标识

    @SerializedName("channelFlag")
    private String channelFlag = DevicesCacheHelper.getInstance().channelFlag;//分包标识

    @SerializedName("package_name")
    private String packageName = DevicesCacheHelper.getInstance().packageName;//包名

    @SerializedName("oaid")
    private String oaId = DevicesCacheHelper.getInstance().oaId;

    @SerializedName("language")
    private String language = DevicesCacheHelper.getInstance().language;//当前语言

    @SerializedName("area_tag")
    private String areaTag = DevicesCacheHelper.getInstance().areaTag;//国家名称，用于上报事件的地址范围参数

    @SerializedName("span_id")
    private String spanId = DevicesCacheHelper.getInstance().spanId;

    /**
     * A new random UUID per instance, with every occurrence of a decoded constant removed from its
     * text.
     */
    @SerializedName("request_id")
    private String requestId = UUID.randomUUID().toString().replace(XhString.decrypt("", ""), "");//请求uuid


    @Override
    public MediaType contentType() {
        return MediaType.parse(XhString.decrypt("", ""));
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Serializes again on every call, so nothing is cached between writes.
        JsonObject jsonObject = getJsonObject();
        // The signature is computed before the sign entry is added, so the signature never covers
        // itself.
        String sign = CommonUtils.genSign(jsonObject);
        jsonObject.addProperty(XhString.decrypt("", ""), sign);
        sink.writeUtf8(jsonObject.toString());
    }

    @Override
    public String toString() {
        return getJsonStr();
    }

    public String getJsonStr() {
        // Uses the shared CommonUtils Gson instance, so its configuration decides how the fields
        // are named and how nulls are handled.
        return CommonUtils.sGson.toJson(this);
    }

    public JsonObject getJsonObject() {
        // Round-trips through a string to get a mutable JSON tree that writeTo can add the
        // signature to.
        return CommonUtils.sGson.fromJson(getJsonStr(), JsonObject.class);
    }
}
