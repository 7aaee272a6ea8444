package com.zeus.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class AppUtils {

  /** The main process is the one named as the package; a service may run in another. */
  public static boolean isMainProcess(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
      if (process.pid == Process.myPid()) {
        return context.getPackageName().equals(process.processName);
      }
    }
    return false;
  }
}
