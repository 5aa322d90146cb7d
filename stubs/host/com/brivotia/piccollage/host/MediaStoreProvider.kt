/*
 * Stand-in for the device's MediaStore provider (authority "media"), which Robolectric does not run.
 * Each inserted image becomes a file named by its DISPLAY_NAME in one folder (-Dpiccollage.pictures,
 * or "saved" in the working directory), and its content URI opens that file.
 */
package com.brivotia.piccollage.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

class MediaStoreProvider(private val folder: File = folder()) : ContentProvider() {
    private val files = mutableMapOf<Long, File>()

    override fun onCreate() = true

    /** Null when the folder cannot be made, as MediaStore answers when the storage is not there. */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (!folder.isDirectory && !folder.mkdirs()) return null
        val name = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "image_${files.size + 1}"
        val id = files.size + 1L
        files[id] = File(folder, name)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val file = files[ContentUris.parseId(uri)] ?: return null
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    fun fileOf(uri: Uri): File? = files[ContentUris.parseId(uri)]

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? = null
    override fun getType(uri: Uri): String = "image/jpeg"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    companion object {
        fun folder(): File = File(System.getProperty("piccollage.pictures", "saved"))
    }
}
