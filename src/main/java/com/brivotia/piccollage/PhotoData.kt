/*
 * An immutable snapshot of a photo's bitmap, pan, zoom and scale mode.
 */
package com.brivotia.piccollage

import android.graphics.Bitmap

data class PhotoData(
    val bitmap: Bitmap,
    val panX: Float = 0f,
    val panY: Float = 0f,
    val zoom: Float = 1f,
    val scaleMode: PhotoScaleMode = PhotoScaleMode.FILL
)
