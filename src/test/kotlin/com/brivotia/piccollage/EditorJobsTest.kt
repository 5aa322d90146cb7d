package com.brivotia.piccollage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.runComposeUiTest
import com.brivotia.piccollage.host.MediaStoreProvider
import com.brivotia.piccollage.host.PhotoPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorJobsTest {
    @get:Rule val temp = TemporaryFolder()

    @After fun forgetPicturesFolder() { System.clearProperty("piccollage.pictures") }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun ComposeUiTest.showEditor(): MainActivity = start().also { activity -> setContent { activity.content!!() } }

    /** Registers the MediaStore stand-in, keeping saved images at [path]. */
    private fun picturesAt(path: String) {
        System.setProperty("piccollage.pictures", path)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    private fun ComposeUiTest.pickTwoPhotosAndABrokenFile(activity: MainActivity) {
        onNodeWithText("Photos", substring = true).performClick()
        assertTrue(PhotoPicker.answerPending(activity, photoFolder()))
        settle { (0..1).all { onAllNodes(hasContentDescription("Photo $it")).fetchSemanticsNodes().isNotEmpty() } }
    }

    private fun ComposeUiTest.settle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            waitForIdle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun photoFolder(): File = temp.newFolder("photos").also { dir ->
        listOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt()).forEachIndexed { i, colour ->
            val b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
            File(dir, "$i.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        File(dir, "2.jpg").writeText("not an image")
    }

    @Test
    fun aSettingChangedInTheDialogComesBackAtTheNextStart() = runComposeUiTest {
        val activity = showEditor()
        onNodeWithText("Settings", substring = true).performClick()
        onNodeWithText("High", substring = true).performClick()
        assertEquals(ExportQuality.HIGH, SettingsStore.load(activity).quality)

        showEditor()
        onNodeWithText("Settings", substring = true).performClick()
        onNodeWithText("High", substring = true).assertIsSelected()
    }

    @Test
    fun pickedPhotosFillTheNextCellsAndABrokenFileLeavesItsCellEmpty() = runComposeUiTest {
        val activity = showEditor()
        pickTwoPhotosAndABrokenFile(activity)
        onNodeWithContentDescription("Photo 0").assertExists()
        onNodeWithContentDescription("Empty cell 2").assertExists()
        onNodeWithContentDescription("Empty cell 3").assertExists()
        onAllNodesWithText("Fill")[0].performClick()
        onNodeWithText("Fit").assertExists()
    }

    @Test
    fun aCustomGridChangeIsSavedAfterThePause() = runComposeUiTest {
        val activity = showEditor()
        onNodeWithContentDescription("CUSTOM").performScrollTo().performClick()
        onNodeWithText("Columns").assertExists()
        onAllNodes(hasText("+") and !hasContentDescription("Empty cell", substring = true))[0].performClick()
        mainClock.advanceTimeBy(500)
        settle { SettingsStore.loadCustomGrid(activity).cols == 4 }
        assertEquals(4, SettingsStore.loadCustomGrid(activity).cols)
    }

    @Test
    fun aSaveWhereThePicturesCannotBeStoredShowsTheFailure() = runComposeUiTest {
        picturesAt(temp.newFile("not-a-folder").path)
        showEditor()
        onNodeWithText("Save", substring = true).performClick()
        settle { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Save failed"))
    }

    @Test
    fun savingWritesTheCollageAtTheExportSize() = runComposeUiTest {
        val folder = temp.newFolder("saved")
        picturesAt(folder.path)
        val activity = showEditor()
        pickTwoPhotosAndABrokenFile(activity)
        onNodeWithText("Save", substring = true).performClick()
        settle { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Saved"))
        val saved = BitmapFactory.decodeFile(folder.listFiles()!!.single().path)
        val size = SettingsStore.load(activity).outputSize()
        assertEquals(size.width, saved.width)
        assertEquals(size.height, saved.height)
        // Default GRID_2X2 on a white border: red photo top left, blue one top right.
        assertEquals(0xFFFFFFFF.toInt(), saved.getPixel(1, 1) or 0x0F0F0F)
        assertEquals(0xFFF00000.toInt(), saved.getPixel(size.width / 4, size.height / 4) and 0xFFF0F0F0.toInt())
        assertEquals(0xFF0000F0.toInt(), saved.getPixel(size.width * 3 / 4, size.height / 4) and 0xFFF0F0F0.toInt())
    }
}
