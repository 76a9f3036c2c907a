package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: an ad's width and height in dp.
 */
public class AdSize {

    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
