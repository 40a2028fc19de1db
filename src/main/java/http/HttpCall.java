package http;

import retrofit2.Call;

/**
 * Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall (package-private in the library), as
 * ParamRunnable's default case, its result-delivery lambda, sees it: a Call with the delegate Call it
 * wraps. The app makes none.
 */
public final class HttpCall {

    private HttpCall() {
    }

    @SuppressWarnings("rawtypes")
    public abstract static class Job implements Call {
        public Call state;

        @Override
        public abstract Call clone();
    }
}
