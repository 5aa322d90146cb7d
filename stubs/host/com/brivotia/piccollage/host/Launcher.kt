/*
 * Stand-in for the device that hosts the app: under Robolectric it starts MainActivity and shows
 * the content given to setContent in a desktop window. Compose runs on Android's main thread, as
 * on a device: the window only shows each rendered frame and hands presses, drags and releases to
 * the composition as touches on a screen of the window's size, and Android's main looper keeps
 * running until the window closes. The launcher registers the MediaStore stand-in, lets the photo
 * picker stand-in answer pick requests, shows toasts at the bottom of the window, and keeps the
 * app's private preferences in one folder (-Dpiccollage.data, or "data") between runs.
 */
package com.brivotia.piccollage.host

import android.app.QueuedWork
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toAwtImage
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.input.pointer.PointerButton
import androidx.compose.ui.input.pointer.PointerButtons
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.brivotia.piccollage.MainActivity
import com.brivotia.piccollage.R
import kotlinx.coroutines.Dispatchers
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.Dimension
import java.awt.Graphics
import java.awt.event.InputEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JFrame
import javax.swing.JPanel
import javax.swing.SwingUtilities
import javax.swing.WindowConstants
import kotlin.system.exitProcess

private const val WIDTH = 480
private const val HEIGHT = 900

private class ScreenPanel : JPanel() {
    @Volatile var frame: BufferedImage? = null

    override fun paintComponent(g: Graphics) {
        super.paintComponent(g)
        frame?.let { g.drawImage(it, 0, 0, null) }
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w${WIDTH}dp-h${HEIGHT}dp-mdpi")
class Launcher {
    @Test
    fun run() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val data = File(System.getProperty("piccollage.data", "data"), "shared_prefs")
        val prefs = File(RuntimeEnvironment.getApplication().dataDir, "shared_prefs")
        if (data.isDirectory) data.copyRecursively(prefs, overwrite = true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toast = mutableStateOf<String?>(null)
        val scene = ImageComposeScene(WIDTH, HEIGHT, Density(1f), Dispatchers.Main) {
            Box(Modifier.fillMaxSize()) {
                activity.content!!()
                toast.value?.let {
                    Text(
                        it, color = Color.White,
                        modifier = Modifier.align(Alignment.BottomCenter).padding(24.dp)
                            .background(Color(0xDD323232), RoundedCornerShape(16.dp)).padding(12.dp),
                    )
                }
            }
        }
        val input = ConcurrentLinkedQueue<() -> Unit>()
        val closed = AtomicBoolean(false)
        val panel = ScreenPanel()
        SwingUtilities.invokeLater { showWindow(activity.getString(R.string.app_name), panel, scene, input, closed) }
        var toasts = 0
        var toastUntil = 0L
        var clock = System.currentTimeMillis()
        while (!closed.get()) {
            PhotoPicker.answerPending(activity)
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount()
                toast.value = ShadowToast.getTextOfLatestToast()
                println(toast.value)
                toastUntil = System.currentTimeMillis() + 3000
            } else if (toast.value != null && System.currentTimeMillis() > toastUntil) {
                toast.value = null
            }
            while (true) (input.poll() ?: break)()
            // The main looper's clock follows the real one, so the app's delays run as on a device.
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock))
            clock = now
            Snapshot.sendApplyNotifications()
            if (scene.hasInvalidations() || panel.frame == null) {
                panel.frame = scene.render(System.nanoTime()).toComposeImageBitmap().toAwtImage()
                panel.repaint()
            }
            Thread.sleep(15)
        }
        scene.close()
        QueuedWork.waitToFinish()
        if (prefs.isDirectory) prefs.copyRecursively(data, overwrite = true)
    }

    /** Opens the window; its mouse events are queued for the main thread, which owns the composition. */
    private fun showWindow(title: String, panel: ScreenPanel, scene: ImageComposeScene, input: ConcurrentLinkedQueue<() -> Unit>, closed: AtomicBoolean) {
        // A device's screen gives touch pointers, and only while a finger is down; the wheel stays a mouse's scroll.
        val mouse = object : MouseAdapter() {
            fun send(e: MouseEvent, type: PointerEventType, pointer: PointerType = PointerType.Touch, scroll: Offset = Offset.Zero) {
                val position = Offset(e.x.toFloat(), e.y.toFloat())
                val buttons = PointerButtons(isPrimaryPressed = e.modifiersEx and InputEvent.BUTTON1_DOWN_MASK != 0)
                val button = if (type == PointerEventType.Press || type == PointerEventType.Release) PointerButton.Primary else null
                input.add { scene.sendPointerEvent(type, position, scroll, e.`when`, pointer, buttons, button = button) }
            }
            override fun mousePressed(e: MouseEvent) = send(e, PointerEventType.Press)
            override fun mouseReleased(e: MouseEvent) = send(e, PointerEventType.Release)
            override fun mouseDragged(e: MouseEvent) = send(e, PointerEventType.Move)
            override fun mouseWheelMoved(e: MouseWheelEvent) = send(e, PointerEventType.Scroll, PointerType.Mouse, Offset(0f, e.preciseWheelRotation.toFloat()))
        }
        panel.addMouseListener(mouse)
        panel.addMouseMotionListener(mouse)
        panel.addMouseWheelListener(mouse)
        panel.preferredSize = Dimension(WIDTH, HEIGHT)
        JFrame(title).apply {
            defaultCloseOperation = WindowConstants.DISPOSE_ON_CLOSE
            isResizable = false
            contentPane = panel
            addWindowListener(object : WindowAdapter() {
                override fun windowClosed(e: WindowEvent) = closed.set(true)
            })
            pack()
            isVisible = true
        }
    }
}

fun main() {
    // Robolectric's runner sets java.awt.headless; AWT reads it once, so it is read here first.
    java.awt.GraphicsEnvironment.isHeadless()
    val result = JUnitCore.runClasses(Launcher::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
