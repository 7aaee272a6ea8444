/*
 * Turns the dialog's success or failure into a single end signal. On success it first stores the
 * age in ZeusSDK, so the end listener sees the player as certified. Both paths clear
 * RealNameManager.dialogShowing, so a later check can open a new dialog.
 */
package com.zeus.core.certification;

import com.zeus.core.ZeusSDK;

class CertificationEndAdapter implements RealNameDialog.CertificationCallback {

  final RealNameManager.CertificationEndListener listener;

  CertificationEndAdapter(RealNameManager.CertificationEndListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCertificationSuccess(int age) {
    ZeusSDK.getInstance().setPlayerAge(age);
    end();
  }

  @Override
  public void onCertificationFailed() {
    end();
  }

  private void end() {
    RealNameManager.dialogShowing = false;
    if (listener != null) {
      listener.onCertificationEnd();
    }
  }
}
