/*
 * Contract for speaking a nullable text and stopping that speech.
 */
package com.drarotor.artisan.app

interface TTS {
    fun playText(playText: String?)

    fun stopSpeak()
}
