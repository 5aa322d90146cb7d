/*
 * Renders the current preview into a saved collage image and reports the outcome. Each photo state
 * is mapped to photo data with the settings' scale mode, and the output size comes from the
 * settings and autoRatio. These go to renderAndSaveCollage with the cells, spacing, corner radius
 * and border style, and the URI it returns is passed to showSaveResult.
 */
package com.brivotia.piccollage

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveCollage(
    context: Context,
    cells: List<CellRect>,
    photoStates: List<PhotoState>,
    autoRatio: Float,
    spacing: BorderSpacing,
    isSaving: MutableState<Boolean>,
    settings: MutableState<AppSettings>,
    previewWidthDp: MutableState<Float>,
    borderStyle: MutableState<BorderStyle>,
) {
    // Raised before any work starts; the finally block lowers it even when rendering throws.
    isSaving.value = true
    try {
        val photos = photoStates.map { photoState ->
            photoState.toPhotoData(settings.value.scaleMode)
        }
        // The first parameter keeps its default value.
        val outputSize = settings.value.outputSize(autoRatio = autoRatio)

        val savedUri = renderAndSaveCollage(
            context = context,
            cells = cells,
            photos = photos,
            outputSize = outputSize,
            spacing = spacing,
            cornerRadius = settings.value.cornerRadius,
            previewDensity = previewWidthDp.value,
            borderStyle = borderStyle.value,
        )
        // Result UI and toasts need the main thread, so both paths switch dispatcher here.
        withContext(Dispatchers.Main) {
            showSaveResult(savedUri, context, settings)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            Toast.makeText(
                context,
                settings.value.withEmoji("❌", "Save failed: ${e.message}"),
                Toast.LENGTH_SHORT
            ).show()
        }
    } finally {
        isSaving.value = false
    }
}
