/*
 * Base class for Robolectric game tests. Before each test it clears the recorded Matrix calls,
 * builds an Activity, runs AresSDK.onAppCreate and init, and then starts an SdkServer at the
 * ServerUrl from the loaded settings. The server must be created after init, because that URL
 * comes from the settings init loads. After each test it stops the server, and its helpers drive
 * dialogs by view id names and wait on the main looper.
 */
package com.zeus.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.zeus.server.SdkServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Each AresSDK result, stored as "code msg" with the oldest first.
     */
    protected final List<String> results = new ArrayList<>();
    protected Activity activity;
    protected SdkServer server;

    @Before
    public void startGame() throws Exception {
        Matrix.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AresSDK.getInstance().onAppCreate(RuntimeEnvironment.getApplication());
        AresSDK.getInstance().init(activity, (code, msg) -> {
            System.out.println("[game] onResult " + code + " " + msg);
            results.add(code + " " + msg);
        });
        server = new SdkServer(AresSDK.getInstance().getSDKParams().getString("ServerUrl"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds. If the condition never holds it
        // returns quietly, and the caller's assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs work posted to the main thread, where ServerRequest delivers replies.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected String awaitResult() throws InterruptedException {
        idleUntil(() -> !results.isEmpty());
        // Throws IndexOutOfBoundsException if no result arrived within the wait.
        return results.remove(0);
    }

    protected static String lastCall() {
        // The latest recorded call; throws if none was recorded.
        return Matrix.calls.get(Matrix.calls.size() - 1);
    }

    protected View view(Dialog dialog, String id) {
        // Looks up the view's id by resource name in the app's package.
        return dialog.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    protected void submit(Dialog dialog, String name, String idCard) {
        ((EditText) view(dialog, "ares_certification_name")).setText(name);
        ((EditText) view(dialog, "ares_certification_id")).setText(idCard);
        // Both fields are filled before the click, so the submit reads what they hold.
        view(dialog, "ares_certification_btn").performClick();
    }

    /** The player signs in in the channel's window. */
    protected String login(String token) throws InterruptedException {
        // Opens the channel login and answers it with a success reply carrying the token. It then
        // waits for the next AresSDK result, such as code 4 with the user JSON.
        QihooSDK.getInstance().login();
        Matrix.lastCallback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}");
        return awaitResult();
    }
}
