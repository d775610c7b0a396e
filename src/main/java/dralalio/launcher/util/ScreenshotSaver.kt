/*
 * Captures a view the moment this object is built and saves it as a PNG in the app's external
 * Pictures folder. The bitmap is drawn on the calling thread; an IO coroutine then writes the file
 * and switches to Main for a toast naming it, or an error toast if writing threw.
 */
package dralalio.launcher.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.text.format.DateFormat
import android.view.View
import android.widget.Toast
import dralalio.launcher.core.Host
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.showErrorToast

class ScreenshotSaver(val host: Host, scope: CoroutineScope, contentView: View) {
    private val context: Context get() = host.context

    init {
        // The view must already be laid out with a non-zero size, since createBitmap rejects a
        // zero width or height.
        val bitmap: Bitmap = Bitmap.createBitmap(contentView.width, contentView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        contentView.draw(canvas)

        scope.launch(Dispatchers.IO) {
            val directory = File(host.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString())
            directory.mkdirs()

            // Names have one-second resolution, so a capture in the same second replaces the
            // earlier file, which is deleted first.
            val fileName = "Screenshot_" + DateFormat.format("yy-MM-dd_HH:mm:ss", Calendar.getInstance()) + ".png"
            val file = File(directory, fileName)
            if (file.exists()) file.delete()
            try {
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                }
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "created $fileName in " + directory.absolutePath, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    context.showErrorToast()
                }
            }
        }
    }
}
