/*
 * Speaks Chinese text with the platform engine through one shared instance. The engine starts
 * asynchronously, so onInit sets isReady, and playText drops text until then, or for good if
 * Chinese data is missing or unsupported.
 */
package com.drarotor.artisan.app

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * 系统自带的文字转语音
 */
class SystemTTS private constructor(context: Context) : TTS, TextToSpeech.OnInitListener {
    /**
     * applicationContext keeps the shared instance from holding the caller's Activity.
     */
    private val textToSpeech = TextToSpeech(context.applicationContext, this)
    private var isReady = false

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = textToSpeech.setLanguage(Locale.CHINA)
            isReady = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED
        }
    }

    override fun playText(playText: String?) {
        if (isReady && playText != null) {
            // QUEUE_FLUSH cuts off whatever is being spoken and replaces it.
            textToSpeech.speak(playText, TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    override fun stopSpeak() {
        textToSpeech.stop()
    }

    companion object {
        private var instance: SystemTTS? = null

        @JvmStatic
        fun getInstance(context: Context): SystemTTS {
            return instance ?: SystemTTS(context).also { instance = it }
        }
    }
}
