/*
 * Runs account jobs end to end from the launcher with Start. walk() launches the app, runs a
 * semicolon-separated list of steps and returns the last screen. Outcomes are checked on the top
 * activity's type, on the CoreContext and ConsumerAccountContext singletons, and on messages from
 * AutomationHelperClass or toasts. @Before signs out first, so each walk meets the sign-in screens
 * it expects.
 */
package com.ralravo.android.application.ui;

import android.webkit.WebView;

import com.ralravo.android.Start;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.activity.BusinessListActivity;
import com.ralravo.android.application.ui.activity.DocumentActivity;
import com.ralravo.android.application.ui.activity.DocumentGroupActivity;
import com.ralravo.android.application.ui.activity.FavoriteActivity;
import com.ralravo.android.application.ui.activity.HelpActivity;
import com.ralravo.android.application.ui.activity.Login_New_Activity;
import com.ralravo.android.application.ui.activity.UserLoginDetailsActivity;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.ui.AutomationHelperClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J16-J19 walked from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final Start app = new Start();

    @Before
    public void signedOut() {
        CoreContext.getInstance().setAuthendicated(false); // the process-wide flag outlives each test's app
    }

    private String walk(String steps) throws Exception {
        app.launch();
        return app.steps(steps);
    }

    /**
     * The launcher path to a module that asks for sign-in, ending on its Sign In screen; tests
     * append their sign-in or sign-up steps.
     */
    private static final String REQUESTS = "tap:Coffee and bakery;tap:List;tap:Staff;tap:Harbor Rooms;tap:Requests;tap:Sign In";

    @Test
    public void j16SignUpSignOutAndSignInOpenTheModuleThatWaited() throws Exception {
        // Creating the account must go straight on to the module that the sign-in screen stood in
        // front of.
        String module = walk(REQUESTS + ";tap:Sign up;type:First name=Dee;type:Last name=Fox;type:E-mail=dee@example.com"
                + ";type:Password=deepass1;type:Confirm password=deepass1;tap:Create account");
        assertTrue(module, app.top() instanceof DocumentGroupActivity && module.contains("Room request"));
        // The sign-up token is kept to show later that a fresh sign-in gets a different one.
        String token = CoreContext.getInstance().getSessionToken();
        app.step("back");
        // Swiping right opens the side menu, where Sign Out is.
        app.step("swipe:right");
        app.step("tap:Sign Out");
        assertTrue(app.top() instanceof BusinessListActivity);
        assertFalse(ConsumerAccountContext.getInstance().isAuthendicated());
        // The same path must stop at the sign-in screen again, since the user is now signed out.
        app.steps(REQUESTS + ";type:E-mail=dee@example.com;type:Password=deepass1");
        module = app.step("tap:Log in");
        assertTrue(module, app.top() instanceof DocumentGroupActivity && module.contains("Room request"));
        assertTrue(!token.equals(CoreContext.getInstance().getSessionToken()));
        String request = app.step("tap:Room request"); // its page parses the app style's button and banner colours
        assertTrue(request, app.top() instanceof DocumentActivity && request.contains("Submit"));
    }

    @Test
    public void signInRefusesAWrongPasswordAndAnEmptyField() throws Exception {
        // A wrong password must leave a message in AutomationHelperClass instead of opening the
        // module.
        walk(REQUESTS + ";type:E-mail=ann@example.com;type:Password=wrongpass1;tap:Log in");
        assertEquals("Invalid user name or password", AutomationHelperClass.getMessage());
        // Clearing the password and logging in again must fail local validation with a toast and
        // keep the login screen.
        app.step("type:Password=");
        app.step("tap:Log in");
        assertEquals("This field is required.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof Login_New_Activity);
        assertFalse(ConsumerAccountContext.getInstance().isAuthendicated());
    }

    @Test
    public void j16GoogleSignInThroughTheBrowserOpensTheModuleThatWaited() throws Exception {
        String page = walk(REQUESTS + ";tap:Sign in with Google");
        // The Google button opens a browser screen. Typing an e-mail there finishes the sign-in,
        // returns to the module and makes that address the user name.
        assertTrue(page, page.startsWith("== Browser: https://localhost:8443/oauth2/authorize?"));
        String module = app.step("type:Email=gus@example.com");
        assertTrue(module, app.top() instanceof DocumentGroupActivity);
        assertEquals("gus@example.com", ConsumerAccountContext.getInstance().getUserName());
    }

    @Test
    public void j17AccountShowsTheUserAndChangesThePassword() throws Exception {
        // Signs in from the menu, then opens Account, which must show the user's name and address.
        String account = walk("tap:Menu;tap:Sign In;type:E-mail=bob@example.com;type:Password=bobpass1;tap:Log in;tap:Menu;tap:Account");
        assertTrue(account, app.top() instanceof UserLoginDetailsActivity);
        assertTrue(account, account.contains("Bob") && account.contains("bob@example.com"));
        app.step("tap:Change password");
        app.step("type:Old password=bobpass1");
        app.step("type:New password=bobpass22");
        app.step("type:Confirm new password=bobpass22");
        // The old, new and confirm fields are filled before OK; the success message is read from
        // AutomationHelperClass.
        app.step("tap:OK");
        assertEquals("Password updated successfully", AutomationHelperClass.getMessage());
    }

    @Test
    public void j18AFavouriteIsListedAndRemovedAndPushToggles() throws Exception {
        // A signed-in user adds the app to favorites from the side menu and confirms with Add.
        walk("tap:Coffee and bakery;tap:Harbor Cafe;swipe:right;tap:Sign In;type:E-mail=ann@example.com;type:Password=annpass1;tap:Log in"
                + ";swipe:right;tap:Add to favorites;tap:Add");
        String listed = app.step("tap:Favorites");
        assertTrue(listed, app.top() instanceof FavoriteActivity && listed.contains("Harbor Cafe"));
        app.step("back");
        app.step("swipe:right");
        app.step("tap:Remove from favorites");
        app.step("tap:Remove");
        // After Remove, the favorites list must no longer show the app.
        String empty = app.step("tap:Favorites");
        assertTrue(empty, app.top() instanceof FavoriteActivity && !empty.contains("Harbor Cafe"));
        app.step("back");
        app.step("swipe:right");
        app.step("tap:Subscribe push notifications");
        app.step("tap:Yes");
        app.step("back");
        String pushed = app.step("swipe:right");
        // After subscribing, the side menu's entry must switch to the unsubscribe label.
        assertTrue(pushed, pushed.contains("Unsubscribe push notifications"));
    }

    @Test
    public void j19HelpShowsTheBusinessHelpText() throws Exception {
        walk("tap:Coffee and bakery;tap:Harbor Cafe;swipe:right;tap:Help");
        assertTrue(app.top() instanceof HelpActivity);
        // The data the help WebView last loaded is decoded as URL-encoded UTF-8 before the text is
        // searched.
        String page = URLDecoder.decode(shadowOf((WebView) app.top().findViewById(R.id.wvHelp)).getLastLoadData().data, "utf-8");
        assertTrue(page, page.contains("Call 555-0100 for help."));
    }
}
