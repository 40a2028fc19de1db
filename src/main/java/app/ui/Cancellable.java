/*
 * One no-argument cancel() action; AppActivityContract lists this among its interfaces.
 */
package app.ui;

public interface Cancellable {
  void cancel();
}
