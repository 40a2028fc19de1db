/*
 * Turns touch drags into yaw and pitch rotations for a sphere renderer, and bends the drag
 * direction by the device roll reported through onOrientationChange. The view's touch events go
 * through onTouch into a GestureDetector, which calls onDown and onScroll back on this object.
 * onScroll keeps a running rotation and writes the pitch and yaw matrices into the renderer while
 * holding the renderer's lock. A single tap is passed on as a click on the renderer's surface
 * view.
 */
package app.rotation;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchRotationListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, OrientationTracker.Listener {


    public interface RotationTarget {

    }

    public final RotationTarget target;

    /**
     * Pixels of finger travel per degree of rotation; at 25, a 50 px drag turns the view 2
     * degrees.
     */
    public final float sensitivity;

    public final GestureDetector gestureDetector;
    public final PointF lastTouch = new PointF();
    public final PointF rotation = new PointF();
    /**
     * Volatile so a roll written by onOrientationChange is visible to onScroll. It starts at PI,
     * where cos is -1 and sin is 0, so until the first orientation update a rightward drag
     * increases rotation.x and a downward drag decreases rotation.y.
     */
    public volatile float yaw = (float) Math.PI;

    /**
     * The renderer is stored as the target, and later code casts it back to
     * SphericalSurfaceView.Renderer.
     */
    public TouchRotationListener(Context context, SphericalSurfaceView.Renderer target) {
        this.target = target;
        this.sensitivity = 25.0F;
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public final void onOrientationChange(float roll, float[] matrix) {

        // Only the roll is used; the matrix argument is ignored.
        this.yaw = -roll;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        lastTouch.set(motionEvent.getX(), motionEvent.getY());

        // Returning true lets GestureDetector report the down event as handled, so the view keeps
        // sending the rest of the gesture.
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent firstMotionEvent, MotionEvent secondMotionEvent, float distanceX, float distanceY) {
        // The deltas come from the last stored point, not from distanceX/Y. The stored point is
        // then moved so each call adds only the new travel.
        float dx = ((secondMotionEvent.getX() - lastTouch.x) / sensitivity);
        float dy = ((secondMotionEvent.getY() - lastTouch.y) / sensitivity);
        lastTouch.set(secondMotionEvent.getX(), secondMotionEvent.getY());
        // Turn the drag by the current roll so it follows the device orientation.
        double currentYaw = this.yaw;
        float cos = (float) Math.cos(currentYaw);
        float sin = (float) Math.sin(currentYaw);
        this.rotation.x -= cos * dx - sin * dy;
        // Pitch is clamped to [-45, 45]. Example: with rotation.y at 40, yaw at PI and dy = -10,
        // the sum is 50 and it is stored as 45.
        this.rotation.y = Math.max(-45.0F, Math.min(45.0F, cos * dy + sin * dx + this.rotation.y));
        SphericalSurfaceView.Renderer renderer = (SphericalSurfaceView.Renderer) target;
        // The lock keeps another user of the renderer's lock from seeing touchPitch and the two
        // matrices only half updated.
        synchronized (renderer) {
            float pitch = renderer.touchPitch = this.rotation.y;
            // The pitch axis lies in the XY plane at the angle deviceRoll, and setRotateM takes
            // the angle in degrees.
            Matrix.setRotateM(renderer.pitchMatrix, 0, -pitch, (float) Math.cos(renderer.deviceRoll), (float) Math.sin(renderer.deviceRoll), 0.0F);
            Matrix.setRotateM(renderer.yawMatrix, 0, -this.rotation.x, 0.0F, 1.0F, 0.0F);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        return ((SphericalSurfaceView.Renderer) target).surfaceView.performClick();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        return this.gestureDetector.onTouchEvent(motionEvent);
    }

}
