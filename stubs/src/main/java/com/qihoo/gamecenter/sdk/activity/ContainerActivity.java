package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/** Stand-in for the Qihoo game-centre SDK's window (not rebuilt): an empty Activity. */
public class ContainerActivity extends Activity {
}
