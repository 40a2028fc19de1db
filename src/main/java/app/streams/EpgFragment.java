/*
 * Supplies the Hilt plumbing a fragment needs: a lazily created component manager, a context and a
 * layout inflater wrapped by FragmentComponentManager around this fragment, and a view model
 * factory from DefaultViewModelFactories. getContext and onGetLayoutInflater both return wrapped
 * versions, so views built through either one see the fragment's component. generatedComponent
 * hands out the component that subclasses cast to their injector interfaces.
 */
package app.streams;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the fragments: LoginFragment (which keeps its own data binding) directly, the
 * dashboard and list fragments through DashboardFragment. It gives the fragment its component,
 * the Hilt context wrapper (the DNS dialog casts the context to it) and the Hilt view model
 * factory that viewModels() uses.
 */
public abstract class EpgFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper contextWrapper;

    @Override
    public Context getContext() {
        // Null while detached; otherwise the Hilt wrapper around the host context.
        Context hostContext = super.getContext();
        if (hostContext == null) {
            return null;
        }
        // The wrapper is built on the first call that has a host and is reused for every later
        // call.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(hostContext, this);
        }
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Object generatedComponent() {
        if (componentManager == null) {
            synchronized (this) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's own default factory is passed in as the delegate of the Hilt factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
