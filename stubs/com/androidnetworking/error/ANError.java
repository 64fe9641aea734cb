// Stand-in for the Fast Android Networking library's error (android-networking is not served by
// the registry): the HTTP code (0 when no answer came) and a detail word, as the library gives.
package com.androidnetworking.error;

public class ANError extends Exception {
    private int errorCode = 0;
    private String errorDetail;

    public ANError(String errorDetail, Throwable cause) {
        super(cause);
        this.errorDetail = errorDetail;
    }

    public ANError(int errorCode, String errorDetail) {
        super(errorDetail);
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorDetail() { return errorDetail; }
}
