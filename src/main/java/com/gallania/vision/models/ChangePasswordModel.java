package com.gallania.vision.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.gallania.vision.BR;

import java.util.Objects;

/**
 * The three password fields of the change-password screen, two-way bound to its text inputs. Each
 * setter notifies only when the value actually changes, so the text a watcher just stored does
 * not bounce back into the field.
 */
public class ChangePasswordModel extends BaseObservable {
    /**
     * All three start null until the field or a caller sets them.
     */
    private String currentPassword;
    private String newPassword;
    private String confirmPassword;

    @Bindable
    public String getCurrentPassword() {
        return currentPassword;
    }
    public void setCurrentPassword(String value) {
        // Objects.equals treats two nulls as equal, so null to null sends nothing, while clearing
        // a set value to null does notify.
        if (!Objects.equals(currentPassword, value)) {
            currentPassword = value;
            // Only this property's id is sent; an observer that rebinds just on id 0 (all
            // properties) ignores it.
            notifyPropertyChanged(BR.currentPassword);
        }
    }

    @Bindable
    public String getNewPassword() {
        return newPassword;
    }
    public void setNewPassword(String value) {
        if (!Objects.equals(newPassword, value)) {
            newPassword = value;
            notifyPropertyChanged(BR.newPassword);
        }
    }

    @Bindable
    public String getConfirmPassword() {
        return confirmPassword;
    }
    public void setConfirmPassword(String value) {
        if (!Objects.equals(confirmPassword, value)) {
            confirmPassword = value;
            notifyPropertyChanged(BR.confirmPassword);
        }
    }
}
