/*
 * Calls MessageReceiver's push callbacks directly with push-library result objects and checks
 * their effects. These are broadcasts to the app, rows in the notification table and log lines
 * under the receiver's tag. A last test checks the manifest entries that route push messages and
 * the WeChat return. broadcasts() reduces each sent intent to the last part of its action plus its
 * step extra, so expected lists read like TEST_ACTION1.
 */
package com.solrotra.chsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.solrotra.chsg.common.NotificationService;
import com.solrotra.chsg.wxapi.WXEntryActivity;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MessageReceiver receiver = new MessageReceiver();

    private List<String> broadcasts() {
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // The greedy regex strips everything up to the last dot, and a missing step falls back
            // to 0: an action ending in .UPDATE_LISTVIEW with no extra becomes UPDATE_LISTVIEW0.
            sent.add(intent.getAction().replaceAll(".*\\.", "") + intent.getIntExtra("step", 0));
        }
        return sent;
    }

    @Test
    public void shownNotificationIsSavedAndAnnounced() {
        receiver.onNotificationShowedResult(app, new XGPushShowedResult(7, "localtest", "hello", 1, "Main", 0));
        receiver.onNotificationShowedResult(app, new XGPushShowedResult(8, "news", "hi", 2, "Main", 0));
        // Each shown notification sends a numbered step and then a list refresh, the first
        // notification step 1 and the second step 2.
        assertEquals(List.of("TEST_ACTION1", "UPDATE_LISTVIEW0", "TEST_ACTION2", "UPDATE_LISTVIEW0"), broadcasts());
        // Rows are read straight from the receiver's database in insert order; the result's first
        // five constructor values land in msg_id, title, content, notificationActionType and
        // activity.
        Cursor rows = NotificationService.getInstance(app).getReadableDatabase().rawQuery(
                "SELECT msg_id, title, content, notificationActionType, activity, update_time FROM notification ORDER BY id", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals(7, rows.getLong(0));
        assertEquals("localtest", rows.getString(1));
        assertEquals("hello", rows.getString(2));
        assertEquals(1, rows.getInt(3));
        assertEquals("Main", rows.getString(4));
        // update_time is stored as a local date-time string and is checked only by its shape.
        assertTrue(rows.getString(5).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        rows.close();
    }

    @Test
    public void tagAndAccountResultsSendSteps() {
        receiver.onSetTagResult(app, 0, "DiagnosisTag");
        receiver.onDeleteTagResult(app, 1, "DiagnosisTag");
        receiver.onSetAccountResult(app, 0, "user");
        receiver.onDeleteAccountResult(app, 0, "user");
        // Each tag and account result sends its own step, 3 to 6, whatever its result code: the
        // tag delete with code 1 still sends step 4.
        assertEquals(List.of("TEST_ACTION3", "TEST_ACTION4", "TEST_ACTION5", "TEST_ACTION6"), broadcasts());
    }

    @Test
    public void customKeyIsLoggedAndBadJsonIgnored() {
        // The custom content is JSON, and the value under key is logged both from a clicked
        // notification and from a text message.
        receiver.onNotificationClickedResult(app, new XGPushClickedResult(7, "news", NotificationAction.clicked.getType(), "{\"key\":\"v\"}"));
        receiver.onTextMessage(app, new XGPushTextMessage("t", "c", "{\"key\":\"w\"}"));
        // Malformed JSON must not throw out of onTextMessage; the test goes on only if it returns
        // normally.
        receiver.onTextMessage(app, new XGPushTextMessage("t", "c", "{key"));
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MessageReceiver.LogTag)) {
            log.add(item.msg);
        }
        assertTrue(log.contains("get custom value:v"));
        assertTrue(log.contains("get custom value:w"));
        // The second line under the tag is expected to be the opened-notification message.
        assertTrue(log.get(1).startsWith("通知被打开 :"));
    }

    @Test
    public void receiverAndWeChatReturnAreRegistered() throws Exception {
        Intent push = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName());
        // The push action, restricted to this package, must resolve to MessageReceiver as the
        // first receiver declared for it.
        assertEquals(MessageReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
        ComponentName wx = new ComponentName(app, WXEntryActivity.class);
        // The WeChat entry activity must be exported so another app can start it, and it must
        // finish as soon as it is set up.
        assertTrue(app.getPackageManager().getActivityInfo(wx, PackageManager.GET_META_DATA).exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
