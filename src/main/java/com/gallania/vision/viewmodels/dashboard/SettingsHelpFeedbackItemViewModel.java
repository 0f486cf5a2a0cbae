/*
 * Wraps one FAQ entry as a card in the help list and holds whether that card is expanded.
 * toggleExpanded flips the flag and calls notifyChange so bound views redraw.
 */
package com.gallania.vision.viewmodels.dashboard;

import com.gallania.vision.R;
import com.gallania.vision.api.model.ApiFaqsModel;
import com.gallania.vision.viewmodels.BaseCardViewModel;

import java.util.Objects;

public class SettingsHelpFeedbackItemViewModel extends BaseCardViewModel<SettingsHelpFeedbackViewModel> {

    public boolean isExpanded;
    public final ApiFaqsModel model;

    public SettingsHelpFeedbackItemViewModel(SettingsHelpFeedbackViewModel parent, ApiFaqsModel model) {
        super(R.layout.fragment_dashboard_settings_help_feedback_item, parent);
        this.model = model;
    }

    public void toggleExpanded() {
        isExpanded = !isExpanded;
        notifyChange();
    }

    @Override
    public boolean compare(BaseCardViewModel item) {
        // Two cards count as the same entry when their FAQ ids match, even if other fields differ.
        // Objects.equals lets two null ids match.
        return item instanceof SettingsHelpFeedbackItemViewModel
                &&  Objects.equals(((SettingsHelpFeedbackItemViewModel) item).model.faqId, model.faqId);
    }

    @Override
    public boolean isTheSame(BaseCardViewModel item) {
        // This is stricter than compare: the whole model must be equal. So an edited FAQ with the
        // same id passes compare but fails here.
        if(item instanceof SettingsHelpFeedbackItemViewModel)
            return ((SettingsHelpFeedbackItemViewModel)item).model.equals(model);
        return false;
    }
}
