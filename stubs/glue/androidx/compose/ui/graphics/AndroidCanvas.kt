/*
 * Stand-in for the Android build of Compose's Canvas.nativeCanvas (ui-graphics-android is served
 * only from Google's Maven). It hands out an android.graphics.Canvas on an android Bitmap that spans
 * from the current origin to the device screen's edge, and records on the desktop Skia canvas a
 * Drawable that copies that bitmap there once the draw block has finished.
 */
package androidx.compose.ui.graphics

import android.content.res.Resources
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Drawable
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo
import org.jetbrains.skia.Rect
import java.nio.ByteBuffer
import kotlin.math.ceil

/** The android bitmap's byte order as Skia names it, read once from one red pixel. */
private val androidColorType: ColorType by lazy {
    val probe = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
    probe.eraseColor(android.graphics.Color.RED)
    val bytes = ByteBuffer.allocate(4).also { probe.copyPixelsToBuffer(it) }.array()
    if (bytes[0] == 0xFF.toByte()) ColorType.RGBA_8888 else ColorType.BGRA_8888
}

private val skiaCanvasGetter = Class.forName("androidx.compose.ui.graphics.SkiaBackedCanvas_skikoKt")
    .getMethod("getNativeCanvas", Canvas::class.java)

val Canvas.nativeCanvas: android.graphics.Canvas
    get() {
        val skia = skiaCanvasGetter.invoke(null, this) as org.jetbrains.skia.Canvas
        val m = skia.localToDeviceAsMatrix33.mat
        val screen = Resources.getSystem().displayMetrics
        val w = ceil((screen.widthPixels - m[2]) / m[0]).toInt().coerceAtLeast(1)
        val h = ceil((screen.heightPixels - m[5]) / m[4]).toInt().coerceAtLeast(1)
        val bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
        skia.drawDrawable(object : Drawable() {
            override fun onDraw(canvas: org.jetbrains.skia.Canvas?) {
                val pixels = ByteBuffer.allocate(bitmap.byteCount).also { bitmap.copyPixelsToBuffer(it) }.array()
                val info = ImageInfo(w, h, androidColorType, ColorAlphaType.PREMUL)
                canvas?.drawImage(Image.makeRaster(info, pixels, bitmap.rowBytes), 0f, 0f)
            }

            override fun onGetBounds(): Rect = Rect.makeWH(w.toFloat(), h.toFloat())
        })
        return android.graphics.Canvas(bitmap)
    }
