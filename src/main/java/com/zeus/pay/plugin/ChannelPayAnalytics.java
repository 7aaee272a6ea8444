/*
 * Logs each payment event as JSON at info level. FieldBased makes fastjson2 read private fields
 * directly, which PayEvent needs because it has no getters.
 */
package com.zeus.pay.plugin;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONWriter;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;

public class ChannelPayAnalytics {
    private static final String TAG = ChannelPayAnalytics.class.getName();

    public static void analytics(PayEvent event) {
        LogUtils.i(TAG, "[pay event] " + JSON.toJSONString(event, JSONWriter.Feature.FieldBased));
    }
}
