/*
 * Receives the outcome of a profile import as an RxJava Observer and sends it to the VpnManager.
 * The manager is reached through the importer's failure listener, which must be a
 * ConnectFailureHandler. Failures and a missing connection report "FAILED". Success tells the
 * callback that the profile loaded and then runs ToggleVpnAction.
 */
package xyz.velbevel.openvpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class ProfileImportObserver implements Observer {

    public final ProfileImporter load;

    public ProfileImportObserver(ProfileImporter load) {
        this.load = load;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {


        // Checks the connection at subscription time. The network counts as usable only if there
        // is an active network that is both available and connected, and a null service or null
        // network counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.load.context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        boolean isInternetAvailable = false;
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            isInternetAvailable = true;
        }

        if (!isInternetAvailable) {

            ((ConnectFailureHandler) this.load.failureListener).onFailed();
        }
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Throwable th) {
        ((ConnectFailureHandler) this.load.failureListener).onFailed();

    }


    @Override
    public void onNext(Object obj) {
        // Unboxing requires the emitted item to be a non-null Boolean. Any other type throws a
        // ClassCastException, and null throws a NullPointerException.
        boolean success = (Boolean) obj;


        ProfileImporter this_load = this.load;
        if (!success) {

            ((ConnectFailureHandler) this_load.failureListener).onFailed();
            return;
        }

        // The success path reads the manager from the listener, so the listener's class matters
        // here too, not only for onFailed.
        VpnManager manager = ((ConnectFailureHandler) this_load.failureListener).manager;
        // The loaded notice is skipped when no callback is set, but the toggle still runs.
        VpnCallback current_load = manager.stateListener;
        if (current_load != null) {
            current_load.onProfileLoaded(true);
        }

        new ToggleVpnAction(manager).run();
    }
}
