package com.gallania.vision.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.gallania.vision.VisionApp;
import com.gallania.vision.viewmodels.BaseViewModel;

/**
 * Activity that shows a data-bound layout holding a navigation host. On create it sets the layout,
 * takes its view model (kept across configuration changes), gives the view model its owner, view
 * and the host's nav controller, binds it and runs its init hooks.
 */
public abstract class BaseActivity<VM extends BaseViewModel, B extends ViewDataBinding> extends AppCompatActivity {
    private final Class<VM> viewModelClass;
    private final int layoutId;
    private final int navHostId;

    protected VM viewModel;
    protected B binding;

    protected BaseActivity(Class<VM> viewModelClass, int layoutId, int navHostId) {
        this.viewModelClass = viewModelClass;
        this.layoutId = layoutId;
        this.navHostId = navHostId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The nav host lives in this layout, so it must be set before the nav controller is looked
        // up below.
        binding = DataBindingUtil.setContentView(this, layoutId);
        binding.setLifecycleOwner(this);

        // After a configuration change the provider returns the same view model, so the calls
        // below hand the new activity and view to the kept instance.
        viewModel = new ViewModelProvider(this).get(viewModelClass);
        viewModel.setOwner(this);
        viewModel.setView(binding.getRoot());
        // The host's fragment is inflated with the layout, so its nav controller exists here.
        viewModel.assigningNavController(Navigation.findNavController(this, navHostId));
        // Bound only once the view model holds its owner, view and nav controller.
        setViewModel(binding);

        // Both hooks run at once here, unlike the fragments, which post after-init to the view.
        viewModel.onInit();
        viewModel.onAfterInit();
    }

    protected abstract void setViewModel(B viewDataBinding);

    /**
     * Drops this activity as the app's current activity, unless another one has taken its place.
     */
    protected void clearReferences() {
        VisionApp app = VisionApp.getAppInstance();
        if (app.getCurrentActivity() == this) {
            app.setCurrentActivity(null);
        }
    }
}
