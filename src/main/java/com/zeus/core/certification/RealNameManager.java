/*
 * Static entry points for real-name certification. checkCertification answers at once with the
 * stored age when the player is already certified; otherwise it remembers the listener and posts
 * ShowCertificationRunnable to the main thread. showDialog opens the dialog, and certify sends the
 * name and ID number to RealNameRequest.
 */
package com.zeus.core.certification;

import android.app.Activity;

import com.zeus.core.ZeusSDK;
import com.zeus.core.network.certification.RealNameRequest;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.OnRealNameCertificationListener;

import java.util.ArrayList;
import java.util.List;

public class RealNameManager {

  public interface CertificationEndListener {

    void onCertificationEnd();
  }

  static final String TAG = RealNameManager.class.getName();
  static boolean dialogShowing;
  /**
   * Shared by all callers; checkCertification adds each non-null listener at most once, so
   * repeated checks do not duplicate notifications.
   */
  static List<OnRealNameCertificationListener> listeners = new ArrayList<>(1);

  /** 显示实名认证界面 */
  public static void showDialog(final Activity activity, CertificationEndListener listener) {
      new RealNameDialog(activity)
          .setCertificationListener(new CertificationEndAdapter(listener))
          .show();
      dialogShowing = true;
  }

  /**
   * Reports the player's age if already certified, otherwise queues the listener and shows the
   * dialog on the main thread.
   *
   * @param listener may be null
   */
  public static void checkCertification(final OnRealNameCertificationListener listener) {
    if (ZeusSDK.getInstance().isRealNameCertification()) {
      final int age = ZeusSDK.getInstance().getPlayerAge();
      LogUtils.d(TAG, "[already real name certification] " + age);
      if (listener != null) {
        listener.onCertificationSuccess(age);
      }
    } else {
      if (listener != null && !listeners.contains(listener)) {
        listeners.add(listener);
      }
      ZeusSDK.getInstance().runOnMainThread(new ShowCertificationRunnable());
    }
  }

  public static void certify(String name, String idCard, final Callback<Integer> callback) {
    RealNameRequest.verify(name, idCard, new VerifyResultAdapter(callback));
  }
}
