package com.zeus.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.zeus.server.SdkServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game as a game does: the SDK server stand-in, the Activity, onAppCreate and init. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected final List<String> results = new ArrayList<>();
    protected Activity activity;
    protected SdkServer server;

    @Before
    public void startGame() throws Exception {
        Matrix.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AresSDK.getInstance().onAppCreate(RuntimeEnvironment.getApplication());
        AresSDK.getInstance().init(activity, (code, msg) -> results.add(code + " " + msg));
        server = new SdkServer(AresSDK.getInstance().getSDKParams().getString("ServerUrl"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (a server call answers on it). */
    protected static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected String awaitResult() throws InterruptedException {
        idleUntil(() -> !results.isEmpty());
        return results.remove(0);
    }

    /** The channel's window answers as the player would: a login with this access token. */
    protected String login(String token) throws InterruptedException {
        QihooSDK.getInstance().login();
        Matrix.lastCallback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}");
        return awaitResult();
    }
}
