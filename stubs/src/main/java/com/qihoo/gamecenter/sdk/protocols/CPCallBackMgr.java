package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

/** Stand-in for the Qihoo game-centre SDK (not rebuilt): the channel's notices to the game. */
public class CPCallBackMgr {

    public interface MatrixCallBack {

        void execute(Context context, int functionCode, String functionParams);
    }
}
