/*
 * Base for card view models shown in a list, each tied to a layout resource and to the host view
 * model whose view it uses. It implements the data-binding Observable through its own callback
 * registry and also pushes changes to an attached ViewDataBinding. Subclasses supply the two
 * matching checks compare and isTheSame.
 */
package com.gallania.vision.viewmodels;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

public abstract class BaseCardViewModel<THostViewModel extends BaseViewModel> extends ViewModel implements Observable {
    private ViewDataBinding binding;

    public int layoutId;
    public THostViewModel hostViewModel;
    /**
     * The card's adapter position, written by CardAdapter and AssetAdapter as they bind it.
     */
    public int position;


    /**
     * Set when notifyChange runs without a binding, so setBinding replays that change as soon as a
     * binding is attached.
     */
    private boolean notificationPending;

    private PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

    public BaseCardViewModel(int layoutId, THostViewModel hostViewModel) {
        this.layoutId = layoutId;
        this.hostViewModel = hostViewModel;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;

        if (notificationPending) {
            notifyChange();
        }
    }

    @Override
    public void addOnPropertyChangedCallback(@NonNull OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(@NonNull OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    protected void notifyChange() {
        // The flag is recomputed on every call, so it stays set only while no binding is attached.
        notificationPending = binding == null || callbacks == null;

        if (binding != null) {
            binding.notifyChange();
        }

        if (callbacks != null) {
            // Field id 0 tells data-binding listeners that every property may have changed.
            callbacks.notifyCallbacks(this, 0, null);
        }
    }

    /**
     * Returns null until the host's setView has run.
     */
    public View getView() {
        return hostViewModel.view;
    }

    public abstract boolean compare(BaseCardViewModel other);
    public abstract boolean isTheSame(BaseCardViewModel other);
}
