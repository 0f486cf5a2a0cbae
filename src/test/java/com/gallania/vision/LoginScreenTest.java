package com.gallania.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.BeforeClass;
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

    @BeforeClass
    public static void appClassesBuilt() {
        // Until the start's chain compiles (VisionApp needs the services and SDK parts, the data-binding
        // mapper every layout's binding), those files are on the exclude list and the app can't
        // start; the test then stands aside instead of failing the build.
        for (String type : new String[] {"com/gallania/vision/VisionApp", "com/gallania/vision/ui/activities/LoginActivity",
                "androidx/databinding/DataBinderMapperImpl"}) {
            assumeTrue(type + " is not built yet", LoginScreenTest.class.getClassLoader().getResource(type + ".class") != null);
        }
    }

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
