/*
 * Process-wide singleton that holds the player's certified age and reads one SDK setting. The
 * certification flow writes the age, and any caller can ask it whether the player is certified.
 */
package com.zeus.core;

import android.os.Handler;
import android.os.Looper;

import com.zeus.sdk.AresSDK;

public class ZeusSDK {

  private static final ZeusSDK INSTANCE = new ZeusSDK();

  private int playerAge = -1;

  private ZeusSDK() {}

  public static ZeusSDK getInstance() {
    return INSTANCE;
  }

  public boolean isNeedPackage() {
    // parseBoolean gives true only for "true" in any letter case; a missing key gives false.
    return Boolean.parseBoolean(AresSDK.getInstance().getSDKParams().getString("NeedPackage"));
  }

  public boolean isRealNameCertification() {
    // Any age of 0 or more counts, so 0 is a certified player.
    return playerAge >= 0;
  }

  public int getPlayerAge() {
    return playerAge;
  }

  /** @param playerAge the certified player's age; -1 for a player not certified */
  public void setPlayerAge(int playerAge) {
    this.playerAge = playerAge;
  }

  public void runOnMainThread(Runnable runnable) {
    // This always posts, even from the main thread, so the runnable runs after the current
    // main-thread work.
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
