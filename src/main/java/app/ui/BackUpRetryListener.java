/*
 * Forwards the context-available callback to BackUpActivityBase2.onBackUpInjected(), where the
 * injected flag limits the work to one run.
 */
package app.ui;

public final class BackUpRetryListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final BackUpActivityBase2 activity;

  public BackUpRetryListener(BackUpActivityBase2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    activity.onBackUpInjected();
  }
}
