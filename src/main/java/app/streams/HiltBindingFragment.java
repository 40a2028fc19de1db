/*
 * Adds Hilt dependency wiring to a DashboardFragment whose binding comes from the fixed
 * CategoryBindingInflater. ensureContextWrapper lazily builds a FragmentContextWrapper around the
 * base context. getContext, onGetLayoutInflater and both onAttach overloads route through that
 * wrapper, so lookups and inflated views see the Hilt-aware context. The component manager is
 * created once under double-checked locking, and injection runs only at the first attach, guarded
 * by the injected flag.
 */
package app.streams;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

public abstract class HiltBindingFragment<VB extends ViewBinding> extends DashboardFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully published by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Taken from FragmentGetContextFix when the wrapper is built; while true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    public boolean contextInitialized;

    public HiltBindingFragment() {
        // A raw Function3 cast fits CategoryBindingInflater to the VB type parameter, so its
        // output must really be a VB or a later use fails.
        super((Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB>) (Function3) CategoryFragment.CategoryBindingInflater.INSTANCE);
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag unset, this returns null instead of building a wrapper
        // around a null context.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        // The flag is set before injecting, so a second attach through either overload never
        // injects again.
        if (!injected) {
            injected = true;
            CategoryFragmentComponent component = (CategoryFragmentComponent) generatedComponent();
            // This cast throws ClassCastException unless the concrete subclass is a
            // CategoryFragment.
            CategoryFragment fragment = (CategoryFragment) this;
            component.inject();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            CategoryFragmentComponent component = (CategoryFragmentComponent) generatedComponent();
            CategoryFragment fragment = (CategoryFragment) this;
            component.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a Hilt context wrapper so views inflated for this fragment
        // resolve against the fragment's component.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check under componentLock stops two threads that both passed the
                // first check from each building a manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels requested through this fragment are created via
        // Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // The wrapper is built only once, so the one made at first attach serves every later
        // getContext call.
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(parentContext, this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
