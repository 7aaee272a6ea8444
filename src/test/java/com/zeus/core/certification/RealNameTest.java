/*
 * Robolectric tests of real-name certification, built on GameTestBase. They cover the ID parser's
 * rules, one dialog shared by queued listeners, the on-device and server checks, closing without
 * certifying, and certify's three outcomes. RealNameManager and ZeusSDK keep static state, so
 * before every test the @Before step resets the age, the showing flag and the listener queue.
 */
package com.zeus.core.certification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.GameTestBase;
import com.zeus.user.api.OnRealNameCertificationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends GameTestBase {

  /**
   * Characters 6 to 13 give the birth date 20000101. The weighted sum of the first 17 digits is
   * 61, and 61 mod 11 = 6 selects check character 6.
   */
  private static final String ID = "110105200001010016";
  /**
   * With a January 1 birth date the birthday has always passed, so the age is this year minus
   * 2000.
   */
  private static final int AGE = Calendar.getInstance().get(Calendar.YEAR) - 2000;
  private final List<Integer> ages = new ArrayList<>();
  private final OnRealNameCertificationListener listener = ages::add;

  @Before
  public void uncertifiedPlayer() {
    ZeusSDK.getInstance().setPlayerAge(-1);
    RealNameManager.dialogShowing = false;
    RealNameManager.listeners.clear();
  }

  private static void needPackage(boolean need) {
    AresSDK.getInstance().getSDKParams().setProperty("NeedPackage", String.valueOf(need));
  }

  private RealNameDialog check(OnRealNameCertificationListener listener) {
    RealNameManager.checkCertification(listener);
    // The dialog is opened by a runnable posted to the main looper, so the looper is drained
    // before the dialog is read.
    shadowOf(Looper.getMainLooper()).idle();
    return (RealNameDialog) ShadowDialog.getLatestDialog();
  }

  @Test
  public void parserRules() {
    assertEquals(AGE, IdCardAgeParser.parseAge(ID));
    // Last digit changed, so the check character fails. The next cases are a February 30 birth
    // date that passes the check character, a date in the year 2999, a 17-character input, and a
    // letter among the digits.
    assertEquals(-1, IdCardAgeParser.parseAge("110105200001010017"));
    assertEquals(-1, IdCardAgeParser.parseAge("110105200002300015"));
    assertEquals(-1, IdCardAgeParser.parseAge("110105299901010014"));
    assertEquals(-1, IdCardAgeParser.parseAge(ID.substring(1)));
    assertEquals(-1, IdCardAgeParser.parseAge("1101052000010A0016"));
  }

  @Test
  public void checkShowsOneDialogAndQueuesListeners() {
    OnRealNameCertificationListener other = ages::add;
    RealNameManager.checkCertification(listener);
    // Nothing is shown until the main looper runs.
    assertEquals(null, ShadowDialog.getLatestDialog());
    check(listener);
    RealNameDialog dialog = check(other);
    assertEquals(Arrays.asList(dialog), ShadowDialog.getShownDialogs());
    // Three calls with two distinct listeners queue only two, so the same listener is not queued
    // twice, and only one dialog opens.
    assertEquals(2, RealNameManager.listeners.size());
    // The dialog is sized to 80% of the screen width, truncated to an int.
    int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
    assertEquals(width, dialog.getWindow().getAttributes().width);
  }

  @Test
  public void submitOnTheDeviceCertifiesEveryQueuedListener() {
    // With NeedPackage true the check runs on the device, so each toast appears at once without
    // idling.
    needPackage(true);
    check(listener);
    RealNameDialog dialog = check(ages::add);
    submit(dialog, "", ID);
    assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
    submit(dialog, "张三", "");
    assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
    submit(dialog, "张三", "110105200001010017");
    // A bad check character keeps the dialog open for a retry.
    assertEquals("实名认证失败，姓名或身份证号码错误。", ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isShowing());
    submit(dialog, "张三", ID);
    assertFalse(dialog.isShowing());
    // One success gives the age to both queued listeners.
    assertEquals(Arrays.asList(AGE, AGE), ages);
    assertEquals(AGE, ZeusSDK.getInstance().getPlayerAge());

    RealNameManager.checkCertification(listener);
    // Once the player is certified, a check answers at once without a dialog. check(null) returns
    // the old dialog because no new one opens.
    assertEquals(3, ages.size());
    assertEquals(dialog, check(null));
  }

  @Test
  public void submitAtTheServerRetriesAfterAFailure() throws Exception {
    RealNameDialog dialog = check(listener);
    // Here the check goes to the server, whose reply is handled off the main thread, so the test
    // idles until the toast appears. The toast carries the server's failure message, and the
    // dialog stays open for a retry.
    submit(dialog, " ", ID);
    idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("姓名或身份证号码错误", ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isShowing());
    submit(dialog, "张三", ID);
    idleUntil(() -> !ages.isEmpty());
    assertFalse(dialog.isShowing());
    assertEquals(Arrays.asList(AGE), ages);
    assertTrue(ZeusSDK.getInstance().isRealNameCertification());
  }

  @Test
  public void closeLeavesListenersWaiting() {
    RealNameDialog dialog = check(listener);
    // Closing ends the dialog without an age. The listener stays queued, and the next check opens
    // a new dialog.
    view(dialog, "ares_certification_close").performClick();
    assertFalse(dialog.isShowing());
    assertTrue(ages.isEmpty());
    assertNotSame(dialog, check(null));
    assertEquals(1, RealNameManager.listeners.size());
  }

  @Test
  public void showDialogEndsOnceByCloseOrSuccess() {
    needPackage(true);
    int[] ends = {0};
    // The end listener runs exactly once for a close and once for a success.
    RealNameManager.showDialog(activity, () -> ends[0]++);
    view(ShadowDialog.getLatestDialog(), "ares_certification_close").performClick();
    assertEquals(1, ends[0]);
    RealNameManager.showDialog(activity, () -> ends[0]++);
    submit(ShadowDialog.getLatestDialog(), "张三", ID);
    assertEquals(2, ends[0]);
  }

  @Test
  public void certifyGivesTheServersAnswer() throws Exception {
    List<String> answers = new ArrayList<>();
    Callback<Integer> callback =
        new Callback<Integer>() {
          public void onSuccess(Integer age) {
            answers.add("age " + age);
          }

          public void onFailed(int code, String msg) {
            answers.add(code + " " + msg);
          }
        };
    RealNameManager.certify("张三", ID, callback);
    idleUntil(() -> answers.size() == 1);
    RealNameManager.certify("张三", "1101052000", callback);
    idleUntil(() -> answers.size() == 2);
    // With the server stopped, the connection fails and certify reports code -1.
    server.stop();
    RealNameManager.certify("张三", ID, callback);
    idleUntil(() -> answers.size() == 3);
    // The short ID reaches the server and fails there with code 1001.
    assertEquals(Arrays.asList("age " + AGE, "1001 姓名或身份证号码错误"), answers.subList(0, 2));
    assertTrue(answers.get(2), answers.get(2).startsWith("-1 network error"));
  }
}
