/*
 * Abstract type combining three Hilt view-model component interfaces, with no members.
 */
package app.ui;

public abstract class HiltComponentBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent { }
