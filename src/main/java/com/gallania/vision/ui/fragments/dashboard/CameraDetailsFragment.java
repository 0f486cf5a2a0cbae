/*
 * Camera details screen that binds a CameraDetailViewModel to the fragment_assets_camera_details
 * layout through the shared BaseFragment setup.
 */
package com.gallania.vision.ui.fragments.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.databinding.FragmentAssetsCameraDetailsBinding;
import com.gallania.vision.ui.fragments.BaseFragment;
import com.gallania.vision.viewmodels.dashboard.CameraDetailViewModel;

public class CameraDetailsFragment extends BaseFragment<CameraDetailViewModel, FragmentAssetsCameraDetailsBinding> {

    public CameraDetailsFragment() {
        // Supplies the view model class and layout resource that the BaseFragment constructor
        // takes.
        super(CameraDetailViewModel.class, R.layout.fragment_assets_camera_details);
    }

    @Override
    protected void setViewModel(FragmentAssetsCameraDetailsBinding viewDataBinding) {
        // Exposes the view model to the layout's binding expressions; without it they would see no
        // view model.
        viewDataBinding.setViewModel(viewModel);
    }
}
