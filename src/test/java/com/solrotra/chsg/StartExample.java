/*
 * Runs one session in the order a game would: listener, login, a purchase, four role reports, a
 * share, the support page, a user switch and exit, then dumps the Baidu log. Steps that answer
 * through the listener go through play. The role reports are awaited on the server's list instead.
 * The share, support and exit results are read from Robolectric's shadows and from the trapped
 * exit.
 */
package com.solrotra.chsg;

import static com.solrotra.chsg.GameHost.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalterio.server.SdkServer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, as in the README: not a test (mvn test leaves it out) and it asserts nothing.
 * It starts the SDK server stand-in, launches MainActivity as Android does, and plays the Unity
 * game's part, printing what comes back. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final List<String> calls = new ArrayList<>();

    /**
     * Prints the call, runs it and blocks until the listener adds at least one record, so each
     * step starts after the previous answer; it therefore suits only calls that answer through the
     * listener.
     */
    private void play(String call, Runnable action) throws InterruptedException {
        System.out.println("game -> " + call);
        int before = calls.size();
        action.run();
        await(() -> calls.size() > before);
    }

    @Test
    public void run() throws Exception {
        SdkServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameHost.giveToast(activity);
        System.out.println("MainActivity up, xgToken " + activity.xgToken);

        // Setting the listener counts as answered once the init records arrive.
        play("SetRastarListener", () -> activity.SetRastarListener(GameHost.listener(calls)));
        play("LoginRastar", activity::LoginRastar);
        // No pay code is preset, so Baidu answers unpaid and the game hears onPaySuccess [false].
        play("BuyGoods 6 yuan", () -> activity.BuyGoods("6", "o1", "60 gems", "cp1", "r1", "hero", "3", "z1", "zone 1"));
        System.out.println("game -> UploadCreateRole, UploadEnterServer, UploadLevelup, UploadModifyName");
        activity.UploadCreateRole("r1", "hero", "1", "z1", "zone 1", "100", "1700000000");
        activity.UploadEnterServer("r1", "hero", "1", "z1", "zone 1", "100", "1700000000");
        activity.UploadLevelup("r1", "hero", "2", "z1", "zone 1", "100", "1700000000", "1700000600");
        activity.UploadModifyName("r1", "king", "2", "z1", "zone 1", "100", "1700000000", "hero");
        // The list is not cleared here and may already hold earlier reports, hence at least four
        // rather than exactly four.
        await(() -> SdkServer.roleReports.size() >= 4);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // As in ShareTest, the first stored image's URI is mapped to this stream, so the written
        // picture can be decoded and measured.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), stored);
        play("Share 400x200 image toward 100x100", () -> activity.Share("b1", "1", png.toByteArray(), 100, 100));
        // The chooser is the next started activity; the SEND intent wrapped inside it carries the
        // stored image's URI.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        Bitmap shared = BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size());
        System.out.println("chooser for " + send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class) + ", image "
                + shared.getWidth() + "x" + shared.getHeight() + ", toast " + ShadowToast.getTextOfLatestToast());

        System.out.println("game -> CallSupport");
        activity.CallSupport();
        System.out.println("opened " + shadowOf(activity).getNextStartedActivity().getDataString());

        play("SwitchUser", activity::SwitchUser);
        // ExitGame ends the process, which trapExit turns into ExitTrapped; nothing prints here if
        // no exit happens.
        try {
            GameHost.trapExit(activity::ExitGame);
        } catch (GameHost.ExitTrapped exit) {
            System.out.println("process ended with exit code " + exit.status + "; activity finishing: " + activity.isFinishing());
        }
        // Everything BDGameSDK logged during the run, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BDGameSDK")) {
            System.out.println("Baidu SDK: " + item.msg);
        }
    }
}
