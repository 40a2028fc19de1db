package app.streams;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

/**
 * Base of the dashboard and list fragments. The subclass hands over the inflater of its binding;
 * the binding lives from onCreateView to onDestroyView and is null outside that span. Like the
 * Hilt bases it gives the fragment its component, the Hilt context wrapper and the Hilt view
 * model factory; a subclass with fields to inject casts generatedComponent() in onAttach.
 */
public abstract class DashboardFragment<VB extends ViewBinding> extends Fragment implements GeneratedComponentManager<Object> {
    public final Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate;
    public VB binding;
    private volatile FragmentComponentManager fragmentComponentManager;
    private ContextWrapper fragmentContext;

    public DashboardFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        this.inflate = inflate;
    }

    @Override
    public Context getContext() {
        // Null while detached; otherwise the Hilt wrapper around the host context.
        Context hostContext = super.getContext();
        if (hostContext == null) {
            return null;
        }
        if (fragmentContext == null) {
            fragmentContext = FragmentComponentManager.createContextWrapper(hostContext, this);
        }
        return fragmentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Object generatedComponent() {
        if (fragmentComponentManager == null) {
            synchronized (this) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        if (!isHidden()) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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
