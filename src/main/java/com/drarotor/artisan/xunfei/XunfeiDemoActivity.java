/*
 * Captures spoken numbers through the iFlytek speech SDK, appends them to a text view and confirms
 * each one aloud with system text-to-speech. A button click or the first press of the headset hook
 * key starts a listening session without a dialog. The recognizer callbacks set and clear isVoice,
 * which stops a second session from starting while speech is in progress. parseVoice flattens each
 * JSON result into the top word candidates. Only text that parses as a number is appended and
 * announced. initSpeech runs the same result handling through the SDK's dialog UI instead.
 */
package com.drarotor.artisan.xunfei;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarotor.artisan.R;
import com.drarotor.artisan.app.SystemTTS;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class XunfeiDemoActivity extends Activity {
    public TextView tv;
    public SystemTTS tts;
    /**
     * Becomes true when the recognizer reports speech has begun, and false again at end of speech
     * or on error; while true, initSpeechNOUI returns without starting a session.
     */
    private boolean isVoice=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result callbacks use this to speak the confirmation after a number is accepted.
        tts = SystemTTS.getInstance(this);
        setContentView(R.layout.activity_xunfeidemo);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 initSpeechNOUI();
            }
        });
         tv = (TextView) findViewById(R.id.tv);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //开始按下按键的时候开始语音识别
        if (KeyEvent.KEYCODE_HEADSETHOOK == keyCode && event.getRepeatCount() == 0) {
            initSpeechNOUI();
        }
        // Returning true for the headset hook consumes that key; every other key goes to the
        // default handling.
        return KeyEvent.KEYCODE_HEADSETHOOK == keyCode || super.onKeyDown(keyCode, event);
    }



    //弹框语音
    public void initSpeech(final Context context) {
        //1.创建RecognizerDialog对象
        RecognizerDialog mDialog = new RecognizerDialog(context, null);
        //2.设置accent、language等参数
        mDialog.setParameter("language", "zh_cn");  // 设置中文
        mDialog.setParameter("accent", "mandarin");
        mDialog.setParameter("nunum", "1");

        //3.设置回调接口
        mDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                Log.i("wsy", recognizerResult.getResultString());
                //解析数据 挑出可以用来转换的 语音指令
                String r=parseVoice(recognizerResult.getResultString());
                // Text that is not a number, including an empty string, makes parseDouble throw,
                // and the catch drops it silently.
                try {
                    // 只接受数字结果
                    Double.parseDouble(r);
                    // Appends rather than replaces, so results "12" then "5" leave the view
                    // reading "125".
                    tv.setText(tv.getText().toString()+r);
                    tts.playText(r+"录入成功");
                } catch (Exception e) {

                }


            }

            @Override
            public void onError(SpeechError speechError) {
                //控制台进行错误信息的打印log
                Log.i("wsy", speechError.getMessage() + " and " + speechError.getErrorCode());
            }
        });
        //4.显示Dialog
        mDialog.show();
    }




    //去掉dialog
    public void initSpeechNOUI() {
        // Guards against overlapping sessions while one is already hearing speech.
        if (isVoice){
            return;
        }
        //1.创建SpeechRecognizer对象
        SpeechRecognizer mIat =  SpeechRecognizer.createRecognizer(this, null);
        //2.设置听写参数
        mIat.setParameter("cloud_grammar", null);
        mIat.setParameter("subject", null);
        //设置返回结果格式
        mIat.setParameter("result_type", "json");
        //设置听写引擎
        mIat.setParameter("engine_type", "cloud");

        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点
        mIat.setParameter("vad_eos", "1000");
        // 设置标点符号
        mIat.setParameter("asr_ptt", "1");

        //3.开始听写
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volumeInput, byte[] bytes) {

            }

            @Override
            public void onBeginOfSpeech() {
                // Set here, once speech is detected, rather than when listening starts.
                isVoice=true;
                Toast.makeText(XunfeiDemoActivity.this,"请开始录入",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEndOfSpeech() {
                isVoice=false;
                Toast.makeText(XunfeiDemoActivity.this,"录入结束",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                Log.i("wsy", recognizerResult.getResultString());

                //解析数据 挑出可以用来转换的 语音指令
                String r=parseVoice(recognizerResult.getResultString());
                try {
                    // 只接受数字结果
                    Double.parseDouble(r);
                    // Appends in the same way as the dialog path: the new number goes after the
                    // existing text and is then announced with a success phrase.
                    tv.setText(tv.getText().toString()+r);
                    tts.playText(r+"录入成功");
                } catch (Exception e) {

                }


            }
            /**
             * 扩展用接口
             *
             */
            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Log.i("wsy", "onEvent");
            }

            @Override
            public void onError(SpeechError speechError) {
                // Clearing the flag on error lets the next button or key press start a new
                // session.
                isVoice=false;
                Toast.makeText(XunfeiDemoActivity.this,"出现错误，请检查手机麦克风权限是否打开",Toast.LENGTH_SHORT).show();
            }

        });

    }


    //解析数据 挑出可以用来转换的 语音指令
    public String parseVoice(String jsonData) {
        Gson gson = new Gson();
        // Gson maps the "ws" array of word segments, each holding a candidate list "cw" whose
        // entries carry the text "w".
        Voice voiceBean = gson.fromJson(jsonData, Voice.class);

        StringBuffer sb = new StringBuffer();
        ArrayList<Voice.WSBean> ws = voiceBean.ws;
            for (Voice.WSBean wsBean : ws) {
                // Only the first candidate of each segment is used, so for segments whose top
                // texts are "12" and "。" the result is "12".
                String w = wsBean.cw.get(0).w;
               // Only an exact full stop is skipped; any other punctuation stays and makes the
               // numeric check in the callers fail.
               if (w.equals("。")){
                   continue;
               }
                sb.append(w);
            }
        return sb.toString();


    }
}
