/*
 * Checks that launching MainActivity registers for push and keeps the registration token:
 * registering again must hand back the same token through onSuccess.
 */
package com.solrotra.chsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchRegistersPushAndKeepsToken() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final String[] token = new String[1];
        XGPushManager.registerPush(activity, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                token[0] = (String) data;
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
        // token[0] is read right after registerPush returns, so the check holds only if onSuccess
        // runs before that; if onFail runs instead, token[0] stays null and the equality fails.
        assertFalse(activity.xgToken.isEmpty());
        assertEquals(token[0], activity.xgToken);
    }
}
