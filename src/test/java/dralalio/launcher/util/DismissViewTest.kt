/*
 * Checks that DismissView fires clickWithoutMovementListener for a down and an up at one point. It
 * must not fire when the pointer moves 190 px between them, or once the listener is null.
 */
package dralalio.launcher.util

import android.os.Looper
import android.view.MotionEvent
import dralalio.launcher.settings.start
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DismissViewTest {
    private fun DismissView.touch(vararg events: Pair<Int, Float>) {
        // Each event puts x and y both at the given value, with times and meta state 0; idling the
        // main looper runs anything posted before the assertions.
        for ((action, at) in events) dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onlyATapWithoutMovementCallsTheListener() {
        val activity = start()
        val view = DismissView(activity)
        activity.setContentView(view)
        // Gives the view 400 × 400 bounds, which hold both the 10 and the 200 points.
        view.layout(0, 0, 400, 400)
        var clicks = 0
        view.clickWithoutMovementListener = { clicks++ }
        view.touch(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_UP to 10f)
        assertEquals(1, clicks)
        view.touch(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
        assertEquals(1, clicks)
        view.clickWithoutMovementListener = null
        view.touch(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_UP to 10f)
        assertEquals(1, clicks)
    }
}
