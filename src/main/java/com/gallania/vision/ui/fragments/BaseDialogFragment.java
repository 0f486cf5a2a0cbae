package com.gallania.vision.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.gallania.vision.R;
import com.gallania.vision.viewmodels.BaseViewModel;

/**
 * Dialog destination with a data-bound layout, set up like {@link BaseFragment}. Its view model
 * navigates with the nav controller of the activity's host named by {@link #getNavViewId()}.
 */
public abstract class BaseDialogFragment<VM extends BaseViewModel, B extends ViewDataBinding> extends DialogFragment {
    private final Class<VM> viewModelClass;
    private final int layoutId;
    private BaseDialogFragmentBackCallback backCallback;

    protected VM viewModel;
    protected B binding;

    protected BaseDialogFragment(Class<VM> viewModelClass, int layoutId) {
        this.viewModelClass = viewModelClass;
        this.layoutId = layoutId;
    }

    /**
     * The activity's nav host whose controller the view model gets; -1 gives it none.
     */
    protected int getNavViewId() {
        // Fits dialogs over the dashboard. A subclass shown from another activity must override
        // this, since findNavController throws when that id has no nav controller.
        return R.id.nav_host_dashboard;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the dialog, so it survives rotation with the fragment and is not shared with
        // the screen below.
        viewModel = new ViewModelProvider(this).get(viewModelClass);
        viewModel.setOwner(this);
        // Starts off, so back dismisses the dialog until settEnableCustomBackPressed turns it on.
        backCallback = new BaseDialogFragmentBackCallback(this, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog takes back presses itself, so the callback is asked here rather than through
        // the activity's dispatcher.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (backCallback.isEnabled()) {
                    backCallback.handleOnBackPressed();
                } else {
                    super.onBackPressed();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the dialog takes the returned root as its content.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        // Bound LiveData stops with the view, not the fragment, so old views are not updated.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setViewModel(binding);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.setView(view);
        if (getNavViewId() != -1) {
            viewModel.assigningNavController(Navigation.findNavController(requireActivity(), getNavViewId()));
        }
        // Init runs before the binding first reads the view model (at the view's ON_START);
        // after-init is posted, so it runs once the screen is shown.
        viewModel.onInit();
        view.post(viewModel::onAfterInit);
    }

    protected abstract void setViewModel(B viewDataBinding);

    /**
     * While on, the dialog's back press goes to the callback instead of dismissing.
     */
    public void settEnableCustomBackPressed(boolean value) {
        backCallback.setEnabled(value);
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onPause() {
        // Hooks run before super on the way down and after super on the way up.
        viewModel.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        viewModel.onDestroy();
        super.onDestroy();
    }
}
