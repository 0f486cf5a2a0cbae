package com.gallania.vision.ui.fragments;

import androidx.activity.OnBackPressedCallback;

/**
 * Forwards the back press to the fragment's view model.
 */
class BaseFragmentBackCallback extends OnBackPressedCallback {

    /**
     * Held for the callback's lifetime, so the fragment stays reachable while the callback stays
     * registered.
     */
    final BaseFragment fragment;

    BaseFragmentBackCallback(BaseFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // Back handling belongs entirely to the view model; while this callback is enabled,
        // nothing else sees the press.
        fragment.viewModel.onBackPressed();
    }
}
