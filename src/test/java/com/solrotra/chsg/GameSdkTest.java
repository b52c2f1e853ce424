/*
 * Drives MainActivity under Robolectric the way the game would, then checks three things: what
 * comes back through the listener, what reaches the local SDK server, and what BDGameSDK writes to
 * the log. Each test starts a fresh activity and listener. The listener appends one string per
 * callback to calls, the callback name followed by its arguments. So right after launch the list
 * already holds the two init records, and answers that pass through the server are awaited on the
 * list's size. BDGameSDK's next*Result fields are static and steer only the next Baidu answer, so
 * a test that sets one should see it used or clear it.
 */
package com.solrotra.chsg;

import static com.solrotra.chsg.GameHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.server.SdkServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    private final List<String> calls = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // start returns at once if a server already runs in this process, so every test class may
        // call it without clashing on the port.
        SdkServer.start();
    }

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Setting the listener is what delivers the init records: initHandsGameParamsThenSuccess
        // finds them in calls as soon as launch returns.
        activity.SetRastarListener(GameHost.listener(calls));
    }

    /**
     * Newest record; throws IndexOutOfBoundsException if nothing has arrived yet.
     */
    private String last() {
        return calls.get(calls.size() - 1);
    }

    /**
     * Joins every message logged under the BDGameSDK tag, one per line, so a test can match a
     * sequence of Baidu calls with one regex.
     */
    private String baiduLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BDGameSDK")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void initHandsGameParamsThenSuccess() {
        // The device id and push token vary per run, so they are read back rather than written
        // into the expected strings; status 0 means Baidu init succeeded.
        String id = SJoyMSDK.getInstance().getSdkIMEI(activity);
        assertEquals("initGameParam [bd, 1001, " + id + ", 1.0.0, " + activity.xgToken + "]", calls.get(0));
        assertEquals("initSuccessCallBack [0, " + id + ", 1.0.0, " + activity.xgToken + "]", calls.get(1));
        assertEquals(2, calls.size());
    }

    @Test
    public void failedBaiduInitReportsStatusOne() {
        // -10 is also the code BDGameSDK.init gives for an empty app id or key; re-running
        // onCreate is expected to init Baidu again and consume this preset.
        BDGameSDK.nextInitResult = -10;
        RuntimeEnvironment.getApplication().onCreate();
        // Old records are dropped and the listener set again, which now replays only the status: 1
        // for a failed init, with no initGameParam before it.
        calls.clear();
        activity.SetRastarListener(GameHost.listener(calls));
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("initSuccessCallBack [1, "));
    }

    @Test
    public void loginIsVerifiedByServer() throws Exception {
        activity.LoginRastar();
        // The two init records are already there, so a size above 2 means the login answer
        // arrived; the server's session token is a UUID without dashes, hence 32 lowercase hex
        // digits.
        await(() -> calls.size() > 2);
        assertTrue(last(), last().matches("LoginCallBack \\[1001, bd, [0-9a-f]{32}]"));
    }

    @Test
    public void cancelledOrFailedLoginTellsGameNothing() {
        // Each preset is consumed by one login, so it is set before each call; a cancel (-20) and
        // a failure (-1) both leave only the two init records.
        BDGameSDK.nextLoginResult = -20;
        activity.LoginRastar();
        BDGameSDK.nextLoginResult = -1;
        activity.LoginRastar();
        assertEquals(2, calls.size());
    }

    @Test
    public void switchFromGameAndFloatWindow() throws Exception {
        activity.SwitchUser();
        await(() -> calls.size() > 2);
        String first = last();
        assertTrue(first, first.matches("UserSwitchCallBack \\[1001, bd, [0-9a-f]{32}]"));
        // A float-window switch signs in with a new access token, so the server issues a new
        // session token and the second record differs from the first.
        BDGameSDK.changeAccountInFloatView();
        await(() -> calls.size() > 3);
        assertTrue(last().startsWith("UserSwitchCallBack [1001, bd, "));
        assertNotEquals(first, last());
        // A cancelled switch must add nothing, leaving four records.
        BDGameSDK.nextLoginResult = -20;
        activity.SwitchUser();
        assertEquals(4, calls.size());
    }

    @Test
    public void payGoesThroughServerOrderAndBaidu() throws Exception {
        activity.LoginRastar();
        await(() -> calls.size() > 2);
        // With no preset, Baidu's pay answers -31, unpaid, so the game hears false.
        activity.BuyGoods("6", "o1", "gem", "cp1", "r1", "hero", "3", "z1", "zone");
        await(() -> calls.size() > 3);
        assertEquals("onPaySuccess [false]", last());
        // With code 0, the price 6.5 reaches Baidu as 650 cents (the server moves the point two
        // places), under a server order number starting with M.
        BDGameSDK.nextPayResult = 0;
        activity.BuyGoods("6.5", "o2", "gem", "cp2", "r1", "hero", "3", "z1", "zone");
        await(() -> calls.size() > 4);
        assertEquals("onPaySuccess [true]", last());
        assertTrue(baiduLog().matches("(?s).*pay M\\d+ 650 -> 0\n.*"));
        BDGameSDK.nextPayResult = 0;
        // The server refuses a price that is no number, so false comes back although a paid answer
        // was preset.
        activity.BuyGoods("six", "o3", "gem", "cp3", "r1", "hero", "3", "z1", "zone");
        await(() -> calls.size() > 5);
        assertEquals("onPaySuccess [false]", last());
        // The static preset outlives this test whether or not it was consumed, so it is cleared
        // here.
        BDGameSDK.nextPayResult = null;
    }

    @Test
    public void roleReportsReachServer() throws Exception {
        // The report list is static and shared across tests in the process, so it is emptied
        // first.
        SdkServer.roleReports.clear();
        activity.UploadCreateRole("r1", "hero", "1", "z1", "zone", "100", "t0");
        activity.UploadEnterServer("r1", "hero", "2", "z1", "zone", "100", "t0");
        activity.UploadLevelup("r1", "hero", "3", "z1", "zone", "100", "t0", "t1");
        activity.UploadModifyName("r1", "king", "3", "z1", "zone", "100", "t0", "hero");
        await(() -> SdkServer.roleReports.size() == 4);
        // Reports are keyed by their type, so the checks hold whatever order the four uploads
        // arrive in.
        Map<String, Map<String, String>> byType = new HashMap<>();
        for (Map<String, String> report : SdkServer.roleReports) {
            assertEquals("r1", report.get("roleId"));
            assertEquals("1001", report.get("app_id"));
            byType.put(report.get("type"), report);
        }
        assertEquals("1", byType.get("create").get("roleLevel"));
        assertEquals("2", byType.get("enter").get("roleLevel"));
        assertEquals("t1", byType.get("upgrade").get("timeLevelUp"));
        assertEquals("hero", byType.get("update").get("lastRoleName"));
        // The role data is also expected in the Baidu log as JSON, with the role name as nick.
        assertTrue(baiduLog().contains("\"nick\":\"hero\""));
    }

    @Test
    public void callSupportOpensServicePage() {
        activity.CallSupport();
        // Expects a VIEW intent for the support page of the same local server the tests start.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1:18086/support", page.getDataString());
    }

    @Test
    public void exitTellsGameFinishesAndEndsProcess() {
        try {
            // trapExit is expected to turn the process exit into ExitTrapped carrying the status;
            // reaching fail means ExitGame never ended the process.
            GameHost.trapExit(activity::ExitGame);
            fail("no exit");
        } catch (GameHost.ExitTrapped e) {
            assertEquals(0, e.status);
        }
        assertEquals("exitGameSuccessCallBack null", last());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredSessionLogsOutAndAntiAddictionClosesDialog() {
        BDGameSDK.expireSession();
        assertEquals("LogoutSuccessCallBack [1]", last());
        BDGameSDK.reachAntiAddiction(90);
        // Anti-addiction must close the float window and then force the dialog shut, on
        // consecutive log lines in that order.
        assertTrue(baiduLog().contains("closeFloatView\nforceCloseDialog\n"));
    }

    @Test
    public void lifecycleReachesBaidu() {
        // setup already resumed once. The regex then needs pause, resume and pause in order, with
        // closeFloatView as the very last Baidu line, so the float view is closed after everything
        // else.
        controller.pause().resume().pause().stop().destroy();
        String log = baiduLog();
        assertTrue(log, log.matches("(?s).*onPause .*onResume .*onPause .*closeFloatView\n"));
    }
}
