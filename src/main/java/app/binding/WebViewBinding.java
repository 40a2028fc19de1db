/*
 * Wraps the inflated web-view screen in typed references. inflate builds the view tree and always
 * passes it to bind. bind looks up the three required children and fails at once if any is absent.
 * The app bar and progress children are included layouts, so bind hands their roots to
 * AppBarBinding.bind and ProgressBinding.bind to get nested bindings. getRoot returns the
 * LinearLayout that the caller sets as content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velbevel.neplustv.R;

/**
 * Binding of activity_web_view: the app bar, the page and the progress shown until it loads.
 */
public final class WebViewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppBarBinding appBar;
    public final WebView webView;
    public final ProgressBinding includeProgressBar;

    public WebViewBinding(LinearLayout rootView, AppBarBinding appBar, WebView webView, ProgressBinding includeProgressBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.webView = webView;
        this.includeProgressBar = includeProgressBar;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout parameters are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the root view itself comes back for bind to search;
        // when attachToParent is true it is added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up includeAppBar, webView and includeProgressBar in that order; the first missing one
     * throws a NullPointerException carrying its resource name.
     */
    public static WebViewBinding bind(View view) {
        // id always holds the last id looked up, so when a lookup fails the message at the end
        // names exactly that view.
        int id = R.id.includeAppBar;
        View appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(view, id);
            if (webView != null) {
                id = R.id.includeProgressBar;
                View progress = ViewBindings.findChildViewById(view, id);
                if (progress != null) {
                    // The root is cast to LinearLayout, so the layout's top-level view must be
                    // one, or this throws ClassCastException.
                    return new WebViewBinding((LinearLayout) view, AppBarBinding.bind(appBar), webView, ProgressBinding.bind(progress));
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
