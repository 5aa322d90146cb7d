/*
 * Checks that MainActivity sets content that renders into a 480×900 offscreen scene, that cellsFor
 * gives four cells for the 2×2 grid and cols × rows cells for the stored custom grid, and that a
 * landscape configuration change keeps the same activity instance.
 */
package com.brivotia.piccollage

import android.content.res.Configuration
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Test
    fun startsTheEditorAndLaysOutTheChosenType() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("PicCollage", activity.getString(R.string.app_name))
        // render(0) draws one frame at time zero; a null result would mean the content failed to
        // draw.
        val scene = ImageComposeScene(480, 900, Density(1f), Dispatchers.Main) { activity.content!!() }
        assertNotNull(scene.render(0))
        scene.close()

        val grid = SettingsStore.loadCustomGrid(activity)
        assertEquals(4, cellsFor(CollageType.GRID_2X2, grid).size)
        assertEquals(grid.cols * grid.rows, cellsFor(CollageType.CUSTOM, grid).size)
    }

    /** The editor's photos and choices live in the activity's composition, so turning the screen must not recreate it. */
    @Test
    fun turningTheScreenKeepsTheActivity() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Swapping width and height in dp along with the orientation mimics turning the device.
        controller.configurationChange(Configuration(activity.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            screenWidthDp = activity.resources.configuration.screenHeightDp
            screenHeightDp = activity.resources.configuration.screenWidthDp
        })
        // The controller returns a new instance when a change recreates the activity, so sameness
        // shows the change was handled in place.
        assertSame(activity, controller.get())
    }
}
