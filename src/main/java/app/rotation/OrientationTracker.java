/*
 * Only declares the callback, which receives a roll angle and a float matrix on each change.
 */
package app.rotation;

/**
 * Tells the touch handling how the device is turned, so drags follow the device's roll.
 */
public final class OrientationTracker {

    public interface Listener {
        void onOrientationChange(float roll, float[] matrix);
    }
}
