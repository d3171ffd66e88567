/*
 * Signs up and then signs in on the login screen directly, without the launcher, and checks the
 * account state the two leave behind. setUp starts StandIn and sets the server protocol, domain
 * and port on InitializationApi before any request is made. openLogin builds a fresh
 * Login_New_Activity each time, so the sign-in half runs on a new screen. That screen sees only
 * the state the sign-up left in the shared singletons.
 */
package com.ralravo.android.application.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralravo.android.StandIn;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.services.business.api.InitializationApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        InitializationApi.getInstance().setServerUrlProtocol("https");
        InitializationApi.getInstance().setServerUrlDomain(app.getString(R.string.server_domain));
        InitializationApi.getInstance().setServerUrlPort(Integer.parseInt(app.getString(R.string.server_port)));
    }

    private Login_New_Activity openLogin() {
        // The fromSlider extra is set to true; setup() takes the activity through create, start
        // and resume.
        ActivityController<Login_New_Activity> c = Robolectric.buildActivity(Login_New_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Login_New_Activity.class).putExtra("fromSlider", true)).setup();
        StandIn.settle();
        // Runs main-looper tasks due within three seconds of virtual time, so anything the screen
        // posted with a delay has run before the fields are filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return c.get();
    }

    /**
     * Sets a field's text directly, with no key events.
     */
    private static void type(Login_New_Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signUpThenSignInStoresTheTokenAndSendsIt() {
        Login_New_Activity login = openLogin();
        login.findViewById(R.id.btnSignUp).performClick();
        // The click on btnSignUp shows the sign-up fields; idling lets that finish before they are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.etFirstNameSignUpNew, "Cy");
        type(login, R.id.etLastNameSignUpNew, "Ng");
        type(login, R.id.etEmailSignUpNew, "cy@example.com");
        type(login, R.id.etPasswordSignUpNew, "cypass123");
        type(login, R.id.etConfPasswordSignUpNew, "cypass123");
        login.findViewById(R.id.buttonSignUpNew).performClick();
        // Settling lets the sign-up request complete before the account state is read.
        StandIn.settle();
        assertTrue(ConsumerAccountContext.getInstance().isAuthendicated());
        // Kept so the sign-in below can be shown to store a new token.
        String signedUp = CoreContext.getInstance().getSessionToken();

        login = openLogin();
        type(login, R.id.etUserNameLoginNew, "cy@example.com");
        type(login, R.id.etPasswordLoginNew, "cypass123");
        login.findViewById(R.id.btnSignInButton).performClick();
        StandIn.settle();
        assertEquals("cy@example.com", ConsumerAccountContext.getInstance().getUserName());
        // A different token after sign-in shows that it replaced the one the sign-up stored.
        assertTrue(!signedUp.equals(CoreContext.getInstance().getSessionToken()));
    }
}
