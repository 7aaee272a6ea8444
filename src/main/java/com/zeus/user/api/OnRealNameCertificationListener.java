/*
 * Receives the certified age once the player passes real-name certification.
 */
package com.zeus.user.api;

public interface OnRealNameCertificationListener {

  void onCertificationSuccess(int age);
}
