/*
 * Stand-in for the iFlytek speech SDK's SpeechConstant, which no registry serves: the parameter names the app uses.
 */
package com.iflytek.cloud;

public class SpeechConstant {
    /**
     * Only APPID is defined; the SDK's SpeechConstant has many more parameter names.
     */
    public static final String APPID = "appid";
}
