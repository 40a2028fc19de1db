/*
 * Wraps activity_speed_test into typed fields for the speed test screen. These are the start
 * button, the gauge needle and its rate text, and the host location text. They also include the
 * results block with ping, download and upload texts, and a chart container for each of the three
 * measurements. inflate creates the root and delegates to bind. bind looks up all eleven children
 * one by one and throws on the first that is missing, so a returned holder never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

/**
 * Binding of activity_speed_test: the start button, the gauge needle with its rate text, the host
 * location, the ping, download and upload figures and the three chart containers.
 */
public final class SpeedTestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button startButton;
    /**
     * An ImageView for the gauge hand; any rotation or movement is applied by the caller, not
     * here.
     */
    @NonNull
    public final ImageView needle;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final TextView hostLocationText;
    /**
     * The results container; the ping, download and upload texts are looked up after it,
     * independently, not through it.
     */
    @NonNull
    public final LinearLayout resultsLayout;
    @NonNull
    public final TextView pingText;
    @NonNull
    public final TextView downloadText;
    @NonNull
    public final TextView uploadText;
    /**
     * The chart containers are plain LinearLayouts; the charts drawn into them are added
     * elsewhere.
     */
    @NonNull
    public final LinearLayout pingChart;
    @NonNull
    public final LinearLayout downloadChart;
    @NonNull
    public final LinearLayout uploadChart;

    /**
     * Performs no checks; the non-null guarantees come only from bind.
     */
    public SpeedTestBinding(@NonNull LinearLayout rootView, @NonNull Button startButton, @NonNull ImageView needle, @NonNull TextView speedText,
            @NonNull TextView hostLocationText, @NonNull LinearLayout resultsLayout, @NonNull TextView pingText,
            @NonNull TextView downloadText, @NonNull TextView uploadText, @NonNull LinearLayout pingChart,
            @NonNull LinearLayout downloadChart, @NonNull LinearLayout uploadChart) {
        this.rootView = rootView;
        this.startButton = startButton;
        this.needle = needle;
        this.speedText = speedText;
        this.hostLocationText = hostLocationText;
        this.resultsLayout = resultsLayout;
        this.pingText = pingText;
        this.downloadText = downloadText;
        this.uploadText = uploadText;
        this.pingChart = pingChart;
        this.downloadChart = downloadChart;
        this.uploadChart = uploadChart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpeedTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is attached by hand so the returned view is always this layout's root. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first missing id throws a NullPointerException naming it.
     */
    @NonNull
    public static SpeedTestBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so the exception after the block can name whichever
        // one failed.
        int id;
        // Each missing view breaks out of this labelled block. Only a complete set of eleven views
        // reaches the return inside it.
        missingId: {
            id = R.id.btnStart;
            // The generic lookup takes its type from the assignment. A view of a different class
            // under btnStart throws ClassCastException rather than a missing-view error.
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }
            // Lookups run in the order of the fields. Which id is reported depends on this
            // sequence: with both ivNeedle and chartUpload absent, ivNeedle is named, because its
            // check comes first.
            id = R.id.ivNeedle;
            ImageView needle = ViewBindings.findChildViewById(rootView, id);
            if (needle == null) {
                break missingId;
            }
            id = R.id.tvSpeed;
            TextView speedText = ViewBindings.findChildViewById(rootView, id);
            if (speedText == null) {
                break missingId;
            }
            id = R.id.tvHostLocation;
            TextView hostLocationText = ViewBindings.findChildViewById(rootView, id);
            if (hostLocationText == null) {
                break missingId;
            }
            id = R.id.llResults;
            // Checked before the texts it holds. A layout with no llResults fails here even if
            // tvPing and the other texts exist elsewhere in the tree.
            LinearLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultsLayout == null) {
                break missingId;
            }
            id = R.id.tvPing;
            TextView pingText = ViewBindings.findChildViewById(rootView, id);
            if (pingText == null) {
                break missingId;
            }
            id = R.id.tvDownload;
            TextView downloadText = ViewBindings.findChildViewById(rootView, id);
            if (downloadText == null) {
                break missingId;
            }
            id = R.id.tvUpload;
            TextView uploadText = ViewBindings.findChildViewById(rootView, id);
            if (uploadText == null) {
                break missingId;
            }
            // The three chart lookups come last. A failure here means all eight earlier views were
            // found.
            id = R.id.chartPing;
            LinearLayout pingChart = ViewBindings.findChildViewById(rootView, id);
            if (pingChart == null) {
                break missingId;
            }
            id = R.id.chartDownload;
            LinearLayout downloadChart = ViewBindings.findChildViewById(rootView, id);
            if (downloadChart == null) {
                break missingId;
            }
            id = R.id.chartUpload;
            LinearLayout uploadChart = ViewBindings.findChildViewById(rootView, id);
            if (uploadChart == null) {
                break missingId;
            }
            // The root cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new SpeedTestBinding((LinearLayout) rootView, startButton, needle, speedText,
                    hostLocationText, resultsLayout, pingText, downloadText, uploadText, pingChart, downloadChart,
                    uploadChart);
        }
        // Reached only by a break, with id still set to the failing lookup. For example, a missing
        // tvDownload leaves id as R.id.tvDownload, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
