package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Qihoo game-centre SDK (sign-in and billing: not rebuilt). It records what it is
 * given and answers nothing by itself: the player's answer comes through the recorded callback.
 */
public class Matrix {
    public static final List<String> calls = new ArrayList<String>();
    public static Context lastContext;
    public static Intent lastIntent;
    public static IDispatcherCallback lastCallback;
    public static CPCallBackMgr.MatrixCallBack initCallback;
    public static Map<String, Object> lastStatEvent;

    private static void record(String call, Context context) {
        calls.add(call);
        lastContext = context;
    }

    public static void initInApplication(Application application) {
        record("initInApplication", application);
    }

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean flag) {
        record("setActivity", activity);
        initCallback = callBack;
    }

    public static void setKillAppTag(boolean kill) {
        calls.add("setKillAppTag");
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        record("execute", context);
        lastIntent = intent;
        lastCallback = callback;
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        execute(context, intent, callback);
        calls.set(calls.size() - 1, "invokeActivity");
    }

    public static void statEventInfo(Context context, Map<String, Object> event) {
        record("statEventInfo", context);
        lastStatEvent = event;
    }

    public static void onStart(Context context) {
        record("onStart", context);
    }

    public static void onRestart(Context context) {
        record("onRestart", context);
    }

    public static void onResume(Context context) {
        record("onResume", context);
    }

    public static void onPause(Context context) {
        record("onPause", context);
    }

    public static void onStop(Context context) {
        record("onStop", context);
    }

    public static void onNewIntent(Context context, Intent intent) {
        record("onNewIntent", context);
        lastIntent = intent;
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        record("onActivityResult", context);
        lastIntent = data;
    }

    public static void destroy(Context context) {
        record("destroy", context);
    }
}
