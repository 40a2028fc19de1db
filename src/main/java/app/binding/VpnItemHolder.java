/*
 * Holds the views of the VPN profile screen: the header and dialog-button bindings, the
 * certificate path field with its browse button, and the login-type radio group with the username
 * and password fields. It also holds the auto-connect box, the status text, the pulse animation
 * view and the ad containers. Since there is no inflate or bind, the constructor is the only way
 * to build one. Nothing checks the arguments, so the non-null promise rests on the caller.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.skyfishjy.library.RippleBackground;

/**
 * Binding of activity_vpn_connect (the VPN profile screen). VPNConnectActivity's inflater looks
 * the views up and passes them in; only rlAds2 may be null.
 */
public final class VpnItemHolder implements ViewBinding {
    /**
     * Typed as plain View, unlike the other holders, so getRoot gives no layout-specific type.
     */
    @NonNull
    public final View rootView;
    /**
     * A nested binding for the header rather than a raw view.
     */
    @NonNull
    public final AddHeaderBinding appbar;
    @NonNull
    public final Button buttonBrowse;
    /** The "auto connect" box. */
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final EditText passwordInput;
    /** The certificate file path or URL. */
    @NonNull
    public final EditText editTextUrl;
    @NonNull
    public final EditText usernameInput;
    /**
     * Holds the included dialog buttons through their own binding.
     */
    @NonNull
    public final DialogButtonsBinding includeButton;
    /**
     * The username and password rows are separate containers, so each can be shown or hidden on
     * its own.
     */
    @NonNull
    public final LinearLayout llPassword;
    @NonNull
    public final LinearLayout llUsername;
    /**
     * A RippleBackground from the skyfishjy ripple library, used as the pulse animation view.
     */
    @NonNull
    public final RippleBackground pulsator;
    @NonNull
    public final RadioGroup radioGroupFile;
    /** Login type 1: no credentials. */
    @NonNull
    public final RadioButton radioNo;
    /** Login type 3: password only. */
    @NonNull
    public final RadioButton radioPrivateKey;
    /** Login type 2: username and password. */
    @NonNull
    public final RadioButton radioYes;
    /**
     * rlAds must be present, while rlAds2 beside it may be null; callers must check only the
     * second.
     */
    @NonNull
    public final RelativeLayout rlAds;
    @Nullable
    public final RelativeLayout rlAds2;
    @NonNull
    public final TextView tvStatus;

    /**
     * Assigns every argument as given, with no null checks, even on parameters marked NonNull.
     */
    public VpnItemHolder(@NonNull View rootView, @NonNull AddHeaderBinding appbar, @NonNull Button buttonBrowse,
            @NonNull CheckBox checkbox, @NonNull EditText passwordInput, @NonNull EditText editTextUrl,
            @NonNull EditText usernameInput, @NonNull DialogButtonsBinding includeButton,
            @NonNull LinearLayout llPassword, @NonNull LinearLayout llUsername, @NonNull RippleBackground pulsator,
            @NonNull RadioGroup radioGroupFile, @NonNull RadioButton radioNo, @NonNull RadioButton radioPrivateKey,
            @NonNull RadioButton radioYes, @NonNull RelativeLayout rlAds, @Nullable RelativeLayout rlAds2,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.buttonBrowse = buttonBrowse;
        this.checkbox = checkbox;
        this.passwordInput = passwordInput;
        this.editTextUrl = editTextUrl;
        this.usernameInput = usernameInput;
        this.includeButton = includeButton;
        this.llPassword = llPassword;
        this.llUsername = llUsername;
        this.pulsator = pulsator;
        this.radioGroupFile = radioGroupFile;
        this.radioNo = radioNo;
        this.radioPrivateKey = radioPrivateKey;
        this.radioYes = radioYes;
        this.rlAds = rlAds;
        this.rlAds2 = rlAds2;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root exactly as passed to the constructor.
        return rootView;
    }
}
