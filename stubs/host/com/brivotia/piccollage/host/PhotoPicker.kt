/*
 * Stand-in for the system photo picker, a host program that Robolectric does not run. It answers an
 * activity's pending ACTION_GET_CONTENT request with the files of one folder whose names end like
 * an image's, in name order, as a multiple selection of file: URIs.
 */
package com.brivotia.piccollage.host

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import org.robolectric.Shadows.shadowOf
import java.io.File

object PhotoPicker {
    private val imageEndings = listOf("jpg", "jpeg", "png", "webp", "gif", "bmp")

    /** The folder named by -Dpiccollage.photos, or "photos" in the working directory. */
    fun folder(): File = File(System.getProperty("piccollage.photos", "photos"))

    /** Answers the pick request that [activity] has started, if any; true when one was answered. */
    fun answerPending(activity: Activity, folder: File = folder()): Boolean {
        val shadow = shadowOf(activity)
        val request = shadow.peekNextStartedActivityForResult() ?: return false
        if (request.intent.action != Intent.ACTION_GET_CONTENT) return false
        shadow.nextStartedActivityForResult
        val files = folder.listFiles().orEmpty()
            .filter { it.isFile && it.extension.lowercase() in imageEndings }
            .sortedBy { it.name }
        if (files.isEmpty()) {
            shadow.callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, null)
            return true
        }
        val clip = ClipData.newRawUri("photos", Uri.fromFile(files[0]))
        files.drop(1).forEach { clip.addItem(ClipData.Item(Uri.fromFile(it))) }
        val data = Intent().apply { clipData = clip }
        shadow.callOnActivityResult(request.requestCode, Activity.RESULT_OK, data)
        return true
    }
}
