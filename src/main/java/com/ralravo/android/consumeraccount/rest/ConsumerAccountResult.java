/*
 * Adds the session token and the consumer to the session result; both are plain properties that
 * stay null until the parser or Gson sets them.
 */
package com.ralravo.android.consumeraccount.rest;

import com.ralravo.android.consumeraccount.domainmodel.Consumer;

/**
 * Result of sign-in, sign-up and sign-out: the session (see ConsumerSessionResult), its token
 * and the consumer. Also filled by Gson, so field names are the JSON keys.
 */
public class ConsumerAccountResult extends ConsumerSessionResult {
    private String sessionToken;
    private Consumer consumer;

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Consumer getConsumer() {
        return consumer;
    }

    public void setConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

}
