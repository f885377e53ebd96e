package com.tallenex.digitoon.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowViewRootImpl

/**
 * The start command's host part (tools/start.sh runs it; it is not one of the tests): MainActivity
 * against the backend stand-in, driven by the D-pad keys read from the file that the property
 * digitoon.keys names (up, down, left, right, enter, back; one a line). After each key the screen is
 * saved as a PNG whose path is printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    /**
     * Only these words are keys. Any other line is reported and skipped.
     */
    private val keyCodes = mapOf(
        "up" to KeyEvent.KEYCODE_DPAD_UP, "down" to KeyEvent.KEYCODE_DPAD_DOWN,
        "left" to KeyEvent.KEYCODE_DPAD_LEFT, "right" to KeyEvent.KEYCODE_DPAD_RIGHT,
        "enter" to KeyEvent.KEYCODE_DPAD_CENTER, "back" to KeyEvent.KEYCODE_BACK,
    )

    @Test
    fun run() = AppRule(deepLink = System.getProperty("digitoon.link")).also { giveAvcDecoder() }.launch {
        println("Backend stand-in: ${server.url}")
        var shot = 0
        fun settle(millis: Long) {
            // The main looper's clock is stepped along with Compose, no faster than real time, so
            // that playback goes on at its pace while the screen settles.
            val start = System.currentTimeMillis()
            var stepped = 0L
            // Steps are 20 ms, matching stepClock. When stepping gets ahead of the wall clock, the
            // loop sleeps the difference, so 5000 ms is 250 steps taking at least five seconds.
            while (stepped < millis) {
                stepClock()
                stepped += 20
                (start + stepped - System.currentTimeMillis()).takeIf { it > 0 }?.let { Thread.sleep(it) }
            }
        }
        fun save(name: String) = scenario.onActivity { activity ->
            val view = activity.window.decorView
            // createBitmap throws on a zero width or height, so the window must already be laid
            // out.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            // Dialogs have windows of their own: each is drawn centred on top, as it shows.
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
                val top = dialog.window!!.decorView
                canvas.save()
                // For example, a 400-wide dialog on a 960-wide window is drawn from x 280.
                canvas.translate((view.width - top.width) / 2f, (view.height - top.height) / 2f)
                top.draw(canvas)
                canvas.restore()
            }
            // The three-digit counter keeps the files in order by name: 000-start, then 001 with
            // the first key, and so on.
            val file = File("target/screens/%03d-%s.png".format(shot++, name)).absoluteFile
            file.parentFile.mkdirs()
            // PNG is lossless, so the quality argument has no effect.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen: $file")
        }
        // A TV has no touch screen: its windows start out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        settle(5000)
        save("start")
        println("Type up, down, left, right, enter or back, one a line; end the input to stop.")
        // Without digitoon.keys the lines come from standard input, until that input ends.
        File(System.getProperty("digitoon.keys") ?: "/dev/stdin").forEachLine { line ->
            val key = line.trim().lowercase()
            val code = keyCodes[key]
            if (code == null) {
                println("Unknown key: $key")
                return@forEachLine
            }
            scenario.onActivity {
                // Keys go to the dialog on top, if one shows, through its window's view root, as on a device.
                val windows = listOf(it.window) + ShadowDialog.getShownDialogs().filter { d -> d.isShowing }.map { d -> d.window!! }
                // The last shown dialog counts as the top window.
                val root = windows.last().decorView
                // The window manager gives the top window focus, and takes it from those below.
                windows.map { w -> w.decorView }.filter { v -> v.hasWindowFocus() != (v == root) }
                    .forEach { v -> Shadow.extract<ShadowViewRootImpl>(v.viewRootImpl).callWindowFocusChanged(v == root) }
                // Each key is sent as a press: a down event, then an up event, each stamped with
                // the current uptime.
                listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { action ->
                    val now = SystemClock.uptimeMillis()
                    root.viewRootImpl.dispatchInputEvent(KeyEvent(now, now, action, code, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_DPAD))
                }
            }
            // After each key, 1.5 s for focus moves and loads to settle before the shot.
            settle(1500)
            save(key)
        }
    }
}
