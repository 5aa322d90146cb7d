/*
 * Observable Compose state for one photo, so any write recomposes its readers. toPhotoData freezes
 * the current values into an immutable PhotoData.
 */
package com.brivotia.piccollage

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class PhotoState(initialBitmap: Bitmap) {
    var bitmap by mutableStateOf(initialBitmap)
    var panX by mutableStateOf(0f)
    var panY by mutableStateOf(0f)
    var zoom by mutableStateOf(1f)
    /**
     * Null means the caller's default mode applies. For example, null with a FIT default gives
     * FIT, while a FILL override with a FIT default gives FILL.
     */
    var scaleModeOverride by mutableStateOf<PhotoScaleMode?>(null)

    fun effectiveMode(defaultMode: PhotoScaleMode) = scaleModeOverride ?: defaultMode

    fun toPhotoData(defaultMode: PhotoScaleMode) = PhotoData(bitmap, panX, panY, zoom, effectiveMode(defaultMode))
}
