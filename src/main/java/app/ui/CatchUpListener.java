/*
 * Callback contract that hands a CatchUpActivity to its implementer.
 */
package app.ui;

import com.velbevel.devplayer.activities.CatchUpActivity;

public interface CatchUpListener {
    void onCatchUpReady(CatchUpActivity activity);
}
