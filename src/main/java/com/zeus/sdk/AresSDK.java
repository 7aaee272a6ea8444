/*
 * Singleton entry point between the game and the SDK. onAppCreate keeps the Application, and init
 * keeps the Activity and result listener and loads the settings. login exchanges a channel token
 * for a user at the SDK server, and the lifecycle methods forward to an ActivityCallbackAdapter.
 * Results reach the game only through onResult, which logs each one and passes it to the listener
 * given to init. init must run before anything reads getSDKParams, since ServerRequest and
 * InnerTools take the server URL from those settings.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.network.ServerRequest;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.param.SDKParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class AresSDK {
    public static final int SDK_VERSION = 20907;
    private static final String TAG = AresSDK.class.getName();
    private static final String SETTINGS = "ares_config.properties";
    private static final AresSDK sInstance = new AresSDK();

    public interface ResultListener {

        void onResult(int code, String msg);
    }

    private Application mApplication;
    private Activity mContext;
    private ResultListener mListener;
    private SDKParams mParams;
    /**
     * Starts as a no-op adapter, so lifecycle forwarding works before any plugin installs its own.
     */
    private ActivityCallbackAdapter mActivityCallback = new ActivityCallbackAdapter();
    /**
     * Set when login succeeds and cleared when it fails; InnerTools reads its userName and userId
     * fields.
     */
    private JSONObject mUser;

    private AresSDK() {
    }

    public static AresSDK getInstance() {
        return sInstance;
    }

    public void onAppCreate(Application application) {
        mApplication = application;
        new QihooProxyApplication().onProxyCreate();
    }

    public void init(Activity activity, ResultListener listener) {
        mContext = activity;
        mListener = listener;
        // Each init makes a fresh SDKParams, so settings from an earlier init are dropped.
        mParams = new SDKParams();
        try {
            InputStream in = activity.getAssets().open(SETTINGS);
            mParams.load(in);
            in.close();
        } catch (IOException e) {
            LogUtils.e(TAG, "[settings not loaded] " + SETTINGS, e);
        }
        // Runs after loading, so the channel SDK receives the loaded settings.
        QihooSDK.getInstance().initSDK(mParams);
    }

    public void login(String token) {
        // The reply arrives on the main thread. Success reports code 4 with the user JSON as the
        // message; failure reports code 5 with the server's or the network message.
        ServerRequest.post("/user/login", Collections.singletonMap("token", token), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject user) {
                mUser = user;
                onResult(4, user.toJSONString());
            }

            @Override
            public void onFailed(int code, String msg) {
                mUser = null;
                onResult(5, msg);
            }
        });
    }

    public void onResult(int code, String msg) {
        LogUtils.d(TAG, "[result] code=" + code + ",msg=" + msg);
        // Before init no listener is set, so results are only logged.
        if (mListener != null) {
            mListener.onResult(code, msg);
        }
    }

    public void onSwitchAccount(String msg) {
        onResult(7, msg);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getContext() {
        return mContext;
    }

    public SDKParams getSDKParams() {
        return mParams;
    }

    public JSONObject getUser() {
        return mUser;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        mActivityCallback = callback;
    }

    public void onStart() {
        mActivityCallback.onStart();
    }

    public void onRestart() {
        mActivityCallback.onRestart();
    }

    public void onResume() {
        mActivityCallback.onResume();
    }

    public void onPause() {
        mActivityCallback.onPause();
    }

    public void onStop() {
        mActivityCallback.onStop();
    }

    public void onNewIntent(Intent intent) {
        mActivityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mActivityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        mActivityCallback.onDestroy();
    }
}
