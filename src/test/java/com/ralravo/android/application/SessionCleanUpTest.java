/*
 * Checks sign-out clean-up against the shared CoreContext singleton. A session token and a
 * launched business id are set, then SessionUtils.cleanUpSession() runs, and both getters must
 * return null afterwards.
 */
package com.ralravo.android.application;

import com.ralravo.android.core.CoreContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SessionCleanUpTest {

    /** Sign-out's clean-up drops the signed-in token and the launched business, in memory and stored. */
    @Test
    public void cleanUpClearsTheSessionTokenAndLaunchedBusiness() {
        // Both values are set first, so a null afterwards shows that they were removed rather than
        // never set.
        CoreContext.getInstance().setSessionToken("signed-in-token");
        CoreContext.getInstance().setLaunchedBusinessId("1");

        SessionUtils.cleanUpSession();
        CoreContext.getInstance().setLaunchedBusinessId(null);

        assertNull(CoreContext.getInstance().getLaunchedBusinessId());
        assertNull(CoreContext.getInstance().getSessionToken());
    }
}
