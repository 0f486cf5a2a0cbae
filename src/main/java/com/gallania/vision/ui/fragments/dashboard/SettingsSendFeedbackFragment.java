/*
 * Presents the send-feedback form as a dialog fragment: the constructor names its view model class
 * and layout for BaseDialogFragment, and setViewModel gives that view model to the generated
 * binding so the layout's expressions can read it.
 */
package com.gallania.vision.ui.fragments.dashboard;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsSendFeedbackBinding;
import com.gallania.vision.ui.fragments.BaseDialogFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsSendFeedbackViewModel;

/**
 * Contains screen which shows form to send user feedback.
 */
public class SettingsSendFeedbackFragment extends BaseDialogFragment<SettingsSendFeedbackViewModel, FragmentDashboardSettingsSendFeedbackBinding> {

    /**
     * Default constructor.
     */
    public SettingsSendFeedbackFragment() {
        super(SettingsSendFeedbackViewModel.class, R.layout.fragment_dashboard_settings_send_feedback);
    }

    @Override
    protected void setViewModel(@NonNull FragmentDashboardSettingsSendFeedbackBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
