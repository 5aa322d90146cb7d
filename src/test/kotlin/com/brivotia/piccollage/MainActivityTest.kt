package com.brivotia.piccollage

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
        val scene = ImageComposeScene(480, 900, Density(1f), Dispatchers.Main) { activity.content!!() }
        assertNotNull(scene.render(0))
        scene.close()

        val grid = SettingsStore.loadCustomGrid(activity)
        assertEquals(4, cellsFor(CollageType.GRID_2X2, grid).size)
        assertEquals(grid.cols * grid.rows, cellsFor(CollageType.CUSTOM, grid).size)
    }
}
