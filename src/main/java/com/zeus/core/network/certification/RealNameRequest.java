package com.zeus.core.network.certification;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.network.ServerRequest;

import java.util.HashMap;
import java.util.Map;

public class RealNameRequest {

  /** Asks the SDK server to verify a name and ID card; its answer holds the player's age. */
  public static void verify(String name, String idCard, Callback<JSONObject> callback) {
    Map<String, String> body = new HashMap<String, String>();
    body.put("name", name);
    body.put("idCard", idCard);
    ServerRequest.post("/realname/verify", body, callback);
  }
}
