package com.drarotor.artisan.xunfei

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.io.IOException

/**
 * 播放音频的方法
 */
class AudioPlayUtil(var context: Context) {
    companion object {
        var player = MediaPlayer()
    }

    var mAudioPlayUtil: AudioPlayUtil? = null


    /**
     * MediaPlayer播放音频文件
     * 播放前，先将上次结束播放
     * @param resId
     */
    fun playAudioFileMediaPlayer(resId: Int) {
        Handler(Looper.getMainLooper()).post {

            // 先停掉原来的
            stopAudioPlayMediaPlayer()

            // 读取音频的文件描述
            val file = context.resources.openRawResourceFd(resId)
            try {
                player.setDataSource(file.fileDescriptor, file.startOffset, file.length)
                player.setAudioStreamType(AudioManager.STREAM_RING)
                // 设置循环
                player.isLooping = true
                // Go into the Prepared state
                // 预加载
                player.prepare()
                // 关闭fd
                file.close()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.i("wsy", e.localizedMessage)
            }
            // Go into the Started state
            // 开启播放模式
            player.start()
        }
    }

    /**
     * 通过MediaPlayer停止音频
     */
    fun stopAudioPlayMediaPlayer() {
        if (player.isPlaying) {
            player.pause()
        }
        player.stop()
        // Seek to the beginning, ready to play again
        // 重置，准备重新播放
        player.reset()
    }
}
