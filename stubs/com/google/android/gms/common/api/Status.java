package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status: the code of a call's result, 0 for success.
 */
public class Status {

    public static final Status SUCCESS = new Status(0);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
