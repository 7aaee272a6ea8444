/*
 * Sends one fixed order through QihooSDK.pay and checks the billing intent given to Matrix, along
 * with the log lines written under the InnerTools, ChannelPayAnalytics and QihooSDK tags. It also
 * checks how each channel answer becomes a result string for the game. Role data submitted by the
 * game is compared with the event map Matrix receives.
 */
package com.zeus.sdk;

import static org.junit.Assert.*;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.zeus.pay.plugin.ChannelPayAnalytics;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.tools.InnerTools;

import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {

    /**
     * Fixed order Z1 for game order G1 at price 6; only the extra message varies, and the params
     * are returned so a test can rebuild the expected success callback.
     */
    private static PayParams pay(String extra) {
        PayParams params = new PayParams();
        params.setOrderID("Z1");
        params.setDevOrderId("G1");
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setPrice(6);
        params.setExtraMessage(extra);
        QihooSDK.getInstance().pay(params);
        return params;
    }

    /**
     * Message of the newest Robolectric log entry under the class name; this throws if nothing was
     * logged for that tag.
     */
    private static String lastLog(Class<?> tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag.getName());
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void payHandsTheOrderToTheChannel() throws Exception {
        login("T1");
        // 300 copies of 'e', more than the 255 characters one extra field takes.
        String extra = new String(new char[300]).replace('\0', 'e');
        pay(extra);
        assertEquals("invokeActivity", lastCall());
        // Key/value pairs: price 6 becomes amount 600, and the 300-character extra is split into
        // 255 characters for app_ext_1 and the remaining 45 for app_ext_2.
        String[] expected = {"function_code", "1025", "amount", "600", "rate", "10", "product_name", "60 gems",
            "product_id", "gem60", "notify_uri", "http://127.0.0.1:18631/pay/notify", "app_name", "Qihoo Game",
            "app_user_name", "qihoo_10001", "app_user_id", "10001", "app_order_id", "Z1",
            "app_ext_1", extra.substring(0, 255), "app_ext_2", extra.substring(255)};
        // Values are compared as text, so numeric extras such as 1025 must print exactly as the
        // expected string.
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i + 1], String.valueOf(Matrix.lastIntent.getExtras().get(expected[i])));
        }
        assertTrue(lastLog(InnerTools.class).startsWith("[paychannelcheckout]"));
        assertTrue(lastLog(ChannelPayAnalytics.class).contains("\"payEvent\":\"CHECKOUT_CHANNEL\""));
        assertTrue(lastLog(ChannelPayAnalytics.class).contains("\"gameOrderId\":\"G1\""));

        // 600 characters are refused: the intent recorded afterwards has no app_ext_1, and
        // QihooSDK logs the error.
        pay(extra + extra);
        assertFalse(Matrix.lastIntent.hasExtra("app_ext_1"));
        assertEquals("Error,extra message too long", lastLog(QihooSDK.class));
    }

    @Test
    public void channelAnswersReachTheGame() {
        PayParams params = pay("x");
        // Each row holds the channel's error_code, the result the game must get, and the event
        // name the analytics log must contain. 0 succeeds with code 10, -1 cancels with 33, and
        // every other row fails with 11.
        String[][] answers = {
            {"0", "10 " + InnerTools.getCallbackParams(params), "CHANNEL_SUCCESS"},
            {"1", "11 pay failed. error:", "PAY_FAILED"},
            {"-2", "11 {\"code\":-2,\"msg\":\"\"}", "PAY_FAILED"},
            {"-1", "33 pay canceled. error:", "PAY_CANCEL"},
            {"4010201", "11 pay failed. acess_token is invalid.", "PAY_FAILED"},
            {"4009911", "11 pay failed. QT is invalid.", "PAY_FAILED"},
        };
        for (String[] answer : answers) {
            String data = "{\"error_code\":" + answer[0] + "}";
            Matrix.lastCallback.onFinished(data);
            // Results are taken from the front, so each answer must add its result before the next
            // row runs.
            assertEquals(answer[1], results.remove(0));
            assertTrue(lastLog(ChannelPayAnalytics.class).contains(answer[2]));
            // The InnerTools log must hold the same simplified result built from the code and the
            // raw data.
            String logged = InnerTools.buildSimpleResult(Integer.parseInt(answer[0]), data);
            assertTrue(lastLog(InnerTools.class).contains("channelContent=" + logged));
        }
        // Only the newest toast is checked, after all six rows; it asks the player to log in
        // again.
        assertEquals("会话已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Empty data and text that is not JSON are answered as failures too, the second with code
        // 34 and a message not fixed here.
        Matrix.lastCallback.onFinished("");
        assertEquals("11 the pay result is null.", results.remove(0));
        Matrix.lastCallback.onFinished("not json");
        assertTrue(results.remove(0).startsWith("34 "));
    }

    @Test
    public void roleDataReachesTheChannel() {
        // Data type 4 is reported with type levelUp, gender 1 as 女, and money 300 as a single
        // balance entry named MON. Unset text fields appear as 无, unset ids as null and unset
        // numbers as 0.
        UserExtraData role = new UserExtraData();
        role.setDataType(4);
        role.setServerID("s1");
        role.setRoleGender(1);
        role.setMoneyNum(300);
        QihooSDK.getInstance().submitExtendData(role);
        // Copying into a TreeMap sorts the keys, so the expected string does not depend on the
        // SDK's map order.
        assertEquals("{balance=[{\"balanceid\":\"0\",\"balancename\":\"MON\",\"balancenum\":300}], friendlist=无, "
                + "gender=女, partyid=null, partyname=无, partyroleid=null, partyrolename=无, power=0, profession=无, "
                + "professionid=0, roleid=null, rolelevel=0, rolename=无, type=levelUp, vip=0, zoneid=s1, zonename=无}",
                new TreeMap<>(Matrix.lastStatEvent).toString());
        // After the record is cleared, data type 1 must cause no Matrix call at all.
        Matrix.calls.clear();
        role.setDataType(1);
        QihooSDK.getInstance().submitExtendData(role);
        assertTrue(Matrix.calls.isEmpty());
    }
}
