/*
 * Checks under Robolectric the device id that SJoyMSDK.getSdkIMEI returns. The id must be 32
 * lowercase hex digits and the same on every call. When the preferences are cleared it must come
 * back from a file in external storage, and that file must not hold the id in clear. It also
 * checks that unreadable stored files, and a device with only a placeholder MAC and no IMEI, still
 * yield an id.
 */
package com.solrotra.chsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;

import com.dalterio.framework.constants.ParamKeys;
import com.dalterio.msdk.SJoyMSDK;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private String deviceId() {
        return SJoyMSDK.getInstance().getSdkIMEI(app);
    }

    private void clearPrefs() {
        // commit writes at once, so the next deviceId call finds empty preferences and must fall
        // back to the stored file.
        app.getSharedPreferences(ParamKeys.prefFileName, Context.MODE_PRIVATE).edit().clear().commit();
    }

    private File stored(String suffix) {
        // The files sit in a .uts folder of external storage, each named by the manufacturer plus
        // a suffix: none for the id, and _Imei or _Mac for the others.
        return new File(Environment.getExternalStorageDirectory(), ".uts/" + Build.MANUFACTURER + suffix);
    }

    @Test
    public void idIsStableAndComesBackFromEncryptedFile() throws Exception {
        // Mounted external storage lets the provider write and read its files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String id = deviceId();
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, deviceId());
        String content = new String(Files.readAllBytes(stored("").toPath()), StandardCharsets.UTF_8);
        // Lower-casing the content also catches the id if it were stored in upper-case hex.
        assertFalse(content.toLowerCase().contains(id));
        clearPrefs();
        assertEquals(id, deviceId());
    }

    @Test
    public void unreadableFilesGiveAFreshId() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String id = deviceId();
        for (String suffix : new String[]{"", "_Imei", "_Mac"}) {
            // All three stored files are overwritten, so none of them can restore the earlier id.
            Files.write(stored(suffix).toPath(), "not ciphertext".getBytes(StandardCharsets.UTF_8));
        }
        clearPrefs();
        String fresh = deviceId();
        assertTrue(fresh.matches("[0-9a-f]{32}"));
        assertNotEquals(id, fresh);
    }

    @Test
    public void placeholderMacAndNoImeiStillGiveAnId() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The shadowed Wi-Fi info reports the placeholder MAC, so the id cannot come from a real
        // MAC.
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:00:00:00");
        String id = deviceId();
        assertTrue(id, id.matches("[0-9a-f]{32}"));
    }
}
