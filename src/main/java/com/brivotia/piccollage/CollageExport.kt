/*
 * Draws the collage at export size into an android Bitmap and writes it into the device's pictures
 * through MediaStore; showSaveResult tells the user where it went or that it failed.
 */
package com.brivotia.piccollage

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.IntSize
import kotlin.math.max

fun renderAndSaveCollage(
    context: Context,
    cells: List<CellRect>,
    photos: List<PhotoData>,
    outputSize: IntSize,
    spacing: BorderSpacing,
    cornerRadius: Float,
    previewDensity: Float,
    borderStyle: BorderStyle,
): Uri? {
    val w = outputSize.width.toFloat()
    val h = outputSize.height.toFloat()
    val bitmap = Bitmap.createBitmap(outputSize.width, outputSize.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    when (borderStyle) {
        is BorderStyle.SolidColor -> canvas.drawColor(borderStyle.color.toArgb())
        is BorderStyle.GradientPattern -> {
            val end = borderStyle.dir.end(max(w, h))
            val colors = borderStyle.colors.map { it.toArgb() }.toIntArray()
            val paint = Paint().apply { shader = LinearGradient(0f, 0f, end.x, end.y, colors, null, Shader.TileMode.CLAMP) }
            canvas.drawRect(0f, 0f, w, h, paint)
        }
        is BorderStyle.ThemedPattern -> drawThemedBackground(canvas, w, h, borderStyle.theme, 2.6f)
    }
    // Spacing and radius were chosen in preview dp; the export is the preview scaled to its width.
    val factor = w / previewDensity
    val scaledSpacing = spacing.scaled(factor)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val matrix = Matrix()
    cells.zip(photos).forEach { (cell, photo) ->
        val r = cell.toPx(w, h, scaledSpacing)
        val placement = computePhotoPlacement(
            photo.bitmap.width.toFloat(), photo.bitmap.height.toFloat(), r.left, r.top, r.width, r.height,
            photo.scaleMode, photo.zoom, photo.panX, photo.panY,
        )
        val shader = BitmapShader(photo.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawPlacedPhoto(placement, shader, matrix, paint, cornerRadius * factor)
    }

    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "collage_${System.currentTimeMillis()}.jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/PicCollage")
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    val written = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } == true
    bitmap.recycle()
    return if (written) uri else null
}

fun showSaveResult(uri: Uri?, context: Context, settings: MutableState<AppSettings>) {
    val text = if (uri != null) settings.value.withEmoji("✅", "Saved to Pictures/PicCollage")
    else settings.value.withEmoji("❌", "Save failed: could not create the image")
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
