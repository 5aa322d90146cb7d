/*
 * Decodes a photo from a Uri and places it in a Compose snapshot list at a given index.
 */
package com.brivotia.piccollage

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPhoto(
    context: Context,
    uri: Uri,
    photos: SnapshotStateList<PhotoState?>,
    target: Int
) {
    try {
        // A null decode result returns early, leaving the list untouched.
        val bitmap: Bitmap = decodeSampledBitmap(context, uri) ?: return
        // Padding and assignment run together on the main dispatcher, so both list changes happen
        // on that thread.
        withContext(Dispatchers.Main) {
            // Pad the list with empty slots until the target index exists
            while (photos.size <= target) photos.add(null)
            photos[target] = PhotoState(bitmap)
        }
    } catch (e: Exception) {
        // A photo that fails to load leaves its slot unchanged
    }
}
