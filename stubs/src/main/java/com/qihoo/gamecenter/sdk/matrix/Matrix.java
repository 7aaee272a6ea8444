/*
 * Each method appends its own name to calls, and some also keep their last argument in static
 * fields. These fields outlive a single test unless something clears or overwrites them.
 */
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
    public static Activity activity;
    public static Intent lastIntent;
    public static IDispatcherCallback lastCallback;
    public static CPCallBackMgr.MatrixCallBack initCallback;
    public static Map<String, Object> lastStatEvent;

    public static void initInApplication(Application application) {
        calls.add("initInApplication");
    }

    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean flag) {
        calls.add("setActivity");
        Matrix.activity = activity;
        initCallback = callBack;
    }

    public static void setKillAppTag(boolean kill) {
        calls.add("setKillAppTag");
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        calls.add("execute");
        lastIntent = intent;
        lastCallback = callback;
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        calls.add("invokeActivity");
        lastIntent = intent;
        lastCallback = callback;
    }

    public static void statEventInfo(Context context, Map<String, Object> event) {
        calls.add("statEventInfo");
        lastStatEvent = event;
    }

    public static void onStart(Context context) {
        calls.add("onStart");
    }

    public static void onRestart(Context context) {
        calls.add("onRestart");
    }

    public static void onResume(Context context) {
        calls.add("onResume");
    }

    public static void onPause(Context context) {
        calls.add("onPause");
    }

    public static void onStop(Context context) {
        calls.add("onStop");
    }

    public static void onNewIntent(Context context, Intent intent) {
        calls.add("onNewIntent");
        lastIntent = intent;
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
        lastIntent = data;
    }

    public static void destroy(Context context) {
        calls.add("destroy");
    }
}
