package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.dashboard.ForcedUpgradeViewModel;

/**
 * Base binding for fragment_forced_upgrade, holding the ForcedUpgradeViewModel.
 */
public abstract class FragmentForcedUpgradeBinding extends ViewDataBinding {
    /**
     * Set only through the subclass's setViewModel.
     */
    @Bindable
    protected ForcedUpgradeViewModel mViewModel;

    protected FragmentForcedUpgradeBinding(Object _bindingComponent,
            View _root, int _localFieldCount) {
        // The implementation passes 0, so this binding observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable ForcedUpgradeViewModel viewModel);
    @Nullable
    public ForcedUpgradeViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentForcedUpgradeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentForcedUpgradeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource decides which binding class is created; root and attachToRoot behave
        // as in LayoutInflater.inflate.
        return androidx.databinding.ViewDataBinding.<FragmentForcedUpgradeBinding>inflateInternal(inflater, R.layout.fragment_forced_upgrade, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentForcedUpgradeBinding inflate(@NonNull android.view.LayoutInflater inflater)  {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentForcedUpgradeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component)  {
        // Inflates with no parent and does not attach.
        return androidx.databinding.ViewDataBinding.<FragmentForcedUpgradeBinding>inflateInternal(inflater, R.layout.fragment_forced_upgrade, null, false, component);
    }
    public static FragmentForcedUpgradeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentForcedUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_forced_upgrade layout.
        return (FragmentForcedUpgradeBinding)bind(component, view, R.layout.fragment_forced_upgrade);
    }
}
