/*
 * Runs each request on a new thread. send posts the JSON body to the ServerUrl setting plus the
 * path and reads the whole reply. post then hands the parsed answer to the callback on the main
 * thread: code 0 goes to onSuccess with the data object, and any other code goes to onFailed.
 * AresSDK.init must have loaded the settings first, because the URL comes from them.
 */
package com.zeus.core.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

/** A call to the SDK server: JSON in and out, sent off the main thread and answered on it. */
public class ServerRequest {

  /**
   * Log tag used when a request fails.
   */
  static final String TAG = "com.zeus.core.network";

  public static void post(String path, Map<String, String> body, Callback<JSONObject> callback) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        JSONObject answer;
        try {
          // Any exception here becomes code -1 with a "network error" message, so the callback is
          // always answered. This covers a failed connection, an HTTP error status that makes
          // getInputStream throw, an empty reply, and a reply that is not valid JSON.
          answer = JSON.parseObject(send(path, JSON.toJSONString(body)));
        } catch (Exception e) {
          LogUtils.e(TAG, "[request failed] " + path, e);
          answer = new JSONObject();
          answer.put("code", -1);
          answer.put("msg", "network error: " + e.getMessage());
        }
        // Copied to a final local so the inner runnable can capture it.
        final JSONObject result = answer;
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            int code = result.getIntValue("code");
            if (code == 0) {
              callback.onSuccess(result.getJSONObject("data"));
            } else {
              callback.onFailed(code, result.getString("msg"));
            }
          }
        });
      }
    }).start();
  }

  private static String send(String path, String body) throws IOException {
    URL url = new URL(AresSDK.getInstance().getSDKParams().getString("ServerUrl") + path);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    // Writing a body makes HttpURLConnection send a POST.
    connection.setDoOutput(true);
    OutputStream out = connection.getOutputStream();
    out.write(body.getBytes("UTF-8"));
    out.close();
    Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8");
    try {
      // The \A delimiter matches only at the start of input, so next() returns the whole reply as
      // one token. An empty reply throws here and is reported as a network error.
      return scanner.useDelimiter("\\A").next();
    } finally {
      scanner.close();
    }
  }
}
