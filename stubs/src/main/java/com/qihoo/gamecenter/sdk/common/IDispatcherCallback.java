package com.qihoo.gamecenter.sdk.common;

/** Stand-in for the Qihoo game-centre SDK (not rebuilt): how the channel answers a call. */
public interface IDispatcherCallback {

    void onFinished(String data);
}
