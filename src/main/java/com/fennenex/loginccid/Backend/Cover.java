/*
 * Holds cover image data filled in by Gson, with each field bound to the JSON key named in its
 * @SerializedName and read back only through getters. The class keeps its implicit no-argument
 * constructor, so the field initializers run and a key missing from the JSON leaves strings empty
 * and numbers at zero.
 */
package com.fennenex.loginccid.Backend;

import com.google.gson.annotations.SerializedName;

public final class Cover {
    @SerializedName(value = "coverPosition")
    private float coverPosition;

    @SerializedName(value = "dominantColor")
    private String dominantColor = "";

    @SerializedName(value = "fullUrl")
    private String fullUrl = "";
    @SerializedName(value = "height")
    private int height;

    @SerializedName(value = "url")
    private String url = "";

    /**
     * Each getter returns its own field as stored, with no fallback from one URL variant to
     * another.
     */
    @SerializedName(value = "url2x")
    private String url2x = "";

    @SerializedName(value = "url3x")
    private String url3x = "";

    @SerializedName(value = "width")
    private int width;

    public final float getCoverPosition() {
        return this.coverPosition;
    }

    public final String getDominantColor() {
        return this.dominantColor;
    }

    public final String getFullUrl() {
        return this.fullUrl;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getUrl2x() {
        return this.url2x;
    }

    public final String getUrl3x() {
        return this.url3x;
    }

    public final int getWidth() {
        return this.width;
    }
}
