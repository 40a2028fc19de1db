/*
 * Holds the views of a log screen for data binding. The constructor receives each view already
 * found and keeps it in a public final field, and a concrete subclass supplies setViewModel to
 * attach a LogViewModel. Two nested bindings, itemBinding and includeBinding, expose included
 * layouts.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velbevel.devplayer.viewmodels.LogViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LogBinding extends ViewDataBinding {
    public final Button backButton;
    public final Button clearButton;
    public final ImageView iconImage;
    public final View dividerView;
    public final TextView logTextView;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final TextInputLayout titleLayout;
    public final EditText titleInput;
    public final TextInputLayout messageLayout;
    public final EditText messageInput;
    public final TextInputLayout tagLayout;
    public final EditText tagInput;
    public final EditText extraInput;
    public final Button sendButton;
    /**
     * Bindings of two included layouts, kept as whole objects so that their own fields reach the
     * included views.
     */
    public final DialogButtonsBinding itemBinding;
    public final ContentWarningBinding includeBinding;

    /**
     * Nothing in this class sets this field; setViewModel is abstract, so the subclass decides how
     * it is filled and used.
     */
    @Nullable
    public LogViewModel logViewModel;

    public abstract void setViewModel(@Nullable LogViewModel logViewModel);

    /**
     * Arguments are matched by position, not by name: button3 becomes sendButton, imageView2
     * becomes iconImage and linearLayout becomes headerLayout.
     */
    public LogBinding(View view, Button button, Button button2, Button button3, TextView textView,
                      EditText editText, EditText editText2, EditText editText3, EditText editText4,
                      DialogButtonsBinding itemBinding, ContentWarningBinding includeBinding,
                      TextInputLayout textInputLayout, TextInputLayout textInputLayout2,
                      TextInputLayout textInputLayout3, ImageView imageView, ImageView imageView2,
                      View view2, LinearLayout linearLayout, LinearLayout linearLayout2) {
        // Passes no DataBindingComponent and zero observed local fields to ViewDataBinding, with
        // view as the binding root.
        super(null, view, 0);
        this.backButton = button;
        this.clearButton = button2;
        this.iconImage = imageView2;
        this.dividerView = view2;
        this.logTextView = textView;
        this.headerLayout = linearLayout;
        this.footerLayout = linearLayout2;
        this.titleLayout = textInputLayout;
        this.titleInput = editText;
        this.messageLayout = textInputLayout2;
        this.messageInput = editText2;
        this.tagLayout = textInputLayout3;
        this.tagInput = editText3;
        this.extraInput = editText4;
        this.sendButton = button3;
        this.itemBinding = itemBinding;
        this.includeBinding = includeBinding;
    }
}
