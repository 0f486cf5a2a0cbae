/*
 * Lets a user with several clients pick one, then repeats the login with that client. onInit reads
 * the LoginModel and the authentication entity that LoginViewModel put into Link, and lists the
 * choices in sorted order. The adapter's clicks go to selectClientId, which enables continueClick.
 * continueClick turns the choice into a client id and calls the authentication service again. On
 * success, returning users go to the fleet banner or the dashboard and others go to the EULA; on
 * failure a dialog sends the user back up.
 */
package com.gallania.vision.viewmodels.login;

import android.content.Context;

import androidx.navigation.NavDirections;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.api.model.ApiAuthenticationModel;
import com.gallania.vision.models.LoginModel;
import com.gallania.vision.services.Definitions.AuthenticationService;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.ui.adapters.SelectStringAdapter;
import com.gallania.vision.ui.fragments.login.SelectClientFragmentDirections;
import com.gallania.vision.utils.Link;
import com.gallania.vision.utils.Utils;
import com.gallania.vision.utils.model.SelectString;
import com.gallania.vision.viewmodels.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SelectClientIdViewModel extends BaseViewModel {
    public SelectStringAdapter adapter;
    /**
     * Becomes true on the first selection and is never reset here; continueClick relies on
     * selected having been set.
     */
    public boolean canContinue;
    public boolean isLoading;

    private List<SelectString> selectStringList;
    private SelectString selected;
    private LoginModel loginModel;
    private ApiAuthenticationModel authenticationModel;
    private final AuthenticationService authenticationService = VisionApp.getAppInstance().getAppComponent().getAuthenticationService();
    private final SharedPreferencesService sharedPreferences = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();
    private final UiService uiService = VisionApp.getAppInstance().getAppComponent().getUiService();

    public SelectClientIdViewModel() {
        super(SelectClientIdViewModel.class);
    }

    @Override
    public void onInit() {
        super.onInit();
        Utils.setWindowInOverscan(getActivity(), false);

        loginModel = (LoginModel) Link.getValue("LinkLoginModelKey");
        authenticationModel = (ApiAuthenticationModel) Link.getValue("LinkLoginTokenKey");

        // If either value is missing, the screen is left before any list is built.
        if (loginModel == null | authenticationModel == null) {
            logger.information("Login model is null, sending the user back to login");
            navController.navigateUp();
            return;
        }

        selectStringList = new ArrayList<>();
        // Outside FcHub mode the raw client ids are listed; in FcHub mode the display names from
        // the clients map are listed, and continueClick maps them back to keys.
        if(!Utils.isFcHub()) {
            for (String clientId : authenticationModel.clientIds) {
                selectStringList.add(new SelectString(clientId, false));
            }
        } else {
            for (String clientKey : authenticationModel.clients.keySet()) {
                String clientName = authenticationModel.clients.get(clientKey);
                selectStringList.add(new SelectString(clientName, false));
            }
        }

        // Sorted by SelectString's natural ordering, so SelectString must be Comparable or sorting
        // throws.
        selectStringList = selectStringList.stream().sorted().collect(Collectors.toList());

        adapter = new SelectStringAdapter();
        adapter.onItemClick(this::selectClientId);
        adapter.submitList(selectStringList);
    }

    private void selectClientId(SelectString select) {
        for (SelectString item : selectStringList) {
            // Compares value references, so the tapped entry is marked selected and entries
            // holding a different string object are cleared.
            item.selected = item.value == select.value;
        }

        selected = select;
        canContinue = true;

        adapter.submitList(selectStringList);
        notifyChange();
    }

    public void cancel() {
        navController.navigateUp();
    }

    public void continueClick() {
        String clientId;
        if(Utils.isFcHub()) {
            // Starts empty and takes the key of the first client whose name equals the chosen one;
            // if two clients share a name the first in map order wins, and no match leaves the
            // empty id.
            clientId = "";
            for (Map.Entry<String, String> client : authenticationModel.clients.entrySet()) {
                if (client.getValue().equals(selected.value)) {
                    clientId = client.getKey();
                    break;
                }
            }
        } else {
            clientId = selected.value;
        }

        // isLoading is set after the request is dispatched; the callback clears it on failure and
        // on any response other than 2.
        authenticationService.login(loginModel.getEmail(), loginModel.getPassword(), clientId, execute -> {
            if (execute != null && !execute.hasErro) {
                boolean isPreviousUser = false;
                // With no stored email, isPreviousUser stays false and the fleet banner flag is
                // kept; a stored email that belongs to someone else clears the flag.
                if (sharedPreferences.getPreviousUserEmail() != null) {
                    isPreviousUser = sharedPreferences.getPreviousUserEmail().equals(loginModel.getEmail().toLowerCase());
                    if (!isPreviousUser) {
                        sharedPreferences.setFleetBannerSkipped(false);
                    }
                }
                if (execute.entity.response == 2) {
                    // Response 2 puts the authentication entity under LinkLoginModelKey and the
                    // new entity under LinkLoginTokenKey before the same banner, dashboard or EULA
                    // routing.
                    Link.setValue("LinkLoginModelKey", authenticationModel);
                    Link.setValue("LinkLoginTokenKey", execute.entity);
                    if (isPreviousUser) {
                        logger.information("User has previously agreed on Eula.");
                        authenticationService.saveAuthenticationModelInfo(execute.entity);

                        if (!sharedPreferences.getFleetBannerSkipped()) {
                            NavDirections action = SelectClientFragmentDirections.actionNavLoginSelectClientToNavLoginFleetBanner();
                            navController.navigate(action);
                        } else {
                            Utils.startDashboardActivity(getActivity());
                        }
                    } else {
                        navController.navigate(SelectClientFragmentDirections.actionSelectClientFragmentToEulaFragment());
                    }
                } else {
                    // Any other response clears the loading state and stores the new entity in
                    // Link for the following screens to read.
                    isLoading = false;
                    Link.setValue("LinkLoginTokenKey", execute.entity);
                    notifyChange();

                    if (isPreviousUser) {
                        logger.information("User has previously agreed on Eula. Go to Dashboard directly.");
                        authenticationService.saveAuthenticationModelInfo(execute.entity);

                        if (!sharedPreferences.getFleetBannerSkipped()) {
                            NavDirections action = SelectClientFragmentDirections.actionNavLoginSelectClientToNavLoginFleetBanner();
                            navController.navigate(action);
                        } else {
                            Utils.startDashboardActivity(getActivity());
                        }
                    } else {
                        navController.navigate(SelectClientFragmentDirections.actionSelectClientFragmentToEulaFragment());
                    }
                }
            }
            else {
                isLoading = false;
                notifyChange();

                Context ctx = VisionApp.getAppInstance();
                // Dismissing the dialog moves back up the navigation stack.
                uiService.showDialog(null, ctx.getString(R.string.login_invalid_credentials), ctx.getString(R.string.button_ok), button -> navController.navigateUp());
            }
        });

        isLoading = true;
        notifyChange();
    }
}
