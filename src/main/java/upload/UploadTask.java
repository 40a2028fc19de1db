package upload;

/**
 * The listener of an ExoPlayer renderer's EventDispatcher, as ActionTask case 4, the dispatcher's
 * codec-error lambda, uses it. The app makes none.
 */
public abstract class UploadTask {

    public abstract void onError(Exception e);

    public abstract static class UploadCallback {
        public UploadTask listener;
    }
}
