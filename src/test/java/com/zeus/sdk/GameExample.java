/*
 * Plays one session end to end. A channel login gives a token that the SDK server turns into a
 * user. A 6-yuan order's channel payment is finished by calling the recorded callback. Then
 * real-name certification runs by filling in and submitting the dialog.
 */
package com.zeus.sdk;

import android.app.Dialog;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.zeus.core.certification.RealNameManager;
import com.zeus.sdk.param.PayParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The README's start: a game over the stand-ins (GameTestBase starts it and prints each result). */
public class GameExample extends GameTestBase {

    @Test
    public void play() throws Exception {
        login("player-token");
        PayParams order = new PayParams();
        order.setOrderID("Z1");
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setPrice(6);
        QihooSDK.getInstance().pay(order);
        Matrix.lastCallback.onFinished("{\"error_code\":0}");

        RealNameManager.checkCertification(age -> System.out.println("[game] certified, age " + age));
        // The dialog appears through the main looper, so the test waits for it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        submit(dialog, "张三", "110105200001010016");
        idleUntil(() -> !dialog.isShowing());
    }
}
