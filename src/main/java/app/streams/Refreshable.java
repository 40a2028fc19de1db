/*
 * Declares a single parameterless refresh callback.
 */
package app.streams;

public interface Refreshable {
    void refresh();
}
