/*
 * Bridges AresSDK to the Qihoo Matrix SDK. initSDK reads the params, forwards activity lifecycle
 * events to Matrix and registers an init callback. The login, switchAccount, logout, quitSDK and
 * pay methods each build an Intent carrying a function_code extra and hand it to Matrix.
 * IDispatcherCallback instances receive the replies, parse the JSON and report outcome codes
 * through AresSDK.onResult. Orientation, ratio, app name and the last access token live in the
 * singleton, so initSDK(SDKParams) must run before login or pay build their intents.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.plugin.ChannelPayAnalytics;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.tools.InnerTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QihooSDK {
    private final static String TAG = QihooSDK.class.getName();
    /**
     * Passed to InnerTools.checkSdkVersion at the start of initSDK.
     */
    private static final int ARES_SDK_VERSION = 20907;
    private static QihooSDK sInstance = null;
    
    /**
     * Fallback until parseSDKParams replaces it with the application label; it is sent to Matrix
     * as app_name when paying.
     */
    private String mAppName = "Unknown";
    /**
     * Read from the QHRatio parameter and sent as the pay intent's rate extra.
     */
    private int mRatio = 1;
    /**
     * Set by the login callback from the Matrix login reply and handed to AresSDK.login; it is
     * reset to null when that reply cannot be parsed.
     */
    private String mAccessToken = null;
    /**
     * True only when QHOrientation equals "landscape", ignoring case. It is passed as
     * screen_orientation to the login, quit and pay intents.
     */
    private boolean mIsLandScape = false;

    private QihooSDK() {
    }

    /**
     * Lazily creates the single instance on the first call; the shared fields below live only in
     * that instance.
     */
    public static QihooSDK getInstance() {
        if (sInstance == null) {
            sInstance = new QihooSDK();
        }
        return sInstance;
    }

    /**
     * Checks the version first, then loads the parameters, then wires Matrix, so the fields the
     * intents rely on are set before any Matrix screen can open.
     */
    public void initSDK(SDKParams params) {
        LogUtils.i(TAG, "[qihoo plugin init] v2.7.0");
        //check sdk version
        InnerTools.checkSdkVersion(ARES_SDK_VERSION);
        parseSDKParams(params);
        initSDK();
    }

    private void parseSDKParams(SDKParams params) {
        mRatio = params.getInt("QHRatio");
        mAppName = getApplicationName();
        String orn = params.getString("QHOrientation");
        mIsLandScape = "landscape".equalsIgnoreCase(orn);
    }

    /**
     * Registers a lifecycle adapter that forwards each activity event to the matching Matrix call
     * with the current context. It then hands the activity and mInitSDKCallback to Matrix and sets
     * its kill-app tag.
     */
    private void initSDK() {
        AresSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onResume() {
                Matrix.onResume(AresSDK.getInstance().getContext());
            }

            @Override
            public void onStart() {
                Matrix.onStart(AresSDK.getInstance().getContext());
            }

            @Override
            public void onRestart() {
                Matrix.onRestart(AresSDK.getInstance().getContext());
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Matrix.onActivityResult(AresSDK.getInstance().getContext(), requestCode, resultCode, data);
            }

            @Override
            public void onPause() {
                Matrix.onPause(AresSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                Matrix.onStop(AresSDK.getInstance().getContext());
            }

            @Override
            public void onNewIntent(Intent intent) {
                Matrix.onNewIntent(AresSDK.getInstance().getContext(), intent);
            }

            @Override
            public void onDestroy() {
                Matrix.destroy(AresSDK.getInstance().getContext());
            }
        });
        Matrix.setActivity(AresSDK.getInstance().getContext(), mInitSDKCallback, false);
        Matrix.setKillAppTag(true);
    }

    /**
     * 用户登录
     *
     */
    public void login() {
        // Delegates with function code 257; switchAccount uses 258, the code mInitSDKCallback also
        // watches for.
        login(257);
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        doSdkSwitchAccount(258);
    }

    /**
     * 登录
     * @param functionCode 登录参数
     */
    private void login(int functionCode) {
        Intent intent = getLoginIntent(AresSDK.getInstance().getContext(), functionCode);
        Matrix.execute(AresSDK.getInstance().getContext(), intent, mLoginCallback);
    }

    /**
     * login starts the Matrix flow with execute, while this method uses invokeActivity. Both share
     * mLoginCallback, so a switched account is processed exactly like a fresh login.
     */
    protected void doSdkSwitchAccount(int functionCode) {
        Intent intent = getLoginIntent(AresSDK.getInstance().getContext(), functionCode);
        Matrix.invokeActivity(AresSDK.getInstance().getContext(), intent, mLoginCallback);
    }

    /**
     * 登录参数配置
     * @param context 上下文
     * @param functionCode 参数
     * @return Intent
     */
    private Intent getLoginIntent(Activity context, int functionCode) {
        // Every login intent targets ContainerActivity, carries the current orientation and sets
        // autologin_noui to false.
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("function_code", functionCode);
        intent.putExtra("screen_orientation", mIsLandScape);
        intent.putExtra("autologin_noui", false);
        return intent;
    }


    /**
     * Only logs the reply unless Matrix reports 258; in that case AresSDK.onSwitchAccount is
     * called with an empty string.
     */
    private CPCallBackMgr.MatrixCallBack mInitSDKCallback = new CPCallBackMgr.MatrixCallBack() {
        @Override
        public void execute(Context context, int functionCode, String functionParams) {
            LogUtils.d(TAG, "[init result] code=" + functionCode + ",msg=" + functionParams);
            // 258: 切换账号
            if (functionCode == 258) {
                AresSDK.getInstance().onSwitchAccount("");
            }
        }
    };

    /**
     * 登录接口回调
     */
    private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {

            // The cancel check runs first: an errno of -1, or no errno key at all, is reported as
            // result 5 with "User Cancel!".
            if(isCancelLogin(data)){
                AresSDK.getInstance().onResult(5, "User Cancel!");
            }else {
                try {
                    // Reads access_token from the nested data object. A missing key or malformed
                    // JSON lands in the catch and clears the token, so the empty-token branch
                    // below reports the failure.
                    JSONObject joData = new JSONObject(data);
                    joData = joData.getJSONObject("data");
                    //只需要拿到access_token 即可
                    mAccessToken = joData.getString("access_token");
                } catch (JSONException e) {
                    mAccessToken = null;
                    LogUtils.e(TAG, "JSONException", e);
                }

                // Only a non-empty token reaches getUserInfo, which passes it to AresSDK.login;
                // otherwise result 5 is reported with "Get access_token failed".
                if (!TextUtils.isEmpty(mAccessToken)) {
                    getUserInfo();
                } else {
                    LogUtils.e(TAG, "[Get access_token failed] ");
                    AresSDK.getInstance().onResult(5, "Get access_token failed");
                }
            }
        }
    };

    /**
     * 退出接口回调
     */
    private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {

            try {
                JSONObject obj = new JSONObject(data);
                int which = obj.optInt("which", -1);
                // A which of 0 leaves the game running. Any other value, including -1 when the key
                // is missing, finishes the activity, calls AresSDK.onDestroy, then kills the
                // process and exits the VM, so nothing after it runs. Malformed JSON is only
                // logged.
                switch (which) {
                    case 0:
                        break;
                    default:
                        AresSDK.getInstance().getContext().finish();
                        AresSDK.getInstance().onDestroy();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                        break;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Exception", e);
            }
        }
    };

    private void getUserInfo() {
        AresSDK.getInstance().login(mAccessToken);
    }

    /**
     * 判断用户是否取消登录
     *
     * @param data 返回的数据
     */
    private boolean isCancelLogin(String data) {
        try {
            JSONObject itemJO = new JSONObject(data);
            // Unparsable data returns false, so the login callback goes on to parse it and reports
            // the token failure instead of a cancel.
            int errno = itemJO.optInt("errno", -1);

            if (-1 == errno) {
                LogUtils.w(TAG, "[Cancel login] " + data);
                return true;
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }
        return false;
    }

    /**
     * 上报角色信息
     *
     * @param extra 用户角色信息
     */
    public void submitExtendData(UserExtraData extra) {
        int dataType = extra.getDataType();
        // Type 1 is never reported. Types 2 to 5 set the type key; any other value still sends the
        // event, but without a type.
        if (dataType != 1) {
            try {
                HashMap<String, Object> extendMap = new HashMap<String, Object>();

                switch (dataType) {
                    case 2: //createRole
                        extendMap.put("type", "createRole");
                        break;
                    case 3: // enterServer
                        extendMap.put("type", "enterServer");
                        break;
                    case 4: // levelUp
                        extendMap.put("type", "levelUp");
                        break;
                    case 5: // exitServer
                        extendMap.put("type", "exitServer");
                        break;
                    default:
                        break;
                }

                extendMap.put("zoneid", extra.getServerID());
                JSONArray balancelist = new JSONArray();
                JSONObject balance = new JSONObject();
                JSONArray friendlist = new JSONArray();
                JSONObject friend = new JSONObject();

                // Empty text fields are replaced with the placeholder "无" (professionid with "0")
                // before they are put in the map.
                String zonename = extra.getServerName();
                if (TextUtils.isEmpty(zonename)) {
                    zonename = "无";
                }
                extendMap.put("zonename", zonename);
                extendMap.put("roleid", extra.getRoleID());
                String rolename = extra.getRoleName();
                if (TextUtils.isEmpty(rolename)) {
                    rolename = "无";
                }
                extendMap.put("rolename", rolename);
                String professionid=extra.getProfessionID();
                if (TextUtils.isEmpty(professionid)) {
                	professionid = "0";
                }
                extendMap.put("professionid", professionid);
                String profession = extra.getProfessionName();
                if (TextUtils.isEmpty(profession)) {
                    profession = "无";
                }
                extendMap.put("profession", profession);
                // A gender of 0 maps to "男"; every other value maps to "女".
                extendMap.put("gender", extra.getRoleGender() == 0 ?  "男" : "女");
                extendMap.put("rolelevel", extra.getRoleLevel());
                extendMap.put("power", extra.getPower());
                extendMap.put("vip", "0");

                // balance is sent as the string form of a one-element JSON array holding balanceid
                // "0", balancename "MON" and the money count from extra.
                balance.put("balanceid", "0");
                balance.put("balancename", "MON");
                balance.put("balancenum", extra.getMoneyNum());
                balancelist.put(balance);
                extendMap.put("balance", balancelist.toString());
                extendMap.put("partyid", extra.getPartyID());
                String partyname = extra.getPartyName();
                if (TextUtils.isEmpty(partyname)) {
                    partyname = "无";
                }
                extendMap.put("partyname", partyname);
                extendMap.put("partyroleid", extra.getPartyMasterID());
                String partyrolename = extra.getPartyMasterName();
                if (TextUtils.isEmpty(partyrolename)) {
                    partyrolename = "无";
                }
                extendMap.put("partyrolename", partyrolename);

                extendMap.put("friendlist","无");

                // Any exception while building or sending the map is logged and swallowed, so role
                // reporting never interrupts the caller.
                Matrix.statEventInfo(AresSDK.getInstance().getContext(), extendMap);
            } catch (Exception e) {
                LogUtils.e(TAG, "Exception", e);
            }
        }
    }

    public void logout() {
        // The logout intent names no target component, only function code 265. Matrix's raw reply
        // is passed through as result 8 without parsing.
        Intent intent = getLogoutIntent();
        Matrix.execute(AresSDK.getInstance().getContext(), intent, new IDispatcherCallback(){

            @Override
            public void onFinished(String data) {
                AresSDK.getInstance().onResult(8, data);
            }
        });
    }

    public void quitSDK() {
        // Quit goes through invokeActivity with function code 2050 and the current orientation;
        // the player's choice arrives in mQuitCallback.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", mIsLandScape);
        bundle.putInt("function_code", 2050);
        Intent intent = new Intent(AresSDK.getInstance().getContext(), ContainerActivity.class);
        intent.putExtras(bundle);

        Matrix.invokeActivity(AresSDK.getInstance().getContext(), intent, mQuitCallback);
    }

    private Intent getLogoutIntent() {
        Intent intent = new Intent();
        intent.putExtra("function_code", 265);
        return intent;
    }

    /**
     * 发起支付
     *
     * @param params 支付的具体数据
     */
    public void pay(PayParams params) {
        // Steps run in this order: the intent is built, the checkout is logged with the whole
        // PayParams as JSON, and the CHECKOUT_CHANNEL analytics event is sent. Only then does
        // Matrix open the pay screen, with a PayCallback bound to these params.
        Intent intent = getPayIntent(AresSDK.getInstance().getContext(), params);
        logChannelPayEvent(params.getOrderID(), params.getProductId(), JSON.toJSONString(params));
        payAnalytics(PayEvent.PayEventType.CHECKOUT_CHANNEL, params, null);
        Matrix.invokeActivity(AresSDK.getInstance().getContext(), intent, new PayCallback(params));
    }

    /**
     * 设置各类数据
     *
     * @param pay 订单数据
     * @return data
     */
    private Intent getPayIntent(Activity context, PayParams pay) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", mIsLandScape);
        // Appends two zeros to the price's text, so a price printed as 6 becomes "600"; the
        // existing comment gives the unit as fen.
        bundle.putString("amount", pay.getPrice() + "00"); //单位是分
        bundle.putString("rate", mRatio + ""); //充值金额和游戏币的比例
        bundle.putString("product_name", pay.getProductName());
        bundle.putString("product_id", pay.getProductId());
        bundle.putString("notify_uri", InnerTools.getNotifyUrl());
        bundle.putString("app_name", mAppName);
        bundle.putString("app_user_name", InnerTools.getAresUserName());
        bundle.putString("app_user_id", InnerTools.getAresUserId() + "");
        String extraStr = pay.getExtraMessage();
        // A non-empty extra message is split into fields of up to 255 characters: 300 characters
        // give app_ext_1 with the first 255 and app_ext_2 with the last 45. Above 510 characters
        // only an error is logged and neither field is sent.
        if (!TextUtils.isEmpty(extraStr)) {
            if (extraStr.length() > 510) {
                //太长无法处理.
                LogUtils.e(TAG, "Error,extra message too long");
            } else if (extraStr.length() > 255) {
                bundle.putString("app_ext_1", extraStr.substring(0, 255));
                bundle.putString("app_ext_2", extraStr.substring(255));
            } else {
                bundle.putString("app_ext_1", extraStr);
            }
        }
        bundle.putString("app_order_id", pay.getOrderID());
        bundle.putInt("function_code", 1025);

        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Reads the label of the host package through PackageManager; if the package is not found, the
     * default "Unknown" is returned.
     */
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String applicationName = "Unknown";
        try {
            packageManager = AresSDK.getInstance().getApplication().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(AresSDK.getInstance().getApplication().getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "NameNotFoundException");
        }
        return applicationName;
    }

    /**
     * 用来获取支付的结果
     */
    private class PayCallback implements IDispatcherCallback {
        /**
         * Kept so the result handler can report the same order to AresSDK, to analytics and to the
         * pay-result log.
         */
        private PayParams mPayParams;
        PayCallback(PayParams params) {
            mPayParams = params;
        }
        @Override
        public void onFinished(String data) {
            // An empty reply is reported as result 11, and no pay result is logged for it.
            if (TextUtils.isEmpty(data)) {
                AresSDK.getInstance().onResult(11, "the pay result is null.");
            } else {
                String content = null;
                try {
                    JSONObject jsonRes = new JSONObject(data);
                    // content is a compact JSON of code and error_msg. It is reused as the
                    // analytics detail and as the message for some results, and it stays null if
                    // building it fails.
                    int errorCode = jsonRes.optInt("error_code");
                    try {
                        final JSONObject obj = new JSONObject();
                        obj.put("code", errorCode);
                        obj.put("msg", jsonRes.optString("error_msg") == null ? "" : jsonRes.optString("error_msg"));
                        content = obj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String errorMsg = null;
                    // Each known error_code maps to an AresSDK result. 0 reports result 10 with
                    // InnerTools.getCallbackParams; 1 and -2 report 11; -1 reports 33; the two
                    // session codes show a relogin toast and report 11. Any other code reports 11
                    // with content and sends no analytics event.
                    switch (errorCode) {
                        case 0:
                            AresSDK.getInstance().onResult(10, InnerTools.getCallbackParams(mPayParams));
                            payAnalytics(PayEvent.PayEventType.CHANNEL_SUCCESS, mPayParams, null);
                            break;
                        case 1:
                            errorMsg = jsonRes.optString("error_msg");
                            AresSDK.getInstance().onResult(11, "pay failed. error:" + errorMsg);
                            payAnalytics(PayEvent.PayEventType.PAY_FAILED, mPayParams, content);
                            break;
                        case -1:
                            errorMsg = jsonRes.optString("error_msg");
                            AresSDK.getInstance().onResult(33, "pay canceled. error:" + errorMsg);
                            payAnalytics(PayEvent.PayEventType.PAY_CANCEL, mPayParams, content);
                            break;
                        case -2:
                            AresSDK.getInstance().onResult(11, content);
                            payAnalytics(PayEvent.PayEventType.PAY_FAILED, mPayParams, content);
                            break;
                        case 4010201:
                            Toast.makeText(AresSDK.getInstance().getContext(), "会话已失效，请重新登录", Toast.LENGTH_SHORT).show();
                            AresSDK.getInstance().onResult(11, "pay failed. acess_token is invalid.");
                            payAnalytics(PayEvent.PayEventType.PAY_FAILED, mPayParams, content);
                            break;
                        case 4009911:
                            Toast.makeText(AresSDK.getInstance().getContext(), "会话已失效，请重新登录", Toast.LENGTH_SHORT).show();
                            AresSDK.getInstance().onResult(11, "pay failed. QT is invalid.");
                            payAnalytics(PayEvent.PayEventType.PAY_FAILED, mPayParams, content);
                            break;
                        default:
                            AresSDK.getInstance().onResult(11, content);
                            break;
                    }

                    // Runs for every parsed reply whatever the branch, with success meaning
                    // error_code 0.
                    logPayResultEvent(mPayParams.getOrderID(), mPayParams.getProductId(), errorCode == 0, errorCode, data);
                } catch (JSONException e) {
                    // Unparsable JSON reports result 34 with the parser message, logs a failed
                    // result with status -1 and sends PAY_FAILED analytics.
                    AresSDK.getInstance().onResult(34, e.getMessage());
                    logPayResultEvent(mPayParams.getOrderID(), mPayParams.getProductId(), false, -1, data);
                    LogUtils.e(TAG, "Exception", e);
                    payAnalytics(PayEvent.PayEventType.PAY_FAILED, mPayParams, null);
                }
            }
        }
    }


    /**
     * Copies the order, product, price and extra fields from params into a PayEvent tagged with
     * platform "qihoo"; null params send nothing.
     */
    private void payAnalytics(PayEvent.PayEventType eventType, PayParams params, String detail) {
        if (params != null) {
            PayEvent event = new PayEvent();
            event.setPayEvent(eventType);
            event.setPayPlatform("qihoo");
            event.setZeusOrderId(params.getOrderID());
            event.setGameOrderId(params.getDevOrderId());
            event.setProductId(params.getProductId());
            event.setProductName(params.getProductName());
            event.setProductDesc(params.getProductDesc());
            event.setPrice(params.getPrice());
            event.setBuyNum(params.getBuyNum());
            event.setExtraMessage(params.getExtraMessage());
            event.setDetail(detail);
            event.setProductCategory(params.getProductCategory());
            ChannelPayAnalytics.analytics(event);
        }
    }

    /**
     * Logs under event id "paychannelcheckout"; pay passes the serialized PayParams as
     * channelContent.
     */
    public static void logChannelPayEvent(String orderId, String productId, String channelContent) {
        Map<String, String> logMap = new HashMap<String, String>();
        logMap.put("orderId", orderId);
        logMap.put("productId", productId);
        logMap.put("channelContent", channelContent);

        InnerTools.logPayEvent("paychannelcheckout", logMap);
    }

    public static void logPayResultEvent(String orderId, String productId, boolean result, int statusCode, String channelContent) {
        payResultEvent("paychannelresult", orderId, productId, result, statusCode, channelContent);
    }

    /**
     * The boolean is stored as the text "true" or "false". InnerTools.buildSimpleResult merges the
     * status code and the raw content into one channelContent value.
     */
    public static void payResultEvent(String eventId, String orderId, String productId, boolean result, int statusCode, String channelContent) {
        Map<String, String> logMap = new HashMap<String, String>();
        logMap.put("orderId", orderId);
        logMap.put("productId", productId);
        logMap.put("result", result + "");
        logMap.put("channelContent", InnerTools.buildSimpleResult(statusCode, channelContent));

        InnerTools.logPayEvent(eventId, logMap);
    }

}
