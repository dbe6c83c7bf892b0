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
        // FileProvider keeps the roots of the first files dirs it saw; each test has dirs of its own
        (android.support.v4.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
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

    fun <T : Activity> launch(cls: Class<T>, extras: android.os.Bundle? = null): T =
            Robolectric.buildActivity(cls, android.content.Intent(app, cls).apply { extras?.let { putExtras(it) } }).setup().get()

    /** Logs in on the login screen, as a user does; returns the main screen it opens. */
    fun login(userName: String = "zhangsan", pwd: String = "123456"): Activity {
        val login = launch(com.drarotor.artisan.login.view.LoginView::class.java)
        login.findViewById<android.widget.EditText>(R.id.etUserName).setText(userName)
        login.findViewById<android.widget.EditText>(R.id.etPassword).setText(pwd)
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        return next(login)!!
    }

    /** Logs out from the main screen as a user does: 退出登录 on the Me tab, confirmed. */
    fun logout(main: Activity) {
        main.findViewById<ViewGroup>(R.id.bottomSelectView).getChildAt(3).performClick()
        waitUntil { true }
        main.findViewById<View>(R.id.tvLogout).performClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
    }

    /** Taps the row at position of a list, laid out as on screen. */
    fun click(rv: android.support.v7.widget.RecyclerView, position: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, rv.measuredHeight.coerceAtLeast(5000))
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Lays out a pull-to-refresh layout [height] pixels high and pulls its list up from near its end. */
    fun pullUp(refresh: com.scwang.smartrefresh.layout.SmartRefreshLayout, height: Int) {
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        refresh.layout(0, 0, 1000, height)
        for ((action, y) in listOf(android.view.MotionEvent.ACTION_DOWN to 1000f, android.view.MotionEvent.ACTION_MOVE to 900f,
                android.view.MotionEvent.ACTION_MOVE to 200f, android.view.MotionEvent.ACTION_UP to 200f))
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 500f, y, 0))
    }

    /** The result an activity finished with: its code and data. */
    fun result(activity: Activity): Pair<Int, android.content.Intent?> =
            shadowOf(activity).resultCode to shadowOf(activity).resultIntent

    /** Starts the activity that [from] asked for, as Android would, or null once none comes. */
    fun next(from: Activity, timeoutMs: Long = 8000): Activity? {
        var intent: android.content.Intent? = null
        waitUntil(timeoutMs) { shadowOf(from).nextStartedActivity.also { intent = it } != null }
        return start(intent ?: return null)
    }

    /** Starts the activity an intent names, as Android would. */
    fun start(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lays a list out tall enough for all its rows and reads the text of the view [id] in each (not the empty view). */
    fun rows(rv: android.support.v7.widget.RecyclerView, id: Int): List<String> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        rv.layout(0, 0, 1000, 20000)
        return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /** The shown view under [v] whose text is [text]. */
    fun findText(v: View, text: String): View {
        if (v.visibility != View.VISIBLE) throw NoSuchElementException(text)
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) runCatching { return findText(v.getChildAt(i), text) }
        throw NoSuchElementException(text)
    }

    /** Taps the label [text] shown under [root], as a user does: the label, or the clickable view that holds it, takes the tap. */
    fun tapLabel(root: View, text: String) {
        var v: View? = findText(root, text)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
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
