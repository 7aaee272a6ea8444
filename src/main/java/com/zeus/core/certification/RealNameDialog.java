/*
 * A real-name certification dialog that inflates its layout by resource name, sizes itself to the
 * screen and wires a close button and a submit button to listener classes. Its package-private
 * fields are the shared state: CertificationSubmitListener reads the two inputs and the callback,
 * and sets certified.
 */
package com.zeus.core.certification;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zeus.core.ui.dialog.BaseDialog;

public class RealNameDialog extends BaseDialog {

  static final String TAG = RealNameDialog.class.getName();

  /**
   * Assigned in onCreate, so they are null until the dialog has been created.
   */
  EditText nameInput;
  EditText idInput;
  CertificationCallback listener;
  boolean certified; //玩家是否成功提交过

  /**
   * Receives the parsed age when certification succeeds; it is registered through the chainable
   * setCertificationListener.
   */
  public interface CertificationCallback {

    void onCertificationSuccess(int age);

    void onCertificationFailed();
  }

  public RealNameDialog(Context context) {
    // Defaults to a dialog that cannot be cancelled.
    this(context, false);
  }

  public RealNameDialog(Context context, boolean cancelable) {
    super(context, cancelable);

  }

  public RealNameDialog setCertificationListener(CertificationCallback listener) {
    this.listener = listener;
    return this;
  }


  @Override
  public void onContentChanged() {
    super.onContentChanged();
    final Window window = getWindow();
    if (window != null) {
      final WindowManager.LayoutParams params = window.getAttributes();
      // Width is a share of the screen width: 45% in landscape and 80% otherwise, so a
      // 1920-pixel-wide landscape screen gives 864 pixels.
      if (landscape) {
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.45);
      } else {
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
      }
      window.setAttributes(params);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final LayoutInflater inflater = LayoutInflater.from(context);
    // The layout and view ids are looked up by name in the host package at runtime, so each named
    // resource must exist there; getIdentifier returns 0 for a missing name.
    LinearLayout rootView =
        (LinearLayout)
            inflater.inflate(
                context.getResources()
                    .getIdentifier("ares_dialog_certification", "layout", context.getPackageName()),
                null,
                false);

    setContentView(rootView);

    nameInput =
            rootView.findViewById(
                context.getResources()
                    .getIdentifier("ares_certification_name", "id", context.getPackageName()));
    idInput =
            rootView.findViewById(
                context.getResources()
                    .getIdentifier("ares_certification_id", "id", context.getPackageName()));

    ImageView closeView =
            rootView.findViewById(
                context.getResources()
                    .getIdentifier("ares_certification_close", "id", context.getPackageName()));
    closeView.setOnClickListener(new CertificationCloseListener(this));

    Button submitBtn =
            rootView.findViewById(
                context.getResources()
                    .getIdentifier("ares_certification_btn", "id", context.getPackageName()));
    submitBtn.setOnClickListener(new CertificationSubmitListener(this));
  }
}
