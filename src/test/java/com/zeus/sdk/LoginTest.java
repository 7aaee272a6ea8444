package com.zeus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.zeus.sdk.tools.InnerTools;

import org.junit.Test;

public class LoginTest extends GameTestBase {

    private static void assertLoginIntent(int functionCode) {
        Intent intent = Matrix.lastIntent;
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(functionCode, intent.getIntExtra("function_code", 0));
        assertTrue(intent.getBooleanExtra("screen_orientation", false));
        assertFalse(intent.getBooleanExtra("autologin_noui", true));
    }

    @Test
    public void loginKeepsOneUserPerToken() throws Exception {
        String first = login("T1");
        assertEquals("execute", Matrix.calls.get(Matrix.calls.size() - 1));
        assertLoginIntent(257);
        assertTrue(first, first.startsWith("4 "));
        long id = JSON.parseObject(first.substring(2)).getLongValue("userId");
        assertEquals(id, InnerTools.getAresUserId());
        assertEquals("qihoo_" + id, InnerTools.getAresUserName());

        assertNotEquals(first, login("T2"));
        assertEquals(first, login("T1"));
    }

    @Test
    public void failedLoginKeepsNoUser() throws Exception {
        QihooSDK.getInstance().login();
        Matrix.lastCallback.onFinished("{\"errno\":-1}");
        assertEquals("5 User Cancel!", awaitResult());

        login("T1");
        assertEquals("5 token is empty", login(" "));
        assertEquals(0, InnerTools.getAresUserId());

        server.stop();
        String unreachable = login("T1");
        assertTrue(unreachable, unreachable.startsWith("5 network error"));
        assertEquals(null, InnerTools.getAresUserName());
    }

    @Test
    public void switchAccountReplacesTheUser() throws Exception {
        String first = login("T1");
        QihooSDK.getInstance().switchAccount();
        assertEquals("invokeActivity", Matrix.calls.get(Matrix.calls.size() - 1));
        assertLoginIntent(258);
        Matrix.lastCallback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"T2\"}}");
        String second = awaitResult();
        assertNotEquals(first, second);
        assertEquals(second.substring(2), AresSDK.getInstance().getUser().toJSONString());
    }

    @Test
    public void logoutHandsTheAnswerOn() throws Exception {
        QihooSDK.getInstance().logout();
        assertEquals("execute", Matrix.calls.get(Matrix.calls.size() - 1));
        assertEquals(265, Matrix.lastIntent.getIntExtra("function_code", 0));
        Matrix.lastCallback.onFinished("{\"errno\":0}");
        assertEquals("8 {\"errno\":0}", awaitResult());
    }

    @Test
    public void quitAnsweredNoLeavesTheGameRunning() {
        QihooSDK.getInstance().quitSDK();
        assertEquals("invokeActivity", Matrix.calls.get(Matrix.calls.size() - 1));
        assertEquals(ContainerActivity.class.getName(), Matrix.lastIntent.getComponent().getClassName());
        assertEquals(2050, Matrix.lastIntent.getIntExtra("function_code", 0));
        assertTrue(Matrix.lastIntent.getBooleanExtra("screen_orientation", false));
        Matrix.lastCallback.onFinished("{\"which\":0}");
        assertFalse(activity.isFinishing());
        assertTrue(results.isEmpty());
    }
}
