/*
 * Passes every touch on the player view to the controller's gesture detector, and drives the
 * controller's handler messages that hide the controls and show the lock button. At each
 * ACTION_DOWN it resets the controller's touch state. At each lift or cancel it schedules a hide.
 */
package com.velbevel.devplayer.players.exo

import android.view.MotionEvent
import android.view.View
import app.ui.ActivityClickListener

/**
 * Touches on the player view. A new touch reads the view's width and lets the gesture listener
 * start again from the current volume and brightness; swipes go to the gesture detector, a tap
 * toggles the controls (or, while they are locked, shows the lock button), and the overlays hide
 * a second after the finger leaves.
 */
class PlayerTouchListener(private val controller: ExoPlayerController) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            controller.viewWidth = view.width
            controller.initialVolume = -1
            controller.initialBrightness = -1f
            // Removing the pending hide keeps the controls on screen while the finger is down; a
            // new hide is queued when it lifts.
            controller.handler.removeMessages(controller.messageHideControls)
        }
        // onSingleTapUp is the only gesture callback that returns true.
        val tapped = controller.gestureDetector.onTouchEvent(event) && action == MotionEvent.ACTION_UP
        // A tap counts only when the detector returns true on ACTION_UP. The detector still sees
        // every event first, so swipes reach it even when no tap results.
        if (tapped && controller.controlsHidden) {
            // Locked: a tap only brings back the lock button for two seconds, to unlock with.
            controller.layoutBinding?.lockButton?.visibility = View.VISIBLE
            controller.handler.removeMessages(controller.messageShowLock)
            // The earlier message is removed first, so each tap restarts the two-second window
            // instead of stacking messages.
            controller.handler.sendEmptyMessageDelayed(controller.messageShowLock, 2000L)
        } else if (tapped) {
            // Unlocked: the tap goes to ActivityClickListener with action 11 and the controller.
            ActivityClickListener(11, controller).onClick(view)
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Both lift and cancel schedule the hide, so a gesture the system interrupts still
            // clears the overlays after 1000 ms.
            controller.handler.sendEmptyMessageDelayed(controller.messageHideControls, 1000L)
        }
        // Every touch is taken here, so the player view does not toggle the controls a second time.
        return true
    }
}
