/*
 * The result of an asynchronous call: either a value, or a failure code with a message.
 */
package com.zeus.core.callback;

public interface Callback<T> {

  void onSuccess(T result);

  void onFailed(int code, String msg);
}
