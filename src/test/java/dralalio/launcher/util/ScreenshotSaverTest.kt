/*
 * Checks ScreenshotSaver: it writes the view as a PNG into the app's external Pictures folder and
 * toasts where, or shows the error toast when that folder is a file. The wait polls up to 300
 * times, idling the main looper and sleeping 10 ms each time, roughly three seconds, and returns
 * null if no toast came.
 */
package dralalio.launcher.util

import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.view.View
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.settings.start
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreenshotSaverTest {
    /** Saves a 30 x 20 view as the launcher does and waits for the toast. */
    private fun save(activity: SettingsActivity): String? {
        val view = View(activity).apply { layout(0, 0, 30, 20) }
        // No method is called; the test expects constructing the saver to start the save.
        ScreenshotSaver(activity.settings.launcherModel, CoroutineScope(Job()), view)
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun writesAPngOfTheViewIntoPictures() {
        val activity = start()
        val pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        val toast = save(activity)
        // single() also checks that exactly one file was written.
        val file = pictures.listFiles()!!.single()
        assertEquals("created ${file.name} in ${pictures.absolutePath}", toast)
        assert(file.name.matches(Regex("Screenshot_\\d\\d-\\d\\d-\\d\\d_\\d\\d:\\d\\d:\\d\\d\\.png")))
        val png = BitmapFactory.decodeFile(file.path)
        assertEquals(listOf(30, 20), listOf(png.width, png.height))
    }

    @Test
    fun showsTheErrorToastWhenTheFileCannotBeWritten() {
        val activity = start()
        val pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        pictures.deleteRecursively()
        // A plain file in the folder's place makes writing there fail.
        pictures.writeText("a file where the folder should be")
        assertEquals("Something went wrong", save(activity))
    }
}
