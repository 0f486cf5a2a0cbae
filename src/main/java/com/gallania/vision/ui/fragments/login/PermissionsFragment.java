/*
 * Hosts the permissions screen, pairing PermissionsViewModel with the fragment_login_permissions
 * layout for BaseFragment and binding the view model to the layout. Once the system reports a
 * permission request result, it asks the view model to save the user data.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.databinding.FragmentLoginPermissionsBinding;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.PermissionsViewModel;

/**
 * Permissions screen.
 */
public class PermissionsFragment extends BaseFragment<PermissionsViewModel, FragmentLoginPermissionsBinding> {

    SharedPreferencesService sharedPreferences = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();

    /**
     * Creates new instance of {@link PermissionsFragment}.
     */
    public PermissionsFragment() {
        super(PermissionsViewModel.class, R.layout.fragment_login_permissions);
    }

    @Override
    protected void setViewModel(@NonNull FragmentLoginPermissionsBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runs for every result, whatever the request code or whether anything was granted, and
        // only after super so the base class handles the result first.
        viewModel.saveUserData();
    }
}
