/*
 * Runs as a JUnit test so that Robolectric can host the whole activity. The Host rule sets up
 * permissions and Bluetooth first, and the printed semantics tree and the saved PNG let someone
 * inspect the screen without a device.
 */
package com.example.leofindit

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.example.leofindit.stubs.NearbyTrackers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app the way the host would (`mvn -B test -Dtest=StartApp`): taps play, lets the
 * stand-in trackers advertise, prints the screen's text and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val host = Host()

    @get:Rule
    val rule = host.rule

    @Test
    fun start() {
        host.compose.onNodeWithContentDescription("Start Scan").performClick()
        NearbyTrackers.advertiseAll()
        // Lets the list recompose with every tracker before the tree is printed and the screen is
        // drawn.
        host.compose.waitForIdle()
        println(host.compose.onRoot().printToString())
        val view = host.compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, so writing fails unless a target folder
        // exists there.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
