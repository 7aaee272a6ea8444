/*
 * Base class for SDK dialogs. It keeps the creating context and whether the screen was landscape
 * when the dialog was built. landscape is read once in the constructor and does not follow a later
 * rotation.
 */
package com.zeus.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;

public class BaseDialog extends Dialog {

  protected final Context context;
  protected final boolean landscape;

  public BaseDialog(Context context, boolean cancelable) {
    super(context);
    this.context = context;
    this.landscape =
        context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    setCancelable(cancelable);
  }
}
