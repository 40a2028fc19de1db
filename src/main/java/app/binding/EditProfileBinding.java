/*
 * Gives typed access to activity_edit_profile's views, either by inflating the layout or by
 * binding an existing root. bind either finds every view or throws for the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velbevel.neplustv.R;

/**
 * Binding of activity_edit_profile: the profile's name, username, password (with its eye toggle)
 * and server address, and the save button.
 */
public final class EditProfileBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppBarBinding appBar;
    public final EditText etName;
    public final EditText etUsername;
    public final EditText etPassword;
    public final ImageView ivPasswordToggle;
    public final EditText etUrl;
    public final Button btnSave;

    /**
     * Stores the views as given, with no null checks.
     */
    public EditProfileBinding(LinearLayout rootView, AppBarBinding appBar, EditText etName, EditText etUsername,
                              EditText etPassword, ImageView ivPasswordToggle, EditText etUrl, Button btnSave) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.etName = etName;
        this.etUsername = etUsername;
        this.etPassword = etPassword;
        this.ivPasswordToggle = ivPasswordToggle;
        this.etUrl = etUrl;
        this.btnSave = btnSave;
    }

    public static EditProfileBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so the returned root is the layout's own rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first missing one throws a NullPointerException
     * carrying its resource name.
     */
    public static EditProfileBinding bind(View view) {
        // id advances before every lookup, so on fall-through it names the view that was not
        // found.
        int id = R.id.includeAppBar;
        // Searches the tree below the root, not the root itself.
        View appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(view, id);
            if (etName != null) {
                id = R.id.etUsername;
                EditText etUsername = ViewBindings.findChildViewById(view, id);
                if (etUsername != null) {
                    id = R.id.etPassword;
                    EditText etPassword = ViewBindings.findChildViewById(view, id);
                    if (etPassword != null) {
                        id = R.id.ivPasswordToggle;
                        // The lookup is generic and is cast to the variable's declared type, so a
                        // view of another class fails with ClassCastException on assignment.
                        ImageView ivPasswordToggle = ViewBindings.findChildViewById(view, id);
                        if (ivPasswordToggle != null) {
                            id = R.id.etUrl;
                            EditText etUrl = ViewBindings.findChildViewById(view, id);
                            if (etUrl != null) {
                                id = R.id.btnSave;
                                Button btnSave = ViewBindings.findChildViewById(view, id);
                                if (btnSave != null) {
                                    // Reached only when all seven lookups succeed. The root must
                                    // be a LinearLayout, and the include is bound through
                                    // AppBarBinding.
                                    return new EditProfileBinding((LinearLayout) view, AppBarBinding.bind(appBar), etName,
                                            etUsername, etPassword, ivPasswordToggle, etUrl, btnSave);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with no ivPasswordToggle in the layout the chain stops after etPassword
        // with id set to R.id.ivPasswordToggle, and the message names it.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Declared as View, though it is the LinearLayout passed in.
        return rootView;
    }
}
