package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentLoginBackgroundLocationPermissionBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.BackgroundLocationPermissionViewModel;

/**
 * Background location step, the last of the login permission chain.
 */
public class BackgroundLocationPermissionFragment extends BaseFragment<BackgroundLocationPermissionViewModel, FragmentLoginBackgroundLocationPermissionBinding> {

    public BackgroundLocationPermissionFragment() {
        super(BackgroundLocationPermissionViewModel.class, R.layout.fragment_login_background_location_permission);
    }

    @Override
    protected void setViewModel(@NonNull FragmentLoginBackgroundLocationPermissionBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Neither the request code nor the grant results are checked, so a result of any request
        // made here opens the dashboard.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The dashboard opens after any result, granted or not.
        viewModel.startDashboardActivity();
    }
}
