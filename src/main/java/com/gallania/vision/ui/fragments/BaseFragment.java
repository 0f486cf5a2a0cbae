package com.gallania.vision.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.gallania.vision.viewmodels.BaseViewModel;

/**
 * Screen of a navigation graph with a data-bound layout. The view model lives as long as the
 * fragment; each time the view is created it gets the view and nav controller and its init hooks
 * run again. Lifecycle calls and, while enabled, back presses are handed on to it.
 */
public abstract class BaseFragment<VM extends BaseViewModel, B extends ViewDataBinding> extends Fragment {
    private final Class<VM> viewModelClass;
    private final int layoutId;
    private BaseFragmentBackCallback backCallback;

    protected VM viewModel;
    protected B binding;

    protected BaseFragment(Class<VM> viewModelClass, int layoutId) {
        this.viewModelClass = viewModelClass;
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(viewModelClass);
        viewModel.setOwner(this);
        // Off until the view model asks for it, so back navigates as usual.
        backCallback = new BaseFragmentBackCallback(this, false);
        // Tied to this fragment, so the dispatcher asks it only while the fragment is started and
        // drops it when destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        // The view can be destroyed and recreated while the fragment lives, so bound LiveData
        // follows the view's lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setViewModel(binding);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.setView(view);
        // Finds the controller of the nav host holding this fragment; throws if it sits in none.
        viewModel.assigningNavController(NavHostFragment.findNavController(this));
        // Init runs before the binding first reads the view model (at the view's ON_START);
        // after-init is posted, so it runs once the screen is shown.
        viewModel.onInit();
        view.post(viewModel::onAfterInit);
    }

    protected abstract void setViewModel(B viewDataBinding);

    /**
     * While on and the fragment is started, back presses reach this callback instead of the usual
     * back navigation.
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
        viewModel.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only this base forwards low-memory calls; the dialog base does not.
        viewModel.onLowMemory();
    }

    @Override
    public void onDestroy() {
        viewModel.onDestroy();
        super.onDestroy();
    }
}
