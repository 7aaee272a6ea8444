/*
 * Lifecycle hooks that do nothing by default. AresSDK forwards each Activity lifecycle call to one
 * instance, so a subclass overrides only the hooks it needs.
 */
package com.zeus.sdk;

import android.content.Intent;

public class ActivityCallbackAdapter {

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
