/*
 * Inflates the subclass's view binding in onCreateView, drops it in onDestroyView, and drives a
 * set of empty hooks from the lifecycle. onViewCreated calls initialize and then setupViews.
 * onShow and onHide follow resume, pause and hide changes, so a subclass can start and stop work
 * only while the fragment is visible.
 */
package app.streams;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

/**
 * Base of the dashboard and list fragments. The subclass hands over the inflater of its binding;
 * the binding lives from onCreateView to onDestroyView and is null outside that span. EpgFragment
 * gives it its component, the Hilt context wrapper and the Hilt view model factory; a subclass
 * with fields to inject casts generatedComponent() in onAttach.
 */
public abstract class DashboardFragment<VB extends ViewBinding> extends EpgFragment {
    public final Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate;
    public VB binding;

    public DashboardFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        this.inflate = inflate;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = inflate.invoke(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * initialize() runs before setupViews(); observeViewModel() is left to the subclass, which
     * calls it once its views are ready.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden through a transaction does not report being shown on resume;
        // onHiddenChanged reports it once it is shown again.
        if (!isHidden()) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onHide runs on every pause even if the fragment was already hidden, so a hook may see
        // onHide twice in a row.
        onHide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public abstract void setupViews();

    public void initialize() {
    }

    public void observeViewModel() {
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
