/*
 * Receives the server's verdict for the dialog that its submit listener belongs to. ServerRequest
 * delivers that verdict on the main thread, so it can touch the dialog directly.
 */
package com.zeus.core.certification;

import android.widget.Toast;

import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;

/** The SDK server's answer to a submit: success ends the dialog, failure lets the player retry. */
class CertificationVerifyCallback implements Callback<Integer> {

  final CertificationSubmitListener submitListener;

  CertificationVerifyCallback(CertificationSubmitListener submitListener) {
    this.submitListener = submitListener;
  }

  @Override
  public void onSuccess(Integer age) {
    final RealNameDialog dialog = submitListener.dialog;
    // The dialog is dismissed before the report, so it is already gone when the end listeners run.
    dialog.dismiss();
    if (dialog.listener != null) {
      dialog.listener.onCertificationSuccess(age);
    }
  }

  @Override
  public void onFailed(int code, String msg) {
    LogUtils.w(RealNameDialog.TAG, "[verify failed] code=" + code + ",msg=" + msg);
    // Clearing certified means a later close reports failure instead of being ignored.
    submitListener.dialog.certified = false;
    Toast.makeText(submitListener.dialog.getContext(), msg, Toast.LENGTH_LONG).show();
  }
}
