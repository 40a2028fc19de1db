package http;

/**
 * The Callback that Retrofit's ExecutorCallbackCall.enqueue makes (anonymous in the library), as
 * ParamRunnable's default case sees it: the call it belongs to. The app makes none.
 */
public abstract class ResponseTask {

    public HttpCall.Job owner;
}
