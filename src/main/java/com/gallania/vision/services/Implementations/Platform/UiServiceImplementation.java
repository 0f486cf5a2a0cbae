/*
 * Shows alert dialogs, toasts and a navigation to the NFC driver notification screen on top of the
 * activity the application reports as current. The three public dialog methods all funnel into one
 * private builder, which adds an optional title and decline button and sets whether the dialog can
 * be dismissed. The callback receives true for the confirm button and false for the decline
 * button. All these calls depend on a current activity being available when they run.
 */
package com.gallania.vision.services.Implementations.Platform;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;
import com.gallania.vision.services.Definitions.Platform.UiService;
import com.gallania.vision.utils.BasicCallback;
import com.gallania.vision.utils.Utils;

import javax.inject.Inject;

public class UiServiceImplementation implements UiService {
    @Inject
    public UiServiceImplementation() {
    }

    /**
     * A null decline text means only a confirm button is shown, so the callback can only receive
     * true.
     */
    @Override
    public void showDialog(String title, String text, String confirmButtonText, BasicCallback<Boolean> closed) {
        showDialog(title, text, confirmButtonText, null, closed);
    }

    @Override
    public void showDialog(String title, String text, String confirmButtonText, String declineButtonText, BasicCallback<Boolean> closed) {
        showDialog(title, text, confirmButtonText, declineButtonText, closed, true);
    }

    /**
     * Not cancelable, so the user has to press one of the buttons to close it.
     */
    @Override
    public void showUnDismissibleDialog(String title, String text, String confirmButtonText, String declineButtonText, BasicCallback<Boolean> closed) {
        showDialog(title, text, confirmButtonText, declineButtonText, closed, false);
    }

    @Override
    public void showMessageAsync(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showShortMessageAsync(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Navigates only when a current fragment exists; otherwise the call does nothing.
     */
    @Override
    public void showNFCDriverNotification() {
        Fragment currentFragment = Utils.getCurrentFragment();
        if(currentFragment != null){
            NavHostFragment.findNavController(currentFragment).navigate(R.id.nav_nfc_driver_notification);
        }
    }

    private AppCompatActivity getContext(){
        return VisionApp.getAppInstance().getCurrentActivity();
    }

    private void showDialog(String title, String text, String confirmButtonText, String declineButtonText, BasicCallback<Boolean> closed, boolean dismissible) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Button labels pass through Utils.makeStringBold; with a null callback the buttons just
        // close the dialog.
        builder.setPositiveButton(Utils.makeStringBold(confirmButtonText), (x, y) -> {

            if(closed != null) {
                closed.onResponse(true);
            }

        }).setMessage(text);

        if(title != null) {
            builder.setTitle(title);
        }

        if(declineButtonText != null) {
            builder.setNegativeButton(Utils.makeStringBold(declineButtonText), (x, y) -> {

                if(closed != null) {
                    closed.onResponse(false);
                }
            });
        }

        // When dismissible is false, back and outside taps do not close the dialog; when true,
        // such a dismissal calls neither branch of the callback.
        builder.setCancelable(dismissible);

        builder.show();
    }
}
