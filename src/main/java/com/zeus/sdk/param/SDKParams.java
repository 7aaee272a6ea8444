/*
 * Properties with typed reads for the settings that AresSDK.init loads.
 */
package com.zeus.sdk.param;

import java.util.Properties;

public class SDKParams extends Properties {

    public String getString(String key) {
        return getProperty(key);
    }

    /**
     * The key must exist and hold a decimal int; surrounding spaces are trimmed.
     */
    public int getInt(String key) {
        return Integer.parseInt(getString(key).trim());
    }
}
