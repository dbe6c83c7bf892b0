/*
 * Stand-in for the iFlytek speech SDK's RecognizerDialog (not served): a small dialog shown while the stand-in
 * SpeechRecognizer (Android's own recognizer) listens; it closes on the result or the error.
 */
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {
    private final Context context;
    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    /**
     * The library takes an InitListener here. This stub takes any Object and only passes it on to
     * createRecognizer.
     */
    public RecognizerDialog(Context context, Object initListener) {
        this.context = context;
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setParameter(String key, String value) {
        recognizer.setParameter(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage("请说话…").create();
        dialog.show();
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                dialog.dismiss();
                listener.onResult(result, isLast);
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            @Override
            public void onError(SpeechError error) {
                dialog.dismiss();
                listener.onError(error);
            }
        });
    }
}
