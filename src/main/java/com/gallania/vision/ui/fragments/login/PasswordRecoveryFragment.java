/*
 * Hosts the password recovery screen: the constructor pairs RecoveryPasswordViewModel with the
 * fragment_login_password_recovery layout for BaseFragment, and setViewModel passes that view
 * model to the generated binding so layout expressions can use it.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentLoginPasswordRecoveryBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.RecoveryPasswordViewModel;

/**
 * Password recovery screen.
 */
public class PasswordRecoveryFragment extends BaseFragment<RecoveryPasswordViewModel, FragmentLoginPasswordRecoveryBinding> {
    /**
     * Creates new instance of {@link PasswordRecoveryFragment}.
     */
    public PasswordRecoveryFragment() {
        super(RecoveryPasswordViewModel.class, R.layout.fragment_login_password_recovery);
    }

    @Override
    protected void setViewModel(@NonNull FragmentLoginPasswordRecoveryBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
