/*
 * Bundles an email with current and new password strings, set through chained with-methods, and
 * compares instances field by field.
 */
package com.gallania.vision.api.model;

import java.util.Objects;

public class ApiChangePasswordModel {
    public String email;
    public String currentPassword;
    public String newPassword;

    public ApiChangePasswordModel withEmail(String val) { email = val; return this; }
    public ApiChangePasswordModel withCurrentPassword(String val) { currentPassword = val; return this; }
    public ApiChangePasswordModel withNewPassword(String val) { newPassword = val; return this; }

    /**
     * All three strings must match exactly through Objects.equals, with two nulls counting as
     * equal. A null argument throws NullPointerException.
     */
    public boolean equals(ApiChangePasswordModel newItem) {
        return Objects.equals(this.email, newItem.email) &&
        Objects.equals(this.currentPassword, newItem.currentPassword) &&
        Objects.equals(this.newPassword, newItem.newPassword);
    }
}
