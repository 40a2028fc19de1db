/*
 * Abstract class with an empty body that gathers the stream capability interfaces, item click and
 * long-click listeners, a player listener, and Hilt fragment component and entry-point interfaces
 * into one type. Being abstract, it leaves every interface method to its concrete subclasses.
 */
package app.ui;

import i4.ItemClickListener;
import i4.ItemLongClickListener;
import j5.PlayerListener;
import app.streams.Filterable;
import app.streams.FragmentInjector;
import app.streams.Initializable;
import app.streams.Pageable;
import app.streams.Refreshable;
import app.streams.Resettable;
import app.streams.Searchable;
import app.streams.Selectable;
import app.streams.Sortable;

public abstract class BaseMainActivity implements Filterable, FragmentInjector, Initializable, Pageable, Refreshable,
        Resettable, Searchable, Selectable, Sortable, ItemClickListener, ItemLongClickListener, PlayerListener,
        app.streams.CategoryFragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent {
}
