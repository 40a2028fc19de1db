/*
 * A GLSurfaceView whose nested Renderer is the target of touch-drag rotation. The renderer keeps
 * its view, pitch and yaw matrices of 16 floats each (room for 4×4), and the current touchPitch
 * and deviceRoll.
 */
package app.rotation;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * A surface for 360° video: its renderer holds the pitch and yaw that touch drags set.
 */
public final class SphericalSurfaceView extends GLSurfaceView {

    public SphericalSurfaceView(Context context) {
        super(context);
    }

    public static final class Renderer implements TouchRotationListener.RotationTarget {
        public final SphericalSurfaceView surfaceView;
        public final float[] pitchMatrix = new float[16];
        public final float[] yawMatrix = new float[16];
        public float touchPitch;
        public float deviceRoll;

        public Renderer(SphericalSurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }
    }
}
