package com.drarotor.artisan

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.drarotor.artisan.login.view.WelComeView
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README): the stand-in backend, then the launcher activity, followed to the
 * screen it leads to; prints what each screen shows and saves a screenshot of the last one.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        println("stand-in backend: ${backend.url()}")
        var screen: Activity? = launch(WelComeView::class.java)
        var last: Activity = screen!!
        while (screen != null) {
            // The condition is never met, so each screen gets the full second to load before its
            // texts are printed.
            waitUntil(1000) { false }
            println("screen ${screen.javaClass.simpleName}: ${texts(screen)}")
            last = screen
            // The loop ends when no further screen opens within six seconds.
            screen = next(screen, 6000)
        }
        val view = last.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, which a view that was never laid
        // out has.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
