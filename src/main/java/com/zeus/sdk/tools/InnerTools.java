/*
 * Static helpers for channel plugins that read AresSDK state. They cover version checks, payment
 * callback data, the notify URL, the logged-in user's name and id, event logging, and a small
 * result JSON.
 */
package com.zeus.sdk.tools;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.param.PayParams;

import java.util.Map;

public class InnerTools {
    private static final String TAG = InnerTools.class.getName();

    public static void checkSdkVersion(int required) {
        // Only logs; an older SDK does not stop the plugin.
        if (AresSDK.SDK_VERSION < required) {
            LogUtils.e(TAG, "[sdk too old] " + AresSDK.SDK_VERSION + ", the plugin needs " + required);
        }
    }

    /**
     * Unset PayParams fields go in as null or 0.
     */
    public static String getCallbackParams(PayParams params) {
        JSONObject json = new JSONObject();
        json.put("orderId", params.getOrderID());
        json.put("devOrderId", params.getDevOrderId());
        json.put("productId", params.getProductId());
        json.put("price", params.getPrice());
        json.put("extra", params.getExtraMessage());
        return json.toJSONString();
    }

    public static String getNotifyUrl() {
        return AresSDK.getInstance().getSDKParams().getString("ServerUrl") + "/pay/notify";
    }

    public static String getAresUserName() {
        JSONObject user = AresSDK.getInstance().getUser();
        // Before login, or after a failed one, the user is null, so this returns null and
        // getAresUserId returns 0.
        return user == null ? null : user.getString("userName");
    }

    public static long getAresUserId() {
        JSONObject user = AresSDK.getInstance().getUser();
        return user == null ? 0 : user.getLongValue("userId");
    }

    public static void logPayEvent(String eventId, Map<String, String> params) {
        LogUtils.i(TAG, "[" + eventId + "] " + params);
    }

    /**
     * buildSimpleResult(0, "ok") gives a JSON object with code 0 and content "ok".
     */
    public static String buildSimpleResult(int code, String content) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("content", content);
        return json.toJSONString();
    }
}
