/*
 * Holds the views of either a sort dialog or a pager layout in one set of fields, whose meaning
 * depends on variant. inflate builds only the sort dialog: it inflates sort_alert_box with no
 * parent and binds the included dialog buttons. It then requires each radio button and the radio
 * group in a fixed order, throwing a NullPointerException that names the first one missing. The
 * other constructor fills the same fields from pager views, so callers must branch on variant
 * before casting a field to a concrete type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velbevel.neplustv.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Binding shared by two layouts; {@link #variant} is 1 for the sort dialog and 0 for
 * the pager layout, so the fields hold different views depending on the variant.
 */
public final class SortAlertBoxBinding implements ViewBinding {
    public final int variant;
    public final RelativeLayout root;
    /**
     * Typed Object because the sort variant stores a DialogButtonsBinding here and the pager
     * variant a RelativeLayout; channelAscButton likewise holds either a RadioButton or a
     * MovieDetailBinding.
     */
    public final Object includedButtonsBinding;
    public final RelativeLayout contentLayout;
    public final View atoZButton;
    public final Object channelAscButton;
    public final View channelDescButton;
    public final View defaultButton;
    /**
     * Declared TextView, which fits both a RadioButton in the sort variant and a plain TextView in
     * the pager variant.
     */
    public final TextView topAddedButton;
    public final View zToAButton;
    /**
     * Typed ViewGroup so that it can hold either the RadioGroup or the ViewPager.
     */
    public final ViewGroup radioGroup;
    public SortAlertBoxBinding(RelativeLayout rootView, MovieDetailBinding movieDetailBinding, ScrollingPagerIndicator indicatorPlate,
                                ImageView spotify320, RelativeLayout btnLayoutNext, RelativeLayout btnLayoutPrevious,
                                RelativeLayout rlButtons, TextView textView, ProgressBar progress, ViewPager viewPager2) {
        // In this variant spotify320 goes to defaultButton, the indicator to channelDescButton,
        // the ProgressBar to zToAButton and the ViewPager to radioGroup; the field names describe
        // only the sort variant.
        variant = 0;
        this.root = rootView;
        this.channelAscButton = movieDetailBinding;
        this.channelDescButton = indicatorPlate;
        this.defaultButton = spotify320;
        this.contentLayout = btnLayoutNext;
        this.includedButtonsBinding = btnLayoutPrevious;
        this.atoZButton = rlButtons;
        this.topAddedButton = textView;
        this.zToAButton = progress;
        this.radioGroup = viewPager2;
    }
    public SortAlertBoxBinding(
            RelativeLayout rootView,
            DialogButtonsBinding dialogButtonsBinding, RelativeLayout contentLayout, RadioButton rbAtoZ,
            RadioButton rbChannelAsc, RadioButton rbChannelDesc, RadioButton rbDefault,
            RadioButton rbTopAdded, RadioButton rbZtoA, RadioGroup rgRadioGroup) {
        this.variant = 1;
        this.root = rootView;
        this.includedButtonsBinding = dialogButtonsBinding;
        this.contentLayout = contentLayout;
        this.atoZButton = rbAtoZ;
        this.channelAscButton = rbChannelAsc;
        this.channelDescButton = rbChannelDesc;
        this.defaultButton = rbDefault;
        this.topAddedButton = rbTopAdded;
        this.zToAButton = rbZtoA;
        this.radioGroup = rgRadioGroup;
    }
    public static SortAlertBoxBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and no attach, so the root gets no layout params from a
        // container and the caller is responsible for placing it.
        View rootView = inflater.inflate(R.layout.sort_alert_box, null, false);
        int id;
        View includeButtons = ViewBindings.findChildViewById(rootView, R.id.includeButtons);
        if (includeButtons != null) {
            // The buttons include is bound before the radio checks, so any exception from
            // DialogButtonsBinding.bind surfaces before any radio button is examined.
            DialogButtonsBinding includedButtonsBinding = DialogButtonsBinding.bind(includeButtons);
            // The root is cast here and later passed as both root and contentLayout.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            RadioButton rbAtoZ = ViewBindings.findChildViewById(rootView, R.id.rbAtoZ);
            if (rbAtoZ != null) {
                RadioButton rbChannelAsc = ViewBindings.findChildViewById(rootView, R.id.rbChannelAsc);
                if (rbChannelAsc != null) {
                    RadioButton rbChannelDesc = ViewBindings.findChildViewById(rootView, R.id.rbChannelDesc);
                    if (rbChannelDesc != null) {
                        RadioButton rbDefault = ViewBindings.findChildViewById(rootView, R.id.rbDefault);
                        if (rbDefault != null) {
                            RadioButton rbTopAdded = ViewBindings.findChildViewById(rootView, R.id.rbTopAdded);
                            if (rbTopAdded != null) {
                                RadioButton rbZtoA = ViewBindings.findChildViewById(rootView, R.id.rbZtoA);
                                if (rbZtoA != null) {
                                    RadioGroup rgRadioGroup = ViewBindings.findChildViewById(rootView, R.id.rgRadioGroup);
                                    if (rgRadioGroup != null) {
                                        // Reached only after the include, all six radio buttons
                                        // and the group have been found.
                                        return new SortAlertBoxBinding(contentLayout, includedButtonsBinding, contentLayout, rbAtoZ, rbChannelAsc, rbChannelDesc, rbDefault, rbTopAdded, rbZtoA, rgRadioGroup);
                                    }
                                    else {
                                        // Each else branch records the failed id; with rbDefault
                                        // and rgRadioGroup both missing, rbDefault is reported
                                        // because its check comes first.
                                        id = R.id.rgRadioGroup;
                                    }
                                }
                                else {
                                    id = R.id.rbZtoA;
                                }
                            }
                            else {
                                id = R.id.rbTopAdded;
                            }
                        }
                        else {
                            id = R.id.rbDefault;
                        }
                    }
                    else {
                        id = R.id.rbChannelDesc;
                    }
                }
                else {
                    id = R.id.rbChannelAsc;
                }
            }
            else {
                id = R.id.rbAtoZ;
            }
        }
        else {
            id = R.id.includeButtons;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Both variants keep their root in root, so the switch has only a default branch and
        // returns it for 0 and 1 alike.
        switch (variant){

            default: return root;
        }

    }
}
