package com.drarotor.artisan

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.drarotor.artisan.app.AndroidApplication
import com.drarotor.backend.Backend
import com.wusy.wusylibrary.util.SharedPreferencesUtil
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Runs the app under Robolectric against the stand-in backend: the app's ServiceIp setting points at it
 * before the application starts its work.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    lateinit var backend: Backend
    val app: AndroidApplication get() = RuntimeEnvironment.getApplication() as AndroidApplication

    @Before
    fun startBackend() {
        backend = Backend.start(0)
        SharedPreferencesUtil.getInstance(app).saveData("ServiceIp", backend.url())
        app.onCreate()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** Runs the main looper, with real time passing for the app's threads, until the check holds. */
    fun waitUntil(timeoutMs: Long = 8000, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return check()
    }

    fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    /** Starts the activity that [from] asked for, as Android would, or null once none comes. */
    fun next(from: Activity, timeoutMs: Long = 8000): Activity? {
        var intent: android.content.Intent? = null
        waitUntil(timeoutMs) { shadowOf(from).nextStartedActivity.also { intent = it } != null }
        val started = intent ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(started.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, started).setup().get()
    }

    /** The texts the screen shows, top to bottom. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) (if (v.text.isNotEmpty()) v.text else v.hint)?.let { if (it.isNotEmpty()) out.add(it.toString()) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
