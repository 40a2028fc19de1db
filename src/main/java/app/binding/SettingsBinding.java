/*
 * Binds the settings layout, activity_setting, to typed fields so callers reach its buttons,
 * checkboxes, radio controls, inputs, spinner and included app bar without calling findViewById
 * themselves. The inflate methods build the view tree and pass its root to bind, which looks up
 * each id, stops on the first missing one, and hands the views to the constructor by position. The
 * constructor only stores references, and getRoot returns the view that bind was given. Field
 * names are generic letters, so the id order in bind and the constructor's assignments are the
 * only record of which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velbevel.neplustv.R;

public final class SettingsBinding implements ViewBinding {
    /**
     * cancelButton and saveButton come from btnCancel and btnSave, the first two ids in bind.
     */
    public final Button cancelButton;

    public final Button saveButton;

    /**
     * Filled from clContent; formLayout below comes from clForm, which sits earlier in the id
     * list.
     */
    public final ConstraintLayout contentLayout;

    public final ConstraintLayout formLayout;

    /**
     * The optionAlt checkboxes take constructor slots 24 to 41 in letter order: optionAltA is
     * cbHideRecentWatchLive and optionAltU is cbUseUserAgent, leaving optionAltV for the optional
     * view.
     */
    public final CheckBox optionAltA;

    public final CheckBox optionAltB;

    public final CheckBox optionAltC;

    public final CheckBox optionAltD;

    public final CheckBox optionAltE;

    public final CheckBox optionAltJ;

    public final CheckBox optionAltK;

    public final CheckBox optionAltL;

    public final CheckBox optionAltM;

    public final CheckBox optionAltN;

    public final CheckBox optionAltO;

    public final CheckBox optionAltP;

    public final CheckBox optionAltQ;

    public final CheckBox optionAltR;

    public final CheckBox optionAltS;

    public final CheckBox optionAltT;

    public final CheckBox optionAltU;

    public final CheckBox optionAltV;

    /**
     * optionD through optionZ take the first 23 checkbox slots in letter order, so optionD is
     * cbAutoBootEnable and optionZ is cbHideParentalLockedCat.
     */
    public final CheckBox optionD;

    public final CheckBox optionE;

    public final CheckBox optionF;

    public final CheckBox optionG;

    public final CheckBox optionH;

    public final CheckBox optionI;

    public final CheckBox optionJ;

    public final CheckBox optionK;

    public final CheckBox optionL;

    public final CheckBox optionM;

    public final CheckBox optionN;

    public final CheckBox optionO;

    public final CheckBox optionP;

    public final CheckBox optionQ;

    public final CheckBox optionR;

    public final CheckBox optionS;

    public final CheckBox optionT;

    public final CheckBox optionU;

    public final CheckBox optionV;

    public final CheckBox optionW;

    public final CheckBox optionX;

    public final CheckBox optionY;

    public final CheckBox optionZ;

    /**
     * The same view passed to bind, returned unchanged by getRoot.
     */
    public final View rootView;

    public final EditText nameInput;

    /**
     * Filled from etUserAgent, the id that follows etEpgUrl.
     */
    public final EditText urlInput;

    public final AddHeaderBinding headerBinding;

    /**
     * groupLayoutB to groupLayoutF take the five ll ids in order: llEpgUrl, llMovieTrailerOptions,
     * llSeriesTrailerOptions, llSeriesTrailerDivider and llEpgTimeShift.
     */
    public final LinearLayout groupLayoutB;

    public final LinearLayout groupLayoutC;

    public final LinearLayout groupLayoutD;

    public final LinearLayout groupLayoutE;

    public final LinearLayout groupLayoutF;

    public final RadioButton radioButtonAltA0;

    public final RadioButton radioButtonAltB0;

    public final RadioButton radioButtonAltD0;

    public final RadioButton radioButtonAltE0;

    public final RadioButton radioButtonAltF0;

    public final RadioButton radioButtonAltG0;

    public final RadioButton radioButtonAltH0;

    public final RadioButton radioButtonAltJ0;

    public final RadioButton radioButtonAltK0;

    public final RadioButton radioButtonAltL0;

    public final RadioButton radioButtonAltM0;

    public final RadioButton radioButtonAltN0;

    /**
     * Radio buttons and groups share one letter sequence, G0 to Z0 and then AltA0 to AltN0,
     * assigned in id order. For example, radioButtonG0 and radioButtonH0 are radio12 and radio24,
     * and radioButtonAltN0, the last, is radioSeriesOnlyCat.
     */
    public final RadioButton radioButtonG0;

    public final RadioButton radioButtonH0;

    public final RadioButton radioButtonJ0;

    public final RadioButton radioButtonK0;

    public final RadioButton radioButtonL0;

    public final RadioButton radioButtonN0;

    public final RadioButton radioButtonO0;

    public final RadioButton radioButtonP0;

    public final RadioButton radioButtonQ0;

    public final RadioButton radioButtonV0;

    public final RadioButton radioButtonW0;

    public final RadioButton radioButtonY0;

    public final RadioButton radioButtonZ0;

    /**
     * Radio groups in letter order: I0 rgTimeFormat, M0 rgCastFormat, R0 rgCastType, S0
     * rgEpgSource, T0 rgDecoder, U0 rgLiveFormat, X0 rgLiveView, AltC0 rgMovieView and AltI0
     * rgSeriesView.
     */
    public final RadioGroup radioGroupAltC0;

    public final RadioGroup radioGroupAltI0;

    public final RadioGroup radioGroupI0;

    public final RadioGroup radioGroupM0;

    public final RadioGroup radioGroupR0;

    public final RadioGroup radioGroupS0;

    public final RadioGroup radioGroupT0;

    public final RadioGroup radioGroupU0;

    public final RadioGroup radioGroupX0;

    /**
     * relativeLayoutAltO0 and relativeLayoutAltP0 come from rlAds and rlAds2.
     */
    public final RelativeLayout relativeLayoutAltO0;

    public final RelativeLayout relativeLayoutAltP0;

    public final Spinner spinnerAltR0;

    /**
     * textViewAltQ0 is tvEpgTimeShift and textViewAltS0 is tvEpgUrl, on either side of the spinner
     * in id order.
     */
    public final TextView textViewAltQ0;

    public final TextView textViewAltS0;

    /**
     * Stores each argument without lookups or checks. Many neighbouring parameters share a type,
     * so a shifted argument still compiles and binds the wrong view; the parameter order must stay
     * identical to the cast sequence in bind.
     */
    public SettingsBinding(@NonNull View view, @NonNull Button button, @NonNull Button button2,
            @NonNull CheckBox checkBox, @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox3,
            @NonNull CheckBox checkBox4, @NonNull CheckBox checkBox5, @NonNull CheckBox checkBox6,
            @NonNull CheckBox checkBox7, @NonNull CheckBox checkBox8, @NonNull CheckBox checkBox9,
            @NonNull CheckBox checkBox10, @NonNull CheckBox checkBox11, @NonNull CheckBox checkBox12,
            @NonNull CheckBox checkBox13, @NonNull CheckBox checkBox14, @NonNull CheckBox checkBox15,
            @NonNull CheckBox checkBox16, @NonNull CheckBox checkBox17, @NonNull CheckBox checkBox18,
            @NonNull CheckBox checkBox19, @NonNull CheckBox checkBox20, @NonNull CheckBox checkBox21,
            @NonNull CheckBox checkBox22, @NonNull CheckBox checkBox23, @NonNull CheckBox checkBox24,
            @NonNull CheckBox checkBox25, @NonNull CheckBox checkBox26, @NonNull CheckBox checkBox27,
            @NonNull CheckBox checkBox28, @NonNull CheckBox checkBox29, @NonNull CheckBox checkBox30,
            @NonNull CheckBox checkBox31, @NonNull CheckBox checkBox32, @NonNull CheckBox checkBox33,
            @NonNull CheckBox checkBox34, @NonNull CheckBox checkBox35, @NonNull CheckBox checkBox36,
            @NonNull CheckBox checkBox37, @NonNull CheckBox checkBox38, @NonNull CheckBox checkBox39,
            @NonNull CheckBox checkBox40, @NonNull CheckBox checkBox41,
            @NonNull ConstraintLayout constraintLayout, @NonNull EditText editText,
            @NonNull EditText editText2, @NonNull ConstraintLayout constraintLayout2,
            @NonNull AddHeaderBinding headerBinding, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
            @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2,
            @NonNull RadioGroup radioGroup, @NonNull RadioButton radioButton3,
            @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton5,
            @NonNull RadioGroup radioGroup2, @NonNull RadioButton radioButton6,
            @NonNull RadioButton radioButton7, @NonNull RadioButton radioButton8,
            @NonNull RadioButton radioButton9, @NonNull RadioGroup radioGroup3,
            @NonNull RadioGroup radioGroup4, @NonNull RadioGroup radioGroup5,
            @NonNull RadioGroup radioGroup6, @NonNull RadioButton radioButton10,
            @NonNull RadioButton radioButton11, @NonNull RadioGroup radioGroup7,
            @NonNull RadioButton radioButton12, @NonNull RadioButton radioButton13,
            @NonNull RadioButton radioButton14, @NonNull RadioButton radioButton15,
            @NonNull RadioGroup radioGroup8, @NonNull RadioButton radioButton16,
            @NonNull RadioButton radioButton17, @NonNull RadioButton radioButton18,
            @NonNull RadioButton radioButton19, @NonNull RadioButton radioButton20,
            @NonNull RadioGroup radioGroup9, @NonNull RadioButton radioButton21,
            @NonNull RadioButton radioButton22, @NonNull RadioButton radioButton23,
            @NonNull RadioButton radioButton24, @NonNull RadioButton radioButton25,
            @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2,
            @NonNull TextView textView, @NonNull Spinner spinner, @NonNull TextView textView2) {
        this.rootView = view;
        this.cancelButton = button;
        this.saveButton = button2;
        this.optionD = checkBox;
        this.optionE = checkBox2;
        this.optionF = checkBox3;
        this.optionG = checkBox4;
        this.optionH = checkBox5;
        this.optionI = checkBox6;
        this.optionJ = checkBox7;
        this.optionK = checkBox8;
        this.optionL = checkBox9;
        this.optionM = checkBox10;
        this.optionN = checkBox11;
        this.optionO = checkBox12;
        this.optionP = checkBox13;
        this.optionQ = checkBox14;
        this.optionR = checkBox15;
        this.optionS = checkBox16;
        this.optionT = checkBox17;
        this.optionU = checkBox18;
        this.optionV = checkBox19;
        this.optionW = checkBox20;
        this.optionX = checkBox21;
        this.optionY = checkBox22;
        this.optionZ = checkBox23;
        this.optionAltA = checkBox24;
        this.optionAltB = checkBox25;
        this.optionAltC = checkBox26;
        this.optionAltD = checkBox27;
        this.optionAltE = checkBox28;
        this.optionAltJ = checkBox29;
        this.optionAltK = checkBox30;
        this.optionAltL = checkBox31;
        this.optionAltM = checkBox32;
        this.optionAltN = checkBox33;
        this.optionAltO = checkBox34;
        this.optionAltP = checkBox35;
        this.optionAltQ = checkBox36;
        this.optionAltR = checkBox37;
        this.optionAltS = checkBox38;
        this.optionAltT = checkBox39;
        this.optionAltU = checkBox40;
        this.optionAltV = checkBox41;
        // formLayout, the two inputs and contentLayout follow the clForm, etEpgUrl, etUserAgent,
        // clContent run of ids.
        this.formLayout = constraintLayout;
        this.nameInput = editText;
        this.urlInput = editText2;
        this.contentLayout = constraintLayout2;
        // headerBinding is the only argument built rather than taken from the views array; bind
        // creates it from the appbar view.
        this.headerBinding = headerBinding;
        this.groupLayoutB = linearLayout;
        this.groupLayoutC = linearLayout2;
        this.groupLayoutD = linearLayout3;
        this.groupLayoutE = linearLayout4;
        this.groupLayoutF = linearLayout5;
        this.radioButtonG0 = radioButton;
        this.radioButtonH0 = radioButton2;
        this.radioGroupI0 = radioGroup;
        this.radioButtonJ0 = radioButton3;
        this.radioButtonK0 = radioButton4;
        this.radioButtonL0 = radioButton5;
        this.radioGroupM0 = radioGroup2;
        this.radioButtonN0 = radioButton6;
        this.radioButtonO0 = radioButton7;
        this.radioButtonP0 = radioButton8;
        this.radioButtonQ0 = radioButton9;
        this.radioGroupR0 = radioGroup3;
        this.radioGroupS0 = radioGroup4;
        this.radioGroupT0 = radioGroup5;
        this.radioGroupU0 = radioGroup6;
        this.radioButtonV0 = radioButton10;
        this.radioButtonW0 = radioButton11;
        this.radioGroupX0 = radioGroup7;
        this.radioButtonY0 = radioButton12;
        this.radioButtonZ0 = radioButton13;
        this.radioButtonAltA0 = radioButton14;
        this.radioButtonAltB0 = radioButton15;
        this.radioGroupAltC0 = radioGroup8;
        this.radioButtonAltD0 = radioButton16;
        this.radioButtonAltE0 = radioButton17;
        this.radioButtonAltF0 = radioButton18;
        this.radioButtonAltG0 = radioButton19;
        this.radioButtonAltH0 = radioButton20;
        this.radioGroupAltI0 = radioGroup9;
        this.radioButtonAltJ0 = radioButton21;
        this.radioButtonAltK0 = radioButton22;
        this.radioButtonAltL0 = radioButton23;
        this.radioButtonAltM0 = radioButton24;
        this.radioButtonAltN0 = radioButton25;
        this.relativeLayoutAltO0 = relativeLayout;
        this.relativeLayoutAltP0 = relativeLayout2;
        this.textViewAltQ0 = textView;
        this.spinnerAltR0 = spinner;
        this.textViewAltS0 = textView2;
    }

    /**
     * Inflates with no parent and no attach, so the root's layout attributes are not resolved
     * against any container.
     */
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so layout params can be built, but attach is always false here, so
        // the view is added by hand below only when asked. A null parent with attachToParent true
        // fails at addView.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // addView with only the view places the root after the parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookup runs on the inflated root after any attach, so it sees the same tree in both
        // cases.
        return bind(root);
    }

    /**
     * Finds every view of activity_setting by id, in constructor order; the first missing id throws
     * a NullPointerException naming it. Each generic field's id names its setting: the checkboxes
     * are cb + the preference they switch (optionL is cbEnableMovieTrailer), the radio groups rg…
     * (time format, cast format and type, EPG source, decoder, live format, live, movie and series
     * view) with their radio… buttons, nameInput is etEpgUrl, spinnerAltR0 spinnerEpgTimeShift,
     * headerBinding the appbar include, groupLayoutD and groupLayoutE the series trailer row and its
     * divider. optionAltV (cbEnableMovieTrailerAlt) is the one optional view.
     */
    public static SettingsBinding bind(@NonNull View rootView) {
        // Each id's position here fixes which constructor argument it feeds: ids[0] btnCancel
        // becomes cancelButton and ids[2] cbAutoBootEnable becomes optionD. The appbar and
        // cbEnableMovieTrailerAlt are not in this list because they are handled separately below,
        // so inserting, removing or reordering an id shifts every later view onto the wrong field
        // or into a failing cast.
        int[] ids = {
                R.id.btnCancel, R.id.btnSave, R.id.cbAutoBootEnable, R.id.cbAutoClearCache,
                R.id.cbAutoDataUpdateEnable, R.id.cbAutoPlayLiveChannel, R.id.cbAutoPlayMovieTrailer,
                R.id.cbAutoPlayNextMovies, R.id.cbAutoPlayNextSeries, R.id.cbAutoPlaySeriesTrailer,
                R.id.cbEnableMovieTrailer, R.id.cbEnableSeriesTrailer, R.id.cbHideAllLiveCat,
                R.id.cbHideAllMovieCat, R.id.cbHideAllSeriesCat, R.id.cbHideEpg, R.id.cbHideEpgProgressbar,
                R.id.cbHideFavLive, R.id.cbHideFavMovie, R.id.cbHideFavSeries, R.id.cbHideItemCounts,
                R.id.cbHideLiveName, R.id.cbHideLiveTv, R.id.cbHideMovieName, R.id.cbHideParentalLockedCat,
                R.id.cbHideRecentWatchLive, R.id.cbHideRecentWatchMovie, R.id.cbHideRecentWatchSeries,
                R.id.cbHideSeriesName, R.id.cbHideUnCategoryLiveEnable, R.id.cbHideUnCategoryMovieEnable,
                R.id.cbHideUnCategorySeriesEnable, R.id.cbMovieType, R.id.cbOpenGLPixelFormat, R.id.cbOpenSLES,
                R.id.cbRedirectionCastEnable, R.id.cbResumeEnable, R.id.cbSeriesType,
                R.id.cbShowMovieTrailerControls, R.id.cbShowSeriesTrailerControls, R.id.cbSubTitleEnable,
                R.id.cbUseUserAgent, R.id.clForm, R.id.etEpgUrl, R.id.etUserAgent, R.id.clContent, R.id.llEpgUrl,
                R.id.llMovieTrailerOptions, R.id.llSeriesTrailerOptions, R.id.llSeriesTrailerDivider,
                R.id.llEpgTimeShift, R.id.radio12, R.id.radio24, R.id.rgTimeFormat, R.id.radioCastDefault,
                R.id.radioCastM3u8, R.id.radioCastMpd, R.id.rgCastFormat, R.id.radioCastTs,
                R.id.radioChromeCastOnly, R.id.radioOtherCast, R.id.radioInternal, R.id.rgCastType,
                R.id.rgEpgSource, R.id.rgDecoder, R.id.rgLiveFormat, R.id.radioExternalEpg,
                R.id.radioHardwareDecode, R.id.rgLiveView, R.id.radioSoftwareDecode, R.id.radioDefaultFormat,
                R.id.radioM3u8, R.id.radioMpd, R.id.rgMovieView, R.id.radioTs, R.id.radioLiveGrid,
                R.id.radioLiveVertically, R.id.radioLiveOnlyCat, R.id.radioMovieGrid, R.id.rgSeriesView,
                R.id.radioMovieVertically, R.id.radioMovieOnlyCat, R.id.radioSeriesGrid,
                R.id.radioSeriesVertically, R.id.radioSeriesOnlyCat, R.id.rlAds, R.id.rlAds2, R.id.tvEpgTimeShift,
                R.id.spinnerEpgTimeShift, R.id.tvEpgUrl};
        // Parallel to ids, so views[i] holds the view for ids[i].
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches below rootView and returns null when the id is absent.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first missing id, so later ids are never looked up and one
            // missing view hides any others.
            if (views[i] == null) {
                // getResourceName turns the numeric id into its full resource name, ending in id/
                // and the id's name, so the message tells which view the layout lacks.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                // Throwing instead of returning null means a caller gets either a binding with
                // every listed field set or no binding.
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Checked after the loop, so a missing appbar is reported only when every listed id was
        // found. Its view is wrapped by AddHeaderBinding.bind in the constructor call.
        View appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
        if (appbar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.appbar);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Found without a check: when the layout has no cbEnableMovieTrailerAlt this is null and
        // so is optionAltV, so code using that field must test it first.
        CheckBox movieTrailerAlt = ViewBindings.findChildViewById(rootView, R.id.cbEnableMovieTrailerAlt);
        // n walks the views array once, with each views[n++] taking the next slot. After the two
        // buttons n is 2, so the first CheckBox cast reads cbAutoBootEnable. After the 40 listed
        // checkboxes n is 42; movieTrailerAlt and the appbar binding take no slot, so the first
        // ConstraintLayout cast reads views[42], clForm. A cast whose type does not match its slot
        // throws ClassCastException.
        int n = 0;
        return new SettingsBinding(rootView, (Button) views[n++], (Button) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++],
                (CheckBox) views[n++], (CheckBox) views[n++], (CheckBox) views[n++], movieTrailerAlt,
                (ConstraintLayout) views[n++], (EditText) views[n++], (EditText) views[n++],
                (ConstraintLayout) views[n++], AddHeaderBinding.bind(appbar), (LinearLayout) views[n++],
                (LinearLayout) views[n++], (LinearLayout) views[n++], (LinearLayout) views[n++],
                (LinearLayout) views[n++], (RadioButton) views[n++], (RadioButton) views[n++],
                (RadioGroup) views[n++], (RadioButton) views[n++], (RadioButton) views[n++],
                (RadioButton) views[n++], (RadioGroup) views[n++], (RadioButton) views[n++],
                (RadioButton) views[n++], (RadioButton) views[n++], (RadioButton) views[n++],
                (RadioGroup) views[n++], (RadioGroup) views[n++], (RadioGroup) views[n++], (RadioGroup) views[n++],
                (RadioButton) views[n++], (RadioButton) views[n++], (RadioGroup) views[n++],
                (RadioButton) views[n++], (RadioButton) views[n++], (RadioButton) views[n++],
                (RadioButton) views[n++], (RadioGroup) views[n++], (RadioButton) views[n++],
                (RadioButton) views[n++], (RadioButton) views[n++], (RadioButton) views[n++],
                (RadioButton) views[n++], (RadioGroup) views[n++], (RadioButton) views[n++],
                (RadioButton) views[n++], (RadioButton) views[n++], (RadioButton) views[n++],
                (RadioButton) views[n++], (RelativeLayout) views[n++], (RelativeLayout) views[n++],
                (TextView) views[n++], (Spinner) views[n++], (TextView) views[n++]);
    }

    /**
     * Returns the root given to bind; when created through inflate, this is the root of
     * activity_setting.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
