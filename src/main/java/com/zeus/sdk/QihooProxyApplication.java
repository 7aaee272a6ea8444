/*
 * Initializes the Matrix SDK when the proxy application is created, but only in the app's main
 * process; other processes skip it.
 */
package com.zeus.sdk;

import android.app.Application;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.zeus.core.utils.AppUtils;
import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;

/**
 * Description: Application adapter.
 */
public class QihooProxyApplication extends ApplicationListenerAdapter {

    @Override
    public void onProxyCreate() {
        Application app = AresSDK.getInstance().getApplication();
        if (AppUtils.isMainProcess(app)) {
            Matrix.initInApplication(app);
        }
    }
}
