/*
 * View model for the forced upgrade screen; on init it only runs the base setup and logs the
 * start.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.viewmodels.BaseViewModel;

public class ForcedUpgradeViewModel extends BaseViewModel {
	public ForcedUpgradeViewModel() {
		super(ForcedUpgradeViewModel.class);
	}

	@Override
	public void onInit() {
		super.onInit();

		logger.information("Initializing forced upgrade dialog");
	}

}
