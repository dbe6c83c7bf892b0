/*
 * Stand-in for the iFlytek speech SDK's SpeechError (not served).
 */
package com.iflytek.cloud;

public class SpeechError {
    private final int errorCode;
    private final String message;

    SpeechError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
