/*
 * Drives screens outside the main scan flow through MainActivity's navController, and renders the
 * composable previews in a bare compose rule. OtherScreensTest uses Host, so permissions and
 * Bluetooth are set before the activity starts; open navigates and then waits for composition to
 * settle. PreviewsTest has no activity, and one of its tests draws a preview into a bitmap at
 * xhdpi to check that it scales by dp.
 */
package com.example.leofindit

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.SemanticsMatcher
import com.example.leofindit.composables.ManualScanningPreview
import com.example.leofindit.composables.PreviewScanAnimation
import com.example.leofindit.composables.PreviewScanAnimationNoBackground
import com.example.leofindit.composables.trackerDetails.MapViewPreview
import com.example.leofindit.composables.trackerDetails.ObserveTrackerPreview
import com.example.leofindit.composables.trackerDetails.TrackerDetailsPreview
import com.example.leofindit.composables.trackerDetails.TrackerHistoryPreview
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {
    private val host = Host()

    @get:Rule
    val rule = host.rule
    private val ui get() = host.compose

    private fun open(route: String) {
        // navigate has to run on the main thread, and waitForIdle lets the new destination compose
        // before the next assertion runs.
        ui.runOnUiThread { ui.activity.navController.navigate(route) }
        ui.waitForIdle()
    }

    @Test
    fun tapToStartOpensScanListWhoseRowsOpenTheDetailsRoute() {
        open("Start Scan")
        ui.onNodeWithText("Tap to Start").performClick()
        ui.onNodeWithText("Scanning Devices!").assertIsDisplayed()
        ui.onNodeWithContentDescription("Play Button").performClick()
        ui.onNodeWithContentDescription("Pause Button").assertExists()
        ui.onAllNodesWithText("No Name Found").onFirst().performClick()
        ui.onNodeWithText("Device is out of range").assertIsDisplayed()
        // Navigation reports a destination's route as its pattern with placeholders, not as the
        // filled-in path, so that pattern is what is compared.
        assertEquals("Device Details/{name}/{address}", ui.activity.navController.currentDestination?.route)
    }

    @Test
    fun filterSideSheetOpensBySwipeAndItsArrowClosesIt() {
        open("Scan List")
        // A swipe to the right that starts one pixel from the left edge opens the filter side
        // sheet.
        ui.onRoot().performTouchInput { swipeRight(startX = 1f) }
        ui.onNodeWithText("Signal Strength: 0%").assertIsDisplayed()
        // The first node with a SetProgress action is taken to be the slider. A value of 42.3 must
        // read 43%, so the label does not truncate.
        ui.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onFirst()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(42.3f) }
        ui.onNodeWithText("Signal Strength: 43%").assertIsDisplayed()
        ui.onNodeWithContentDescription("Left Arrow").performClick()
        ui.onNodeWithText("Signal Strength: 43%").assertIsNotDisplayed()
    }

    @Test
    fun observeTrackerBackArrowPops() {
        open("Observe Tracker")
        ui.onNodeWithText("If you are not sure", substring = true).assertIsDisplayed()
        // The first clickable node on Observe Tracker is taken as its back control, and popping it
        // lands on Manual Scan, the start screen.
        ui.onAllNodes(hasClickAction()).onFirst().performClick()
        ui.onNodeWithText("Manual Scan").assertIsDisplayed()
        open("Tracker History")
        ui.onNodeWithText("Tracker History").assertIsDisplayed()
    }
}

@RunWith(RobolectricTestRunner::class)
class PreviewsTest {
    @get:Rule
    val ui = createComposeRule()

    @Test
    fun everyPreviewRenders() {
        // All the previews share one Column, so a single composition holds them all; the text
        // checks show that the map, details and tracker previews drew their content.
        ui.setContent {
            Column {
                ManualScanningPreview()
                PreviewScanAnimation()
                PreviewScanAnimationNoBackground()
                MapViewPreview()
                TrackerHistoryPreview()
                ObserveTrackerPreview()
                TrackerDetailsPreview()
            }
        }
        ui.onNodeWithText("The map is unavailable because the tracker is ignored.").assertExists()
        ui.onNodeWithText("AirTag").assertExists()
        ui.onNodeWithText("Manufacturer: Apple").assertExists()
        ui.onNodeWithText("Manufacture's Website").assertExists()
    }

    /**
     * The xhdpi qualifier gives a density of 2, so each dp is two pixels, and a layout measured in
     * raw pixels would draw at half the size.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scanningAnimationIsDrawnInDpOnADenseScreen() {
        // The view is captured during composition so that its measured size can be read after
        // waitForIdle.
        lateinit var view: android.view.View
        ui.setContent { view = LocalView.current; PreviewScanAnimationNoBackground() }
        ui.waitForIdle()
        // NATIVE graphics mode makes Robolectric really rasterise the Canvas, so getPixel reads
        // drawn colours.
        val image = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(image))
        // 250dp at two pixels per dp: the dark centre's 15dp radius is 30px, so 20px out is dark.
        val centre = image.getPixel(250 + 20, 250)
        assertEquals(0, android.graphics.Color.red(centre))
    }
}
