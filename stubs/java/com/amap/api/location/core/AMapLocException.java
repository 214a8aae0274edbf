/*
 * Device stand-in for the AMap location SDK (old 1.x API, not served): the error attached to an
 * AMapLocation. Code 0 means the fix is good.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /** 0 when the location succeeded. */
    public int getErrorCode() {
        return errorCode;
    }
}
