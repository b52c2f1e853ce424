/*
 * Builds one ACTION_SEND intent from RastarShareParams, opens the system chooser for it and
 * reports to RSShareResultCallback. A text share carries the title and description. An IMAGE share
 * first writes the bitmap as a PNG into the shared image collection, then attaches that URI with
 * read permission. Each call gives the callback exactly one onFail or onSuccess.
 */
package com.dalterio.module.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalterio.module.share.bean.RastarShareParams;
import com.dalterio.module.share.bean.ShareContentType;
import com.dalterio.module.share.callback.RSShareResultCallback;

import java.io.OutputStream;

/**
 * Shares through Android's share sheet. An image is written to the media store, so that the app
 * that takes the share can open it as a stream.
 */
public class RastarShareCore {
    /**
     * Created lazily by getInstance; the synchronized method stops two threads from each making an
     * instance.
     */
    private static RastarShareCore instance;

    public static synchronized RastarShareCore getInstance() {
        if (instance == null) {
            instance = new RastarShareCore();
        }
        return instance;
    }

    public void oneKeyShare(Activity activity, RastarShareParams params, RSShareResultCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, params.getDescription());
        send.setType("text/plain");
        // Only IMAGE switches to an image share. Any other content type, null included, sends text
        // only.
        if (params.getContentType() == ShareContentType.IMAGE) {
            if (params.getImageBit() == null) {
                callback.onFail("没有可分享的图片");
                return;
            }
            Uri image = saveImage(activity.getContentResolver(), params);
            if (image == null) {
                callback.onFail("图片保存失败");
                return;
            }
            send.putExtra(Intent.EXTRA_STREAM, image);
            // The MIME type is replaced after the text extras were set, so an image share still
            // carries the subject and text.
            send.setType("image/png");
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            activity.startActivity(Intent.createChooser(send, params.getTitle()));
        } catch (ActivityNotFoundException e) {
            callback.onFail("没有可分享的应用");
            return;
        }
        // Success means only that the chooser was started. Whether the user finished a share in
        // another app is not reported.
        callback.onSuccess();
    }

    private Uri saveImage(ContentResolver resolver, RastarShareParams params) {
        ContentValues values = new ContentValues();
        // The display name is share_ plus the current millisecond count, so each share gets its
        // own file name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "share_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (image == null) {
            return null;
        }
        try {
            OutputStream out = resolver.openOutputStream(image);
            params.getImageBit().compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return image;
        } catch (Exception e) {
            // If writing fails, the row inserted above is removed so no empty image entry stays
            // behind, and the caller then reports a failure.
            resolver.delete(image, null, null);
            return null;
        }
    }
}
