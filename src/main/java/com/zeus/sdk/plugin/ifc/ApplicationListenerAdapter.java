/*
 * Application-creation hook that does nothing unless a subclass overrides onProxyCreate.
 */
package com.zeus.sdk.plugin.ifc;

public class ApplicationListenerAdapter {

    public void onProxyCreate() {
    }
}
