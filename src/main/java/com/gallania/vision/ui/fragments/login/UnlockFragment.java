/*
 * Fragment for the unlock step of login: it hands its view-model class and layout to the base
 * fragment, then binds that view model into the generated layout binding.
 */
package com.gallania.vision.ui.fragments.login;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentLoginUnlockBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.login.UnlockViewModel;

public class UnlockFragment extends BaseFragment<UnlockViewModel, FragmentLoginUnlockBinding> {
    public UnlockFragment() {
        super(UnlockViewModel.class, R.layout.fragment_login_unlock);
    }

    @Override
    protected void setViewModel(FragmentLoginUnlockBinding binding) {
        binding.setViewModel(viewModel);
    }
}
