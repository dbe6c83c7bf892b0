/*
 * Stand-in for the iFlytek speech SDK's SpeechUtility, which no registry serves. There is no speech
 * service here: createUtility only makes the utility object.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
