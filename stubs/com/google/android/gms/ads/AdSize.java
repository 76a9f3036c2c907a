package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize: an ad's width and height in dp, which no ad uses here.
 */
public class AdSize {

    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
