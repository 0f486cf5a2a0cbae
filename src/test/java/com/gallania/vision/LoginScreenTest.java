package com.gallania.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start as AppStart does it opens the login screen, built by the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppStart.SCREEN)
public class LoginScreenTest {

    @Test
    public void startOpensTheLoginScreen() {
        AppScreen screen = AppScreen.launch();

        assertEquals("LoginActivity", screen.activity().getClass().getSimpleName());
        assertEquals("LoginFragment", screen.topFragment().getClass().getSimpleName());
        assertTrue(screen.find("login_email") instanceof EditText);
        assertTrue(screen.find("login_password") instanceof EditText);
        Button login = (Button) screen.find("login_button");
        // Empty fields leave the login button off; filling both turns it on.
        assertTrue(!login.isEnabled());
        screen.step("type login_email driver@example.com");
        screen.step("type login_password secret");
        assertTrue(login.isEnabled());
    }
}
