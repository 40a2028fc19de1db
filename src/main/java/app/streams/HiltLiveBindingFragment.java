/*
 * Gives Hilt dependency wiring to a DashboardFragment subclass that supplies its own binding
 * inflater. The base context is wrapped lazily by ensureContextWrapper, and getContext, the layout
 * inflater and both attach paths all use that wrapper. The first attach injects the fragment
 * through the component cast to FragmentInjector, and the injected flag keeps later attaches from
 * repeating it.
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

public abstract class HiltLiveBindingFragment<VB extends ViewBinding> extends DashboardFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a manager created under componentLock is visible to the unlocked first check in
     * generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * While true, getContext returns the wrapper even once the base context is null.
     */
    public boolean contextInitialized;

    public HiltLiveBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        super(inflate);
    }

    @Override
    public final Context getContext() {
        // Before any attach, with the flag unset, this returns null rather than wrapping a null
        // base context.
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
        // An existing wrapper tied to a different activity makes this throw IllegalStateException
        // before any injection happens.
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        if (!injected) {
            // Set before injecting so either onAttach overload injects at most once per instance.
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((StreamCategoryFragment) this);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((StreamCategoryFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the Hilt wrapper, so views it inflates resolve against this
        // fragment's component.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so that concurrent first calls share one manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes ViewModel creation for this fragment through Hilt's factory, falling back on the
        // default one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // Only the first call builds the wrapper; later calls reuse it.
        if (contextWrapper == null) {
            Context parentContext = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(parentContext, this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
