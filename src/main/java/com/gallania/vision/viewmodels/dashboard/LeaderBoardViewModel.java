/*
 * Holds no state or behaviour beyond what the base view model gives under its own class.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.viewmodels.BaseViewModel;

public class LeaderBoardViewModel extends BaseViewModel {

    public LeaderBoardViewModel() {
        super(LeaderBoardViewModel.class);
    }
}
