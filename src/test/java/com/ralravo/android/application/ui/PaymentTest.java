package com.ralravo.android.application.ui;

import android.os.Looper;
import android.widget.ListView;

import com.ralravo.android.StandIn;
import com.ralravo.android.Start;
import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.activity.BusinessTabActivity;
import com.ralravo.android.application.ui.activity.ModuleListActivity;
import com.ralravo.android.application.ui.fragment.PrePaymentFragment;
import com.ralravo.android.core.CoreContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 walked from the launcher: a priced app shows its price and payment options and opens only once paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private final Start app = new Start();

    @Before
    public void signedOut() {
        CoreContext.getInstance().setAuthendicated(false); // the process-wide flag outlives each test's app
    }

    @Test
    public void j24APricedAppStaysLockedUntilTheBillingServiceAccepts() throws Exception {
        BackendStandIn server = StandIn.start();
        app.launch();
        app.steps("tap:Coffee and bakery;tap:All apps;tap:Harbor Club;tap:Openv pub;type:E-mail=ann@example.com;type:Password=annpass1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String offer = app.step("tap:Log in"); // signed in, the app that waited opens: its offer
        assertTrue(offer, offer.contains("$9.99") && offer.contains("Card") && offer.contains("Stripe"));

        app.step("tap:$9.99");
        app.step("tap:Card");
        assertEquals("The payment was not made", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof BusinessTabActivity);
        assertTrue(((BusinessTabActivity) app.top()).getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PrePaymentFragment);

        // paid: the offer closes and the app's main screen is started (followed no further: a signed-in
        // LIST app refreshes its modules in the background while its list is laid out)
        payAccepted(server);
        assertNull(((BusinessTabActivity) app.top()).getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(ModuleListActivity.class.getName(), shadowOf(app.top()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened by its passkey, the priced app is charged its price as offered, cents included. */
    @Test
    public void j24AnAppOpenedByItsPasskeyIsChargedItsPriceInFull() throws Exception {
        BackendStandIn server = StandIn.start();
        app.launch();
        app.steps("tap:Menu;tap:Sign In;type:E-mail=ann@example.com;type:Password=annpass1;tap:Log in;tap:Coffee and bakery;tap:List;tap:Staff;tap:Harbor Staff;type:Passkey=CLUB-KEY;tap:Unlock and add to fav;tap:$9.99");
        int paid = server.posted().length(); // the payment is the next thing posted
        payAccepted(server);
        assertEquals(9.99, server.posted().getJSONObject(paid).getJSONObject("payment").getJSONObject("price").getDouble("value"), 0);
    }

    /** Picks the offer's first option while the billing service accepts. */
    private void payAccepted(BackendStandIn server) throws Exception {
        server.acceptPayments(true);
        try {
            ((ListView) app.top().findViewById(R.id.paymentLists)).performItemClick(null, 0, 0);
            StandIn.settle();
        } finally {
            server.acceptPayments(false);
        }
    }
}
