/*
 * Wraps what one photo draw needs into a function object that takes a DrawScope, so it can serve
 * as a Compose draw lambda. Each call hands the stored values and the current scope to drawPhoto.
 */
package com.brivotia.piccollage

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Matrix
import android.graphics.Paint
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope

// Draw block that renders a photo bitmap through its shader; the drawing itself lives in MainActivity.kt.
class PhotoDrawAction(
    private val bitmap: Bitmap,
    private val scaleMode: PhotoScaleMode,
    private val photoState: PhotoState,
    private val matrix: Matrix,
    private val shader: BitmapShader,
    private val radius: Float,
    private val layoutState: MutableState<PhotoPlacement?>,
    private val paint: Paint
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The same matrix, shader and paint instances are reused on every call, so any changes
        // drawPhoto makes to them carry over between frames.
        drawPhoto(bitmap, scaleMode, photoState, matrix, shader, radius, layoutState, paint, drawScope)
    }
}
