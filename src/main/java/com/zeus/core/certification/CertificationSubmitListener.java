/*
 * Handles the submit tap of RealNameDialog: it requires a name and then an ID number, derives an
 * age with IdCardAgeParser and treats a negative age as failure. On success it marks the dialog
 * certified. Then, if ZeusSDK needs the package, it dismisses the dialog and reports the age at
 * once; otherwise it sends the name and ID to RealNameManager.certify with a
 * CertificationVerifyCallback wrapping this listener.
 */
package com.zeus.core.certification;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;

class CertificationSubmitListener implements View.OnClickListener {

  final RealNameDialog dialog;

  CertificationSubmitListener(RealNameDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    final String name = dialog.nameInput.getText().toString();
    final String id = dialog.idInput.getText().toString();
    if (TextUtils.isEmpty(name)) {
      Toast.makeText(v.getContext(), "请输入姓名", Toast.LENGTH_LONG).show();
    } else if (TextUtils.isEmpty(id)) {
      Toast.makeText(v.getContext(), "请输入身份证号码", Toast.LENGTH_LONG).show();
    } else {
      int age = IdCardAgeParser.parseAge(id);
      if (age < 0) {
        Toast.makeText(v.getContext(), "实名认证失败，姓名或身份证号码错误。", Toast.LENGTH_LONG).show();
      } else {
        LogUtils.d(RealNameDialog.TAG, "[age] " + age);
        dialog.certified = true;
        if (ZeusSDK.getInstance().isNeedPackage()) {
          dialog.dismiss();
          if (dialog.listener != null) {
            dialog.listener.onCertificationSuccess(age);
          }
        } else {
          RealNameManager.certify(name, id, new CertificationVerifyCallback(this));
        }
      }
    }
  }
}
