/*
 * Contract for user-facing feedback: plain and short messages shown asynchronously, and dialogs
 * that report the choice as a Boolean callback. One dialog cannot be dismissed and has an
 * error-details button, and there is also an NFC driver notification.
 */
package com.gallania.vision.services.Definitions.Platform;

import com.gallania.vision.utils.BasicCallback;

public interface UiService {

    void showMessageAsync(String message);

    void showDialog(String title, String message, String okLabel, BasicCallback<Boolean> callback);

    void showDialog(String title, String message, String okLabel, String cancelLabel, BasicCallback<Boolean> callback);

    void showShortMessageAsync(String message);

    void showUnDismissibleDialog(String title, String message, String okLabel, String errorDetailsButtonLabel, BasicCallback<Boolean> callback);

    void showNFCDriverNotification();
}
