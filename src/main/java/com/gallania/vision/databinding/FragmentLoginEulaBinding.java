package com.gallania.vision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.login.EulaViewModel;

/**
 * Base binding for fragment_login_eula, holding the EulaViewModel the layout reads.
 */
public abstract class FragmentLoginEulaBinding extends ViewDataBinding {
    /**
     * Set only through setViewModel in the subclass, which also moves the observer and marks the
     * binding dirty.
     */
    @Bindable
    protected EulaViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected FragmentLoginEulaBinding(Object _bindingComponent,
            View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable EulaViewModel viewModel);
    @Nullable
    public EulaViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentLoginEulaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The default component is used when the caller passes none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginEulaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentLoginEulaBinding>inflateInternal(inflater, R.layout.fragment_login_eula, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginEulaBinding inflate(@NonNull android.view.LayoutInflater inflater)  {
        // With a null parent the root element's layout_ attributes are not applied and the view is
        // attached nowhere.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginEulaBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component)  {
        return androidx.databinding.ViewDataBinding.<FragmentLoginEulaBinding>inflateInternal(inflater, R.layout.fragment_login_eula, null, false, component);
    }
    /**
     * Finds the binding for a fragment_login_eula view that is already inflated, using the default
     * component.
     */
    public static FragmentLoginEulaBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginEulaBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_login_eula layout.
        return (FragmentLoginEulaBinding)bind(component, view, R.layout.fragment_login_eula);
    }
}
