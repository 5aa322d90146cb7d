/*
 * Drives the collage editor end to end under Robolectric with Compose UI tests. Each test starts
 * MainActivity, composes the content it set into the test's Compose host, then acts through text,
 * content-description and semantics nodes. Results are checked through SettingsStore, toasts,
 * pixels captured from on-screen nodes, or the image a save writes. Photos come from a temporary
 * folder of PNGs plus one unreadable file, which PhotoPicker hands over after the Photos button is
 * pressed. Tests that save call picturesAt first so the image lands in a temporary folder, and the
 * After hook clears that property again.
 */
package com.brivotia.piccollage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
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
import kotlin.math.roundToInt

/**
 * Native graphics mode gives real Bitmap encoding, decoding and node capture, which every pixel
 * and size check here relies on.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorJobsTest {
    /**
     * photoFolder always asks for a folder named "photos", so each test can build at most one
     * photo folder.
     */
    @get:Rule val temp = TemporaryFolder()

    /**
     * Without this, a later test would read the property set by an earlier one and save into a
     * folder that no longer exists.
     */
    @After fun forgetPicturesFolder() { System.clearProperty("piccollage.pictures") }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The content is composed in the test's own host; calling this again starts a fresh activity
     * and replaces what is shown.
     */
    private fun ComposeUiTest.showEditor(): MainActivity = start().also { activity -> setContent { activity.content!!() } }

    /** Registers the MediaStore stand-in, keeping saved images at [path]. */
    private fun picturesAt(path: String) {
        System.setProperty("piccollage.pictures", path)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Writes 0.png in red and 1.png in blue, each 60×40, with the broken 2.jpg last.
     */
    private fun ComposeUiTest.pickTwoPhotosAndABrokenFile(activity: MainActivity) =
        pickPhotos(activity, photoFolder(solid(0xFFFF0000.toInt()), solid(0xFF0000FF.toInt())))

    /** Picks the images of [folder] (and its broken file) and waits until each photo shows. */
    private fun ComposeUiTest.pickPhotos(activity: MainActivity, folder: File) {
        onNodeWithText("Photos", substring = true).performClick()
        assertTrue(PhotoPicker.answerPending(activity, folder))
        // The broken file never becomes a photo, so three files mean waiting for "Photo 0" and
        // "Photo 1" only.
        val count = folder.list()!!.size - 1
        settle { (0 until count).all { onAllNodes(hasContentDescription("Photo $it")).fetchSemanticsNodes().isNotEmpty() } }
    }

    /**
     * Up to 200 rounds of draining the main looper and Compose, about four seconds of sleep in
     * all; it returns quietly on timeout, so callers assert afterwards.
     */
    private fun ComposeUiTest.settle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            waitForIdle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    /**
     * 60×40 gives every solid photo a 3:2 shape, which the Match Photos test depends on.
     */
    private fun solid(colour: Int) = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }

    private fun photoFolder(vararg photos: Bitmap): File = temp.newFolder("photos").also { dir ->
        photos.forEachIndexed { i, b ->
            File(dir, "$i.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Named after the last photo index, so it is picked after all the real images.
        File(dir, "${photos.size}.jpg").writeText("not an image")
    }

    /** Saves the collage, checks that the user is told it was saved, and reads back the one image in [folder]. */
    private fun ComposeUiTest.saveAndReadBack(folder: File): Bitmap {
        onNodeWithText("Save", substring = true).performClick()
        settle { ShadowToast.shownToastCount() > 0 }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Saved"))
        // single() also fails the test if the save wrote no file or more than one.
        return BitmapFactory.decodeFile(folder.listFiles()!!.single().path)
    }

    /** The colour at [x], [y] (fractions of its size) of the node described as [description]. */
    private fun ComposeUiTest.colourAt(description: String, x: Float, y: Float): Color =
        onNodeWithContentDescription(description).captureToImage().toPixelMap().let { it[(x * (it.width - 1)).toInt(), (y * (it.height - 1)).toInt()] }

    @Test
    fun aSettingChangedInTheDialogComesBackAtTheNextStart() = runComposeUiTest {
        val activity = showEditor()
        onNodeWithText("Settings", substring = true).performClick()
        onNodeWithText("High", substring = true).performClick()
        // Checked before any dialog is closed, so the choice must be stored as soon as it is
        // clicked.
        assertEquals(ExportQuality.HIGH, SettingsStore.load(activity).quality)

        // A new activity has to read the quality back from storage to show High as selected.
        showEditor()
        onNodeWithText("Settings", substring = true).performClick()
        onNodeWithText("High", substring = true).assertIsSelected()
    }

    @Test
    fun pickedPhotosFillTheNextCellsAndABrokenFileLeavesItsCellEmpty() = runComposeUiTest {
        val activity = showEditor()
        pickTwoPhotosAndABrokenFile(activity)
        onNodeWithContentDescription("Photo 0").assertExists()
        // Cell 2 was due to the broken file and stays empty, and cell 3 was never filled.
        onNodeWithContentDescription("Empty cell 2").assertExists()
        onNodeWithContentDescription("Empty cell 3").assertExists()
        onAllNodesWithText("Fill")[0].performClick()
        onNodeWithText("Fit").assertExists()
    }

    @Test
    fun aSidewaysCameraPhotoIsTurnedUpright() = runComposeUiTest {
        val activity = showEditor()
        val redOverBlue = solid(0xFF0000FF.toInt()).apply { for (x in 0 until 60) for (y in 0 until 20) setPixel(x, y, 0xFFFF0000.toInt()) }
        // Deleting the PNG leaves the broken 1.jpg and the new 0.jpg, so pickPhotos waits for one
        // photo.
        val folder = photoFolder(redOverBlue).apply { File(this, "0.png").delete() }
        File(folder, "0.jpg").outputStream().use { redOverBlue.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // Orientation 6 asks viewers to turn the stored image a quarter turn clockwise before
        // showing it.
        ExifInterface(File(folder, "0.jpg").path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6"); saveAttributes() }
        pickPhotos(activity, folder)
        // Stored sideways with the sky (red) at the top, it shows a quarter turn right: red on the right, blue on the left.
        val left = colourAt("Photo 0", 0.1f, 0.2f)
        assertTrue("$left", left.blue > 0.8f && left.red < 0.2f)
    }

    @Test
    fun aCustomGridChangeIsSavedAfterThePause() = runComposeUiTest {
        val activity = showEditor()
        onNodeWithContentDescription("CUSTOM").performScrollTo().performClick()
        onNodeWithText("Columns").assertExists()
        // Empty cells also show "+", so they are excluded; the first remaining "+" must raise the
        // column count, which the check expects to become 4.
        onAllNodes(hasText("+") and !hasContentDescription("Empty cell", substring = true))[0].performClick()
        // The grid is only written after the pause, so the Compose clock is moved past it before
        // polling the store.
        mainClock.advanceTimeBy(500)
        settle { SettingsStore.loadCustomGrid(activity).cols == 4 }
        assertEquals(4, SettingsStore.loadCustomGrid(activity).cols)
    }

    @Test
    fun dividersPushedTogetherStayMovableAndComeBackAtTheNextStart() {
        val activity = start()
        val grid = CustomGridState(4, 3)
        // The later moves push the first stop as far right and the third as far left as allowed,
        // crowding the stops; the last small move must still act, and the stored list must equal
        // the live one exactly.
        grid.moveColStop(1, -0.04f)
        grid.moveColStop(0, 1f)
        grid.moveColStop(2, -1f)
        grid.moveColStop(1, 0.01f)
        SettingsStore.saveCustomGrid(activity, grid)
        assertEquals(grid.colStops, SettingsStore.loadCustomGrid(activity).colStops)
    }

    @Test
    fun aSaveWhereThePicturesCannotBeStoredShowsTheFailure() = runComposeUiTest {
        // The path names a plain file, not a folder, so storing the image there fails and only the
        // failure toast can follow.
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
        val saved = saveAndReadBack(folder)
        val size = SettingsStore.load(activity).outputSize()
        assertEquals(size.width, saved.width)
        assertEquals(size.height, saved.height)
        // Default GRID_2X2 on a white border: red photo top left, blue one top right.
        assertEquals(0xFFFFFFFF.toInt(), saved.getPixel(1, 1) or 0x0F0F0F)
        // The quarter points are the centres of the top cells; masking with 0xF0F0F0 keeps the top
        // four bits, so red 0xFFFF0000 reads 0xFFF00000.
        assertEquals(0xFFF00000.toInt(), saved.getPixel(size.width / 4, size.height / 4) and 0xFFF0F0F0.toInt())
        assertEquals(0xFF0000F0.toInt(), saved.getPixel(size.width * 3 / 4, size.height / 4) and 0xFFF0F0F0.toInt())
    }

    @Test
    fun aPhotoZoomsBetweenOneAndFiveAndPansOnlyToItsEdge() = runComposeUiTest {
        val activity = showEditor()
        // Red rises with x across the photo, so a pixel's red tells which column of the photo it shows.
        val ramp = Bitmap.createBitmap(255, 170, Bitmap.Config.ARGB_8888)
        for (x in 0 until 255) for (y in 0 until 170) ramp.setPixel(x, y, android.graphics.Color.rgb(x, 0, 0))
        pickPhotos(activity, photoFolder(ramp))
        val photo = onNodeWithContentDescription("Photo 0")
        // Since red equals the column index, the red at the left edge times 255 names the photo
        // column shown there.
        fun leftEdgeColumn() = colourAt("Photo 0", 0f, 0.5f).red * 255
        fun wheel(steps: Int, delta: Float) = photo.performMouseInput { moveTo(center); repeat(steps) { scroll(delta) } }
        // Fingers moving from 20 to 180 px apart zoom in, so the left edge moves right past column
        // 42.
        photo.performTouchInput { pinch(center - Offset(10f, 0f), center - Offset(90f, 0f), center + Offset(10f, 0f), center + Offset(90f, 0f)) }
        assertTrue(leftEdgeColumn() > 60f)
        // Filled into its square cell the photo shows columns 42..212 at zoom 1, and 127.5 ± 85 / zoom.
        // Each wheel step zooms by 1.1: from the limit 5, seven steps out give 2.57.
        wheel(30, -1f)
        // Scrolling back zooms in up to the limit 5: 127.5 − 85 / 5 = 110.5.
        assertEquals(110f, leftEdgeColumn(), 3f)
        wheel(7, 1f)
        // 127.5 − 85 / 2.57 ≈ 94.4.
        assertEquals(94f, leftEdgeColumn(), 3f)
        wheel(30, 1f)
        wheel(7, -1f)
        // Thirty steps forward reach the lower limit 1, then seven back give 1.1^7 ≈ 1.95 and
        // 127.5 − 85 / 1.95 ≈ 83.9.
        assertEquals(84f, leftEdgeColumn(), 3f)
        wheel(7, 1f)
        // Seven steps forward return to zoom 1, showing column 42.5 at the left edge.
        assertEquals(42f, leftEdgeColumn(), 3f)

        photo.performTouchInput { swipeRight(centerX, centerX + 3 * width) }
        // A swipe of three widths would overshoot, but the pan stops with column 0 at the left
        // edge.
        assertEquals(0f, leftEdgeColumn(), 4f)
        // The pan stopped at the edge, so a short drag back moves the photo at once.
        photo.performTouchInput { swipeLeft(centerX, centerX - width / 4f) }
        assertTrue(leftEdgeColumn() > 15f)
    }

    @Test
    fun borderChoicesColourThePreview() = runComposeUiTest {
        showEditor()
        // hasText("", substring = true) matches any text at all, so this selects clickable nodes
        // with neither text nor a description.
        val unlabelledButtons = hasClickAction() and !hasText("", substring = true) and !hasContentDescription("", substring = true)
        onAllNodes(unlabelledButtons)[0].performScrollTo().performClick()
        // Hue 180 at the strip's middle; saturation and value 0.75 a quarter in from the top right.
        onNodeWithContentDescription("Hue").performTouchInput { click(center) }
        onNodeWithContentDescription("Saturation and value").performTouchInput { click(Offset(width * 0.75f, height * 0.25f)) }
        onNodeWithText("Use").performClick()
        val custom = colourAt("Collage preview", 0f, 0f)
        // HSV (180, 0.75, 0.75) gives G = B = 0.75 × 255 ≈ 191 and R = 0.75 × 0.25 × 255 ≈ 48.
        assertEquals(listOf(48, 191, 191), listOf(custom.red, custom.green, custom.blue).map { (it * 255).roundToInt() })

        onNodeWithText("Themed").performScrollTo().performClick()
        onNodeWithText(PatternTheme.entries[0].label, substring = true).performClick()
        // Picking the first theme sets all three spacings to 16.
        for (label in listOf("Outer", "Horizontal", "Vertical")) onNodeWithText("$label 16").assertExists()

        onNodeWithText("Gradient").performClick()
        onAllNodes(unlabelledButtons)[0].performClick()
        val corners = listOf(colourAt("Collage preview", 0f, 0f), colourAt("Collage preview", 1f, 1f))
        // A gradient border paints opposite corners differently, and neither may still be the
        // custom colour.
        assertTrue(corners.toString(), corners[0] != corners[1] && custom !in corners)
    }

    @Test
    fun aLinkedSpacingSliderMovesAllThreeAndAnUnlinkedOneOnlyItself() = runComposeUiTest {
        showEditor()
        // While the sliders are linked, setting Outer to 20 carries Horizontal and Vertical along.
        onNodeWithContentDescription("Outer").performSemanticsAction(SemanticsActions.SetProgress) { it(20f) }
        for (label in listOf("Outer", "Horizontal", "Vertical")) onNodeWithText("$label 20").assertExists()
        // The only toggleable node is taken as the link switch; clicking it unlinks the sliders.
        onNode(isToggleable()).performScrollTo().performClick()
        onNodeWithContentDescription("Vertical").performSemanticsAction(SemanticsActions.SetProgress) { it(4f) }
        for (text in listOf("Outer 20", "Horizontal 20", "Vertical 4")) onNodeWithText(text).assertExists()
    }

    @Test
    fun withAutoTheSavedCollageTakesThePhotosShape() = runComposeUiTest {
        val folder = temp.newFolder("saved")
        picturesAt(folder.path)
        val activity = showEditor()
        pickTwoPhotosAndABrokenFile(activity)
        onNodeWithText("Settings", substring = true).performClick()
        onNodeWithText("Match Photos").performClick()
        onNodeWithText("Done").performClick()
        // Two 3:2 photos side by side in the top cells of the 2×2 grid ask for a 3:2 canvas.
        val saved = saveAndReadBack(folder)
        // 1.5 ± 0.1 allows for border and spacing around the two 60×40 photos.
        assertEquals(1.5f, saved.width.toFloat() / saved.height, 0.1f)
    }
}
