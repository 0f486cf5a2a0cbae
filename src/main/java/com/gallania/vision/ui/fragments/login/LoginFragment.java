/*
 * Hosts the login screen: the constructor gives BaseFragment the LoginViewModel class and the
 * fragment_login layout, and setViewModel hands that view model to the generated binding so the
 * layout can read it.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentLoginBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.LoginViewModel;

/**
 * Login screen.
 */
public class LoginFragment extends BaseFragment<LoginViewModel, FragmentLoginBinding> {
    /**
     * Creates new instance of {@link LoginFragment}.
     */
    public LoginFragment() {
        super(LoginViewModel.class, R.layout.fragment_login);
    }

    @Override
    protected void setViewModel(@NonNull FragmentLoginBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
