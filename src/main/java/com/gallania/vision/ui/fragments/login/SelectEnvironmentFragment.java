/*
 * Hosts the environment selection screen: the constructor pairs SelectEnvironmentViewModel with
 * the fragment_login_select_environment layout for BaseFragment, and setViewModel gives that view
 * model to the generated binding so the layout's expressions can read it.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentLoginSelectEnvironmentBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.SelectEnvironmentViewModel;

/**
 * Environment selection screen.
 */
public class SelectEnvironmentFragment extends BaseFragment<SelectEnvironmentViewModel, FragmentLoginSelectEnvironmentBinding> {

    /**
     * Creates new instance of {@link SelectEnvironmentFragment}.
     */
    public SelectEnvironmentFragment() {
        super(SelectEnvironmentViewModel.class, R.layout.fragment_login_select_environment);
    }

    @Override
    protected void setViewModel(@NonNull FragmentLoginSelectEnvironmentBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
