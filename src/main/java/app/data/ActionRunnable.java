/*
 * Runs one of several unrelated deferred actions, picked by the integer opcode given at
 * construction, against a single target object that each branch casts to the type it expects. The
 * opcode and target are final fields, so one instance repeats the same action each time run is
 * called. Several branches reach library members by name through LibraryMembers rather than
 * calling them directly. Opcode 12 and any other value without its own case fall into the default
 * branch, which requires the target to be an ObserverGroup.
 */
package app.data;

import android.app.Dialog;
import android.os.RemoteException;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.room.IMultiInstanceInvalidationService;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.QueryInterceptorDatabase;

import app.binding.PlayerBinding;
import app.binding.PlayerControlsBinding;
import app.binding.SpeedTestBinding;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;
import com.velbevel.neplustv.R;
import com.google.android.exoplayer2.source.dash.DashMediaSource;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.InvalidationTracker;

import observers.ObserverGroup;
import observers.ObserverRegistry;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import player.DelayedAction;

import polling.Poller;

import sync.Countdown;

// Runs the action selected by opcode on the target object.
public final class ActionRunnable implements Runnable {
    /**
     * Chooses the branch in run; in branches that cast target, a mismatched pairing of opcode and
     * target fails with ClassCastException.
     */
    public final int opcode;
    public final Object target;

