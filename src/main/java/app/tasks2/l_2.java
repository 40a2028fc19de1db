package app.tasks2;

/**
 * The fragment library's strict-mode Violation (FragmentStrictMode is newer than the served fragment
 * 1.3.6; named here as the first commit names it), which the policy lambda merged into
 * UiDispatchRunnable kind 0 logs and throws.
 */
public class l_2 extends RuntimeException {

    public l_2(String message) {
        super(message);
    }
}
