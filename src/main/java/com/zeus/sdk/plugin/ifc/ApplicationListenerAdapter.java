package com.zeus.sdk.plugin.ifc;

/**
 * Description: what a channel plug-in does when the game's Application is created.
 */
public class ApplicationListenerAdapter {

    public void onProxyCreate() {
    }
}
