/*
 * Dialog for the network auto-switch screen, built on BaseDialogFragment with
 * NetworkAutoSwitchViewModel and its own layout. setViewModel binds the inherited viewModel, and
 * onCreate makes the dialog non-cancelable.
 */
package com.gallania.vision.ui.fragments.dashboard;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardNetworkAutoSwitchBinding;
import com.gallania.vision.ui.fragments.BaseDialogFragment;
import com.gallania.vision.viewmodels.dashboard.NetworkAutoSwitchViewModel;

public class NetworkAutoSwitchFragment extends BaseDialogFragment<NetworkAutoSwitchViewModel, FragmentDashboardNetworkAutoSwitchBinding> {

    public NetworkAutoSwitchFragment() {
        super(NetworkAutoSwitchViewModel.class, R.layout.fragment_dashboard_network_auto_switch);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. Back presses and touches outside no longer dismiss the
        // dialog, so it closes only when code dismisses it.
        setCancelable(false);
    }

    @Override
    protected void setViewModel(FragmentDashboardNetworkAutoSwitchBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
