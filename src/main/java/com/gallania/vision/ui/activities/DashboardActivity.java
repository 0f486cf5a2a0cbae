/*
 * Hosts the dashboard navigation graph under a bottom navigation bar that is shown only on the
 * top-level destinations listed in bottomNavUI and hidden everywhere else. After the base class's
 * onCreate, it connects the bar to the nav controller. It hides the score-card tab when
 * Utils.isFcHub() is true, and in installer mode it disables every tab except assets. On resume it
 * registers itself as the app's current activity and then forwards to the view model.
 */
package com.gallania.vision.ui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.databinding.ActivityDashboardBinding;
import com.gallania.vision.services.Definitions.Platform.ServiceManager;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.dashboard.DashboardViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;

public class DashboardActivity extends BaseActivity<DashboardViewModel, ActivityDashboardBinding> {

    /**
     * Destination ids treated as top-level: the bar is visible only on these, and installer mode
     * disables every one of them except the assets id.
     */
    private final List<Integer> bottomNavUI = Arrays.asList(R.id.nav_dashboard_home, R.id.nav_dashboard_trips, R.id.nav_dashboard_assets, R.id.nav_dashboard_score_card);
    private ServiceManager serviceManager;
    private BottomNavigationView navView;

    public DashboardActivity() {
        super(DashboardViewModel.class, R.layout.activity_dashboard, R.id.nav_host_dashboard);
        this.serviceManager = VisionApp.getAppInstance().getAppComponent().getServiceManager();
    }

    @Override
    protected void setViewModel(ActivityDashboardBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navView = findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_dashboard);
        NavigationUI.setupWithNavController(navView, navController);
        // Setting a reselect listener, even an empty one, keeps BottomNavigationView from treating
        // a tap on the current tab as a new selection, so the nav controller is not asked to
        // navigate again.
        navView.setOnNavigationItemReselectedListener((item) -> {});
        navController.addOnDestinationChangedListener((navController1, navDestination, bundle) -> {
            // Example: moving to any destination outside the four tab ids makes the bar GONE, so
            // it takes no space; returning to a tab destination shows it again.
            if (bottomNavUI.contains(navDestination.getId())) {
                navView.setVisibility(View.VISIBLE);
            } else {
                navView.setVisibility(View.GONE);
            }
        });

        hideMenus();
        checkInstallerMode();
    }
    private void hideMenus() {
        if(Utils.isFcHub()) {
            navView.getMenu().findItem(R.id.nav_dashboard_score_card).setVisible(false);
        }
    }

    private void checkInstallerMode() {
        boolean isInstaller = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService().getIsInstallerMode();
        if (isInstaller) {
            List<Integer> allowedInInstallerMode = Arrays.asList(R.id.nav_dashboard_assets);
            // Items are disabled, not hidden, so the bar keeps its layout; with installer mode on,
            // home, trips and score card are disabled and only assets stays usable.
            bottomNavUI.stream().filter(id -> !allowedInInstallerMode.contains(id)).forEach(item -> navView.getMenu().findItem(item).setEnabled(false));
        }
    }

    @Override
    protected void onResume() {
        // The activity is registered as current before the view model's onResume and before
        // super.onResume, the reverse of LoginActivity's order.
        VisionApp.getAppInstance().setCurrentActivity(this);
        if(viewModel != null){
            viewModel.onResume();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
