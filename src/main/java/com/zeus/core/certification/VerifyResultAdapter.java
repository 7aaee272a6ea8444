/*
 * Narrows the server's JSON answer to its age field for a Callback<Integer>. fastjson's
 * getIntValue reads a missing age as 0. Failures pass through with their code and message
 * unchanged.
 */
package com.zeus.core.certification;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;

class VerifyResultAdapter implements Callback<JSONObject> {

  final Callback<Integer> callback;

  VerifyResultAdapter(Callback<Integer> callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(JSONObject data) {
    callback.onSuccess(data.getIntValue("age"));
  }

  @Override
  public void onFailed(int code, String msg) {
    callback.onFailed(code, msg);
  }
}
