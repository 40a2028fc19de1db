/*
 * Declares the single injection call a GridFragment needs before it uses its helper.
 */
package i4;

import app.streams.GridFragment;

/**
 * Injector of GridFragment: sets its pop-up helper.
 */
public interface ItemClickListener {
    void injectGridFragment(GridFragment fragment);
}
