/*
 * Declares a single parameterless injection call for the bottom-sheet fragment.
 */
package i4;

/**
 * Injector of the bottom-sheet fragment, which gets no fields; BaseMainActivity implements it.
 */
public interface ItemLongClickListener {
    void injectSheetFragment();
}
