/*
 * Hosts the client selection screen: the constructor gives BaseFragment the
 * SelectClientIdViewModel class and the fragment_login_select_client layout, and setViewModel
 * hands that view model to the generated binding for the layout's expressions.
 */
package com.gallania.vision.ui.fragments.login;

import androidx.annotation.NonNull;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentLoginSelectClientBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.SelectClientIdViewModel;

/**
 * Client selection screen.
 */
public class SelectClientFragment extends BaseFragment<SelectClientIdViewModel, FragmentLoginSelectClientBinding> {
    /**
     * Creates new instance of {@link SelectClientFragment}.
     */
    public SelectClientFragment() {
        super(SelectClientIdViewModel.class, R.layout.fragment_login_select_client);
    }

    @Override
    protected void setViewModel(@NonNull FragmentLoginSelectClientBinding viewDataBinding) {
        viewDataBinding.setViewModel(viewModel);
    }
}
