/*
 * Carries the share's inputs from the game to RastarShareCore.oneKeyShare, as plain getters and
 * setters with no checks.
 */
package com.dalterio.module.share.bean;

import android.graphics.Bitmap;

/**
 * What to share: title and description as text, and for an image share the image.
 */
public class RastarShareParams {
    private String title;
    private String description;
    /**
     * Only IMAGE changes oneKeyShare's behaviour; null is allowed and means a text share.
     */
    private ShareContentType contentType;
    /**
     * Required when contentType is IMAGE; oneKeyShare fails with a message if it is null.
     */
    private Bitmap imageBit;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public ShareContentType getContentType() { return contentType; }

    public void setContentType(ShareContentType contentType) { this.contentType = contentType; }

    public Bitmap getImageBit() { return imageBit; }

    public void setImageBit(Bitmap imageBit) { this.imageBit = imageBit; }
}
