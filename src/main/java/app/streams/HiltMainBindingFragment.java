/*
 * Provides Hilt dependency wiring to a DashboardFragment subclass that supplies its own binding
 * inflater. ensureContextWrapper lazily wraps the base context, and getContext,
 * onGetLayoutInflater and both onAttach overloads go through that wrapper. On first attach, the
 * generated component is cast to Initializable and its init runs. The injected flag keeps later
 * attaches from repeating it, and the component manager is built once under double-checked
 * locking.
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

public abstract class HiltMainBindingFragment<VB extends ViewBinding> extends DashboardFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked check in generatedComponent sees a manager built by another thread
     * under componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Comes from FragmentGetContextFix; while true, getContext keeps handing out the wrapper after
     * the base context is gone.
     */
    public boolean contextInitialized;

    public HiltMainBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        super(inflate);
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag unset, this yields null instead of wrapping null.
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
        // Re-attaching to a different activity than the one the existing wrapper belongs to throws
        // IllegalStateException here.
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        // Flag first, then init, so a repeat attach through either overload skips initialisation.
        if (!injected) {
            injected = true;
            Initializable component = (Initializable) generatedComponent();
            // Throws ClassCastException unless the concrete subclass is a
            // ParentalPasswordFragment.
            ParentalPasswordFragment fragment = (ParentalPasswordFragment) this;
            component.init();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            Initializable component = (Initializable) generatedComponent();
            ParentalPasswordFragment fragment = (ParentalPasswordFragment) this;
            component.init();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater wraps the context for Hilt, so views inflated here resolve against
        // this fragment's component.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check under componentLock keeps racing first calls from building two
                // managers.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's ViewModel factory is layered over the default one for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // Built once at first need, then reused for the fragment's lifetime.
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(parentContext, this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
