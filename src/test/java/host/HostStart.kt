/*
 * Resets the shared test state, launches the host example and prints the stub server's origin and
 * each visible text or hint on the login screen. It then lays the window out at exactly 1080 by
 * 1920, draws it into a bitmap of that size with Robolectric's native graphics and writes it out
 * as a PNG.
 */
package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start command (not part of the test run): starts the stub server and the host example,
 * prints the texts the login screen shows and writes target/login-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostStart {
    @Test
    fun start() {
        Hosted.reset()
        println("Stub server: " + Hosted.server.origin())
        val root = Hosted.launch().window.decorView
        println("The login screen shows:")
        texts(root).forEach { println("  $it") }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/login-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }

    private fun texts(view: View): List<String> = when {
        // isShown also checks every ancestor, so a hidden container drops its whole subtree.
        !view.isShown -> emptyList()
        // A blank text falls back to the hint; if both are blank or null, the view adds nothing.
        // An empty e-mail field with a hint therefore lists its hint.
        view is TextView -> listOfNotNull((view.text?.toString() ?: "").ifBlank { view.hint?.toString() }?.ifBlank { null })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
