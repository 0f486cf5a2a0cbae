package com.gallania.vision.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.gallania.vision.BR;

/**
 * Credentials typed on the login, unlock and select-client screens. Each setter notifies its own
 * field, so two-way bound inputs and listeners on the model see every change.
 */
public class LoginModel extends BaseObservable {
    private String email;
    private String password;

    /**
     * Goes through the setter, so a model built with chained with-calls still fires the change
     * notifications.
     */
    public LoginModel withEmail(String email) {
        setEmail(email);
        return this;
    }

    public LoginModel withPassword(String password) {
        setPassword(password);
        return this;
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    /**
     * The field is set before notifying, so a listener that reads getEmail sees the new value.
     */
    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(BR.password);
    }
}
