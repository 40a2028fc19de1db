/*
 * Declares a no-argument init hook that HiltMainBindingFragment calls once on its generated
 * component at first attach.
 */
package app.streams;

public interface Initializable {
    void init();
}
