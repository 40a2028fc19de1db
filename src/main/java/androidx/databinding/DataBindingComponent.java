package androidx.databinding;

/**
 * The app's data-binding component, which ViewDataBinding names (the data-binding compiler
 * generates it). The app's data-binding layout uses no instance binding adapters, so it declares
 * nothing.
 */
public interface DataBindingComponent {
}
