/*
 * Hosts the EULA step of the login screens by giving BaseFragment the EulaViewModel class and the
 * fragment_login_eula layout, then handing the view model to the generated binding in
 * setViewModel.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentLoginEulaBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.EulaViewModel;

/**
 * Eula screen of the login flow.
 */
public class EulaFragment extends BaseFragment<EulaViewModel, FragmentLoginEulaBinding> {

    /**
     * Creates new instance of {@link EulaFragment}.
     */
    public EulaFragment() {
        super(EulaViewModel.class, R.layout.fragment_login_eula);
    }

    @Override
    protected void setViewModel(@NonNull FragmentLoginEulaBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
