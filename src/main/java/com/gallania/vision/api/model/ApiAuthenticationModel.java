/*
 * Groups a response code, a must-change-password flag, a token, user objects, client ids, a client
 * map and a subscription tier. They are filled through chained setters that return this.
 */
package com.gallania.vision.api.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ApiAuthenticationModel {
    public int response;
    public boolean isMustChangePassword;
    public ApiTokenModel token;
    public ApiDriversModel driver;
    public ApiVisionUsersModel visionUser;
    /**
     * Starts as an empty ArrayList while clients starts null. withClientIds replaces the list with
     * whatever reference is passed, null included.
     */
    public List<String> clientIds = new ArrayList<>();
    public HashMap<String, String> clients;
    public int subscriptionTier;

    public ApiAuthenticationModel withResponse(int val) { response = val; return this; }
    public ApiAuthenticationModel withIsMustChangePassword(boolean val) { isMustChangePassword = val; return this; }
    public ApiAuthenticationModel withToken(ApiTokenModel val) { token = val; return this; }
    // Despite the name, this sets the vision user, not the driver field.
    public ApiAuthenticationModel withDriver(ApiVisionUsersModel val) { visionUser = val; return this; }
    public ApiAuthenticationModel withClientIds(List<String> val) { clientIds = val; return this; }
    public ApiAuthenticationModel withClients(HashMap<String, String> val) { clients = val; return this; }
    public ApiAuthenticationModel withSubscriptionTier(int val) { subscriptionTier = val; return this; }
    
    /**
     * Compares only response, isMustChangePassword and clients; the token, users, clientIds and
     * subscriptionTier are ignored. Objects.equals on the maps is true when both are null or both
     * hold the same key-value pairs.
     */
    public boolean equals(ApiAuthenticationModel newItem) {
        return this.response == newItem.response &&
        this.isMustChangePassword == newItem.isMustChangePassword &&
        Objects.equals(this.clients, newItem.clients);
    }
}
