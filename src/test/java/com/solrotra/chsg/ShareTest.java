/*
 * Feeds MainActivity.Share encoded image bytes and checks four results: the chooser it opens, the
 * image it stores through the content resolver, the callback to the game and the toast. Each test
 * gets a fresh activity with the recording listener. The callback carries 0 for a shared image and
 * 1 for bytes that do not decode.
 */
package com.solrotra.chsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final List<String> calls = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameHost.giveToast(activity);
        activity.SetRastarListener(GameHost.listener(calls));
    }

    @Test
    public void imageIsScaledAndShared() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Uri stored = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // Share is expected to store the picture as the first external media image; registering a
        // stream for that URI captures the written bytes for decoding below.
        shadowOf(activity.getContentResolver()).registerOutputStream(stored, saved);

        activity.Share("b1", "1", png.toByteArray(), 500, 500);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(stored, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        Bitmap shared = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // A 2000x1000 picture asked toward 500x500 comes back 1000x500: one factor of 0.5 on both
        // sides brings the height to the target and keeps the 2:1 shape.
        assertEquals(1000, shared.getWidth());
        assertEquals(500, shared.getHeight());
        assertEquals("shareCallBack [0]", calls.get(calls.size() - 1));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bytesThatAreNoImageFail() {
        // Text bytes decode to no bitmap, which must end in the failure callback and the failure
        // toast.
        activity.Share("b1", "1", "no image".getBytes(), 500, 500);
        assertEquals("shareCallBack [1]", calls.get(calls.size() - 1));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