    public ActionRunnable(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                MultiInstanceInvalidationClient client = (MultiInstanceInvalidationClient) target;
                Intrinsics.checkNotNullParameter(client, "this$0");
                try {
                    // With no service bound yet, the branch does nothing: no client id is stored
                    // and no observer is added.
                    IMultiInstanceInvalidationService service = client.getService();
                    if (service != null) {
                        // The id returned by registering the callback under the client's name is
                        // stored on the client before the observer is added to the invalidation
                        // tracker.
                        client.setClientId(service.registerCallback(client.getCallback(), client.getName()));
                        InvalidationTracker tracker = client.getInvalidationTracker();
                        InvalidationTracker.Observer observer = client.observer;
                        if (observer != null) {
                            tracker.addObserver(observer);
                        } else {
                            // throwUninitializedPropertyAccessException throws for the unset
                            // observer, so the throw null after it is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("observer");
                            throw null;
                        }
                    }
                    return;
                } catch (RemoteException e) {
                    // A failed remote registration is logged as a warning and swallowed, leaving
                    // the client id unset and the tracker without the observer.
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                    return;
                }
            }
            case 1: {
                QueryInterceptorDatabase database = (QueryInterceptorDatabase) target;
                Intrinsics.checkNotNullParameter(database, "this$0");
                throw null;
            }
            case 2: {
                // WorkManager's DelayMetCommandHandler, whose stopWork is private
                LibraryMembers.call(target, "stopWork");
                return;
            }
            case 3: {
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) target;
                int requestCode = SpeedTestActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(speedTestActivity, "this$0");
                // Shown with duration 1, which is Toast.LENGTH_LONG; the start button is then
                // re-enabled and relabelled so the user can run the test again.
                Toast.makeText(speedTestActivity, "No Connection...", 1).show();
                ((SpeedTestBinding) speedTestActivity.getBinding()).startButton.setEnabled(true);
                ((SpeedTestBinding) speedTestActivity.getBinding()).startButton.setText(speedTestActivity.getResources().getString(R.string.restart_test));
                return;
            }
            case 4: {
                IJKPlayerHelper helper = (IJKPlayerHelper) target;
                int[] modes = IJKPlayerHelper.MODES;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                // Apply the accumulated seek offset, clamped at the start
                if (helper.getCurrentPosition() + helper.seekOffset > 0) {
                    ProgressBar progressBar = null;
                    PlayerBinding playerBinding = helper.binding;
                    // The binding and its controls may each be null, so the progress bar is only
                    // updated when the whole chain exists; the seek below still happens either
                    // way.
                    PlayerControlsBinding controls = playerBinding != null ? playerBinding.controls : null;
                    if (controls != null) {
                        progressBar = controls.progressBar;
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(helper.getCurrentPosition() + helper.seekOffset);
                    }
                    // Example: position 30000 with offset 10000 moves the progress bar and
                    // playback to 40000; position 5000 with offset -8000 sums to -3000 and takes
                    // the else branch to 0, and a sum of exactly 0 lands there too with the same
                    // result.
                    helper.seekTo(helper.getCurrentPosition() + helper.seekOffset);
                } else {
                    helper.seekTo(0);
                }
                // Cleared after seeking so the next run starts accumulating from zero instead of
                // applying the same offset twice.
                helper.seekOffset = 0;
                helper.refreshControls();
                // Posts message 4 to the helper's handler two seconds later; what that message
                // does is decided by the handler.
                helper.handler.sendEmptyMessageDelayed(4, 2000L);
                return;
            }
            case 5: {
                Dialog dialog = (Dialog) target;
                int[] dialogModes = IJKPlayerHelper.MODES;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                return;
            }
            case 6: {
                DelayedAction action = (DelayedAction) target;
                int mode = DelayedAction.Defaults.MODE;
                action.perform();
                return;
            }
            case 7: {
                Countdown countdown = (Countdown) target;
                // The lock makes the decrement and the finish-or-fail decision one step, so
                // concurrent runs cannot both act on the same remaining count; a cancelled
                // countdown is left untouched.
                synchronized (countdown.lock) {
                    if (!countdown.cancelled) {
                        // Finish at zero, fail when counted down below zero
                        long remaining = countdown.remaining - 1;
                        // Stored before the checks: from 2 a run leaves 1 and does nothing, from 1
                        // it reaches 0 and calls finish, and from 0 it becomes -1 and calls fail
                        // with an IllegalStateException.
                        countdown.remaining = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                countdown.fail(new IllegalStateException());
                            } else {
                                countdown.finish();
                            }
                        }
                    }
                }
                return;
            }
            case 8: {
                Poller.Tick tick = (Poller.Tick) target;
                Poller poller = tick.owner;
                // Polls only while the poller has something pending; a tick that finds pending
                // null ends without polling.
                if (poller.pending != null) {
                    poller.poll();
                    return;
                }
                return;
            }
            case 9: {
                // ExoPlayer's ProgressiveMediaPeriod, package-private in the library
                Object period = target;
                Map<String, String> headers = (Map<String, String>) LibraryMembers.get(period, "ICY_METADATA_HEADERS");
                // Calls the period's maybeFinishPrepare by name, after reading its
                // ICY_METADATA_HEADERS field the same way.
                LibraryMembers.call(period, "maybeFinishPrepare");
                return;
            }
            case 10: {
                DashMediaSource dashMediaSource = (DashMediaSource) target;
                // Calls processManifest on the DASH source by name, passing false as its only
                // argument.
                LibraryMembers.call(dashMediaSource, "processManifest", false);
                return;
            }
            case 11: {
                // RtspMediaPeriod's maybeFinishPrepare, posted once a track's format is known; the RTSP module
                // is not in the build, so it is reached by name.
                LibraryMembers.call(target, "maybeFinishPrepare");
                return;
            }
            case 13: {
                // The target is not cast here, so its type is decided only by the name lookup of
                // animateIcon, which is called with true.
                LibraryMembers.call(target, "animateIcon", true);
                return;
            }
            case 14: {
                Object delegate = target;
                // The delegate's textInputLayout must hold an AutoCompleteTextView as its edit
                // text or the cast fails; whether its dropdown is showing drives both updates
                // below.
                boolean popupShowing = ((android.widget.AutoCompleteTextView) ((com.google.android.material.textfield.TextInputLayout) LibraryMembers.get(delegate, "textInputLayout")).getEditText()).isPopupShowing();
                LibraryMembers.call(delegate, "setEndIconChecked", popupShowing);
                // The end icon's checked state and the dropdownPopupDirty flag get the same value,
                // so both follow the popup's current state.
                LibraryMembers.set(delegate, "dropdownPopupDirty", popupShowing);
                return;
            }
            case 15: {
                YouTubePlayerBridge bridge = (YouTubePlayerBridge) target;
                Intrinsics.checkNotNullParameter(bridge, "this$0");
                // The owner is read by name from the bridge's youTubePlayerOwner field.
                YouTubePlayerBridge.YouTubePlayerBridgeCallbacks host = (YouTubePlayerBridge.YouTubePlayerBridgeCallbacks) LibraryMembers.get(bridge, "youTubePlayerOwner");
                // Each registered listener gets onReady with the same player instance, in the
                // order getListeners returns them.
                for (YouTubePlayerListener listener : host.getListeners()) {
                    listener.onReady(host.getInstance());
                }
                return;
            }
            default: {
                // Reached for opcode 12 and every opcode not listed above, so the target must be
                // an ObserverGroup in all those cases.
                ObserverGroup group = (ObserverGroup) target;
                int count = ObserverRegistry.COUNT;
                Intrinsics.checkNotNullParameter(group, "this$0");
                // entries is cast to a list of Entry; each one is told of the change in list
                // order.
                for (ObserverGroup.Entry entry : (ArrayList<ObserverGroup.Entry>) group.entries) {
                    entry.notifyChange();
                }
                return;
            }
        }
    }
}
