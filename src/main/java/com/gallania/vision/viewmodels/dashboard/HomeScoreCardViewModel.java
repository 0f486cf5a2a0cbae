/*
 * Home screen card for a score card model; clicking it asks the host home view model to show the
 * score card.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.api.model.ApiScoreCardModel;
import com.gallania.vision.viewmodels.BaseCardViewModel;

public class HomeScoreCardViewModel extends BaseCardViewModel<HomeViewModel> {

	public ApiScoreCardModel model;
	public boolean showScore;

	public HomeScoreCardViewModel(HomeViewModel hostViewModel, ApiScoreCardModel model) {
		super(R.layout.component_card_home_score, hostViewModel);
		this.model = model;
		// The score shows only for a positive value; a score of zero or below hides it.
		this.showScore = model.score > 0;
	}

	public void onClick() {
		hostViewModel.showScoreCard();
	}
	/**
	 * compare matches cards of this type by dateRange, while isTheSame needs the whole model to be
	 * equal. A card of any other type never matches.
	 */
	@Override
	public boolean compare(BaseCardViewModel item) {
		if(!(item instanceof HomeScoreCardViewModel))
			return false;

		HomeScoreCardViewModel other = (HomeScoreCardViewModel)item;
		if(other == null)
			return false;

		return  other.model.dateRange == this.model.dateRange;
	}

	@Override
	public boolean isTheSame(BaseCardViewModel item) {
		if(!(item instanceof HomeScoreCardViewModel))
			return false;

		HomeScoreCardViewModel other = (HomeScoreCardViewModel)item;
		if(other == null)
			return false;

		return  other.model.equals(this.model);
	}
}
