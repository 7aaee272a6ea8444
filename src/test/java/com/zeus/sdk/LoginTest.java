/*
 * Drives the SDK's login, account switch, logout and quit through Matrix and the local SdkServer.
 * Each test then checks three things: the intent handed to the channel, the result string the game
 * receives, and the user InnerTools keeps. A channel answer is simulated by calling
 * Matrix.lastCallback.onFinished after the call under test.
 */
package com.zeus.sdk;

import static org.junit.Assert.*;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.zeus.sdk.tools.InnerTools;

import org.junit.Test;

public class LoginTest extends GameTestBase {

    /**
     * Checks that the newest Matrix call has this name and that its intent targets
     * ContainerActivity with this function code. Both flags are read with defaults, so a missing
     * screen_orientation fails here while a missing autologin_noui passes.
     */
    private static void assertChannelIntent(String call, int functionCode) {
        Intent intent = Matrix.lastIntent;
        assertEquals(call, lastCall());
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(functionCode, intent.getIntExtra("function_code", 0));
        assertTrue(intent.getBooleanExtra("screen_orientation", false));
        assertFalse(intent.getBooleanExtra("autologin_noui", false));
    }

    @Test
    public void loginKeepsOneUserPerToken() throws Exception {
        String first = login("T1");
        assertChannelIntent("execute", 257);
        // T1 is the server's first distinct token, so it gets id 10001 and name qihoo_10001,
        // reported with code 4.
        assertEquals("4 {\"userName\":\"qihoo_10001\",\"userId\":10001}", first);
        assertEquals(10001, InnerTools.getAresUserId());
        assertEquals("qihoo_10001", InnerTools.getAresUserName());
        // T2 is new and gets 10002, while a repeated T1 maps back to the same user.
        assertNotEquals(first, login("T2"));
        assertEquals(first, login("T1"));
    }

    @Test
    public void failedLoginKeepsNoUser() throws Exception {
        QihooSDK.getInstance().login();
        Matrix.lastCallback.onFinished("{\"errno\":-1}");
        assertEquals("5 User Cancel!", awaitResult());
        login("T1");
        // The server trims the token, so a blank one becomes empty and is refused; the earlier T1
        // user is not kept afterwards.
        assertEquals("5 token is empty", login(" "));
        assertEquals(null, InnerTools.getAresUserName());
        // With the server stopped, the login cannot connect and reports code 5 with a network
        // error message.
        server.stop();
        String unreachable = login("T1");
        assertTrue(unreachable, unreachable.startsWith("5 network error"));
    }

    @Test
    public void switchAccountReplacesTheUser() throws Exception {
        login("T1");
        QihooSDK.getInstance().switchAccount();
        assertChannelIntent("invokeActivity", 258);
        // T2 is the second distinct token sent in this test, so the switched user is 10002.
        Matrix.lastCallback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"T2\"}}");
        assertTrue(awaitResult().contains("10002"));
        assertEquals(10002, InnerTools.getAresUserId());
    }

    @Test
    public void logoutHandsTheAnswerOn() throws Exception {
        QihooSDK.getInstance().logout();
        assertEquals("execute", lastCall());
        assertEquals(265, Matrix.lastIntent.getIntExtra("function_code", 0));
        Matrix.lastCallback.onFinished("{\"errno\":0}");
        assertEquals("8 {\"errno\":0}", awaitResult());
    }

    @Test
    public void quitAnsweredNoLeavesTheGameRunning() {
        QihooSDK.getInstance().quitSDK();
        assertChannelIntent("invokeActivity", 2050);
        // which 0 is the answer no: the activity keeps running and no result reaches the game.
        Matrix.lastCallback.onFinished("{\"which\":0}");
        assertFalse(activity.isFinishing());
        assertTrue(results.isEmpty());
    }
}
