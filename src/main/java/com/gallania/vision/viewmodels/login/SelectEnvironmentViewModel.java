/*
 * Lets the user pick the backend environment from tokenHolderService's list: taps change only the
 * pending model, save commits it to tokenHolderService, and cancel leaves without committing. On
 * an emulator the current environment is put in test mode when the screen opens.
 */
package com.gallania.vision.viewmodels.login;

import com.gallania.vision.VisionApp;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.ui.adapters.SelectEnvironmentAdapter;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.viewmodels.BaseViewModel;

import java.util.List;

public class SelectEnvironmentViewModel extends BaseViewModel {
    public SelectEnvironmentAdapter adapter;
    public EnvironmentModel model;
    public boolean isEmulator;

    private List<EnvironmentModel> environments;
    private final TokenHolderService tokenHolderService = VisionApp.getAppInstance().getAppComponent().getTokenHolderService();

    public SelectEnvironmentViewModel() {
        super(SelectEnvironmentViewModel.class);
        this.isEmulator = Utils.isEmulator();
    }

    @Override
    public void onInit() {
        super.onInit();
        Utils.setWindowInOverscan(getActivity(), false);

        environments = tokenHolderService.getEnvironments();
        model = tokenHolderService.getEnvironment();

        adapter = new SelectEnvironmentAdapter(this);
        adapter.onItemClick(this::selectEnvironment);
        adapter.submitList(environments);

        if(this.isEmulator) {
            // This changes the environment object returned by tokenHolderService before any save
            // happens.
            model.setTestMode(true);
        }

        notifyChange();
    }

    public void selectEnvironment(EnvironmentModel environment) {
        model = environment;
        // Only the pending choice changes here; tokenHolderService keeps its environment until
        // save.
        notifyChange();
    }

    public void cancel() {
        navController.navigateUp();
    }

    public void save() {
        tokenHolderService.setEnvironment(model);
        navController.navigateUp();
    }
}
