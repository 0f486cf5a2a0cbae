package com.gallania.vision.ui.fragments;

import androidx.activity.OnBackPressedCallback;

/**
 * Forwards the back press to the dialog fragment's view model.
 */
class BaseDialogFragmentBackCallback extends OnBackPressedCallback {

    /**
     * Held for the callback's lifetime, so the fragment stays reachable as long as the callback
     * stays registered.
     */
    final BaseDialogFragment fragment;

    BaseDialogFragmentBackCallback(BaseDialogFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // Every back press goes to the view model, so the view model alone decides whether the
        // dialog closes or navigates.
        fragment.viewModel.onBackPressed();
    }
}
