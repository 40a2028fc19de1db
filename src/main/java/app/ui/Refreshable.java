/*
 * Sole member is injectMultiUserActivity(); AppActivityContract lists this interface.
 */
package app.ui;

public interface Refreshable {
  void injectMultiUserActivity();
}
