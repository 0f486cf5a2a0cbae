/*
 * Change-password settings screen on BaseFragment with SettingsChangePasswordViewModel and its
 * layout. While attached, it switches the host activity's window to resize for the soft keyboard,
 * and it sets pan mode on detach.
 */
package com.gallania.vision.ui.fragments.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentDashboardSettingsChangePasswordBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.SettingsChangePasswordViewModel;

public class SettingsFragmentChangePassword
        extends BaseFragment<SettingsChangePasswordViewModel, FragmentDashboardSettingsChangePasswordBinding> {

    public SettingsFragmentChangePassword() {
        super(SettingsChangePasswordViewModel.class, R.layout.fragment_dashboard_settings_change_password);
    }

    @Override
    protected void setViewModel(FragmentDashboardSettingsChangePasswordBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Activity activity = getActivity();
        if (activity != null) {
            // With resize mode the window shrinks when the keyboard opens instead of panning. The
            // null check skips the change if no activity is returned.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onDetach() {
        Activity activity = getActivity();
        if (activity != null) {
            // Writes pan mode rather than reading back the earlier mode, so the activity is left
            // in pan mode. This runs before super.onDetach(), while the fragment is still
            // attached.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        super.onDetach();
    }
}
