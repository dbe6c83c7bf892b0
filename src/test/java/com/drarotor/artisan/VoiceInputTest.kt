/*
 * Drives the demo voice-input screen: each recognition result is fed by hand to the latest speech
 * recognizer. The recognised 12 ends up in the text view and is spoken back with 录入成功. The later
 * 十二 leaves both unchanged.
 */
package com.drarotor.artisan

import android.os.Bundle
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.widget.TextView
import com.drarotor.artisan.xunfei.XunfeiDemoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

class VoiceInputTest : AppTest() {

    @Test
    fun spokenNumbersAreAppendedAndSpokenBack() {
        val demo = launch(XunfeiDemoActivity::class.java)
        // The engine is read by reflection from the private textToSpeech field of demo.tts's
        // class.
        val field = demo.tts.javaClass.getDeclaredField("textToSpeech").apply { isAccessible = true }
        val tts = field.get(demo.tts) as TextToSpeech
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        // The init listener is called by hand with SUCCESS, after Chinese is marked available, so
        // the engine counts as ready.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)

        fun say(text: String) {
            demo.findViewById<TextView>(R.id.btn).performClick()
            waitUntil { true }
            val results = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) }
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results)
        }
        say("12")
        say("十二")
        assertEquals("12", demo.tv.text.toString())
        assertEquals("12录入成功", shadowOf(tts).lastSpokenText)
    }
}
