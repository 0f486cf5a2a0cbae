package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentLoginForegroundLocationPermissionBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.ForegroundLocationPermissionViewModel;

/**
 * Foreground location step of the login permission chain.
 */
public class ForegroundLocationPermissionFragment extends BaseFragment<ForegroundLocationPermissionViewModel, FragmentLoginForegroundLocationPermissionBinding> {

    public ForegroundLocationPermissionFragment() {
        super(ForegroundLocationPermissionViewModel.class, R.layout.fragment_login_foreground_location_permission);
    }

    @Override
    protected void setViewModel(@NonNull FragmentLoginForegroundLocationPermissionBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Neither the request code nor the grant results are checked, so a result of any request
        // made here moves the chain on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // As in PermissionsFragment, the chain moves on after any result, granted or not.
        viewModel.navigateToNext();
    }
}
