/*
 * Checks what starting the SDK passes to Matrix, that each activity lifecycle call through AresSDK
 * reaches Matrix in order, and which channel notices become results.
 */
package com.zeus.sdk;

import static org.junit.Assert.*;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTestBase {

    @Test
    public void startInitialisesTheChannel() {
        // The three start-up calls are made before the test body runs, in this order, with the
        // game's activity handed over.
        assertEquals(Arrays.asList("initInApplication", "setActivity", "setKillAppTag"), Matrix.calls);
        assertSame(activity, Matrix.activity);
        assertTrue(ShadowLog.getLogsForTag(QihooSDK.class.getName()).get(0).msg.contains("qihoo plugin init"));
    }

    @Test
    public void lifecycleReachesMatrix() {
        // Cleared so only the lifecycle calls below are compared; onDestroy arrives as destroy.
        Matrix.calls.clear();
        AresSDK sdk = AresSDK.getInstance();
        sdk.onStart();
        sdk.onRestart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onNewIntent(new Intent("a"));
        sdk.onActivityResult(1, 2, new Intent("b"));
        sdk.onDestroy();
        assertEquals(Arrays.asList("onStart", "onRestart", "onResume", "onPause", "onStop", "onNewIntent",
                "onActivityResult", "destroy"), Matrix.calls);
        // onActivityResult stores its data intent after onNewIntent stored a, so b is the last
        // one.
        assertEquals("b", Matrix.lastIntent.getAction());
    }

    @Test
    public void switchAccountNoticeReachesTheGame() {
        // Function code 258 becomes result 7 with the empty params appended; 259 yields nothing.
        Matrix.initCallback.execute(activity, 258, "");
        Matrix.initCallback.execute(activity, 259, "x");
        assertEquals(Arrays.asList("7 "), results);
    }
}
