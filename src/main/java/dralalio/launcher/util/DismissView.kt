/*
 * Reports taps on an invisible view only when the finger stayed within the system touch slop.
 * onTouchEvent records the down point and clears tapInProgress once a move strays too far, then
 * passes each event to View, whose release handling calls the click listener; that listener runs
 * the callback only while tapInProgress still holds.
 */
package dralalio.launcher.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

internal class DismissView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    init {
        setWillNotDraw(true)
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (tapInProgress) {
                    clickWithoutMovementListener?.invoke()
                }
            }
        })
    }

    var clickWithoutMovementListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Replaces the listener set in init; both read tapInProgress the same way, so only the
            // callback they reach differs.
            if (value != null) setOnClickListener(ClickListener(value, dismissView = this))
            else setOnClickListener(null)
        }

    companion object {
        private class ClickListener (private val listener: () -> Unit, private val dismissView: DismissView) : View.OnClickListener {
            override fun onClick(v: View) {
                if (dismissView.tapInProgress) {
                    listener()
                }
            }
        }
    }

    private var tapInProgress: Boolean = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    private var downX: Float = 0f
    private var downY: Float = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when(it.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    tapInProgress = true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Axes are checked separately: with a slop of 8, moving 10 in x cancels the
                    // tap, while moving 6 in both axes keeps it.
                    if (tapInProgress && (Math.abs(ev.x - downX) > touchSlop || Math.abs(ev.y - downY) > touchSlop)) {
                        tapInProgress = false
                    }
                }
            }
        }
        // Passing every event on is required, since the base View's release handling is what fires
        // the click listener.
        return super.onTouchEvent(ev)
    }
}
