/*
 * Dialog for the NFC driver notification. The constructor passes BaseDialogFragment the
 * DashboardNfcNotificationViewModel class and the NFC-notification layout, and setViewModel places
 * the inherited viewModel into the binding so the layout's expressions read from it.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardNfcNotificationBinding;
import com.gallania.vision.ui.fragments.BaseDialogFragment;
import com.gallania.vision.viewmodels.dashboard.DashboardNfcNotificationViewModel;

public class NFCDriverNotificationFragment extends BaseDialogFragment<DashboardNfcNotificationViewModel, FragmentDashboardNfcNotificationBinding> {

    public NFCDriverNotificationFragment() {
        super(DashboardNfcNotificationViewModel.class, R.layout.fragment_dashboard_nfc_notification);
    }

    @Override
    protected void setViewModel(FragmentDashboardNfcNotificationBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
