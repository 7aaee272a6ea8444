/*
 * Close-button handler for a certification dialog. It dismisses the dialog and reports failure
 * only if the player has not certified, so each dialog ends once.
 */
package com.zeus.core.certification;

import android.view.View;

class CertificationCloseListener implements View.OnClickListener {

  final RealNameDialog dialog;

  CertificationCloseListener(RealNameDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    if (!dialog.certified && dialog.listener != null) {
      dialog.listener.onCertificationFailed();
    }
  }
}
