/*
 * Posted to the main thread to open a certification dialog, unless one is already open, and acts
 * as that dialog's end listener. When the dialog ends, it answers the queued
 * RealNameManager.listeners with the stored age and then clears the queue. A close leaves the
 * queue as it is, for a later dialog.
 */
package com.zeus.core.certification;

import com.zeus.core.ZeusSDK;
import com.zeus.sdk.AresSDK;
import com.zeus.user.api.OnRealNameCertificationListener;

/** Shows one certification dialog; a success answers every queued listener. */
class ShowCertificationRunnable implements Runnable, RealNameManager.CertificationEndListener {

  @Override
  public void run() {
    if (!RealNameManager.dialogShowing) {
      RealNameManager.showDialog(AresSDK.getInstance().getContext(), this);
    }
  }

  @Override
  public void onCertificationEnd() {
    if (ZeusSDK.getInstance().isRealNameCertification()) {
      final int age = ZeusSDK.getInstance().getPlayerAge();
      for (OnRealNameCertificationListener listener : RealNameManager.listeners) {
        listener.onCertificationSuccess(age);
      }
      RealNameManager.listeners.clear();
    }
  }
}
