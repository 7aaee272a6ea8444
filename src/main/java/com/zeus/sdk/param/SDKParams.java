package com.zeus.sdk.param;

import java.util.Properties;

/**
 * Description: the SDK's settings, loaded from the settings file in the assets.
 */
public class SDKParams extends Properties {

    public String getString(String key) {
        return getProperty(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(getString(key).trim());
    }
}
