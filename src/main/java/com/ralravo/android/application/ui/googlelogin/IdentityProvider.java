/*
 * getEnabledProviders builds the provider list from resources on each call and adds the Google
 * entry only when its flag is on. A caller then uses retrieveConfig to fetch that provider's
 * discovery document, and reads the client id, redirect URI and scope to build the authorization
 * request.
 */
package com.ralravo.android.application.ui.googlelogin;

import android.content.Context;
import android.net.Uri;

import com.ralravo.android.application.R;

import java.util.ArrayList;
import java.util.List;

import net.openid.appauth.AuthorizationServiceConfiguration;

/**
 * An OpenID Connect sign-in provider the app offers, with the client settings of its authorization
 * request (from res/values/account.xml).
 */
public class IdentityProvider {

    public final String name;
    private final Uri discoveryUri;
    private final String clientId;
    private final Uri redirectUri;
    private final String scope;

    /**
     * Private, so instances come only from getEnabledProviders.
     */
    private IdentityProvider(String name, Uri discoveryUri, String clientId, Uri redirectUri, String scope) {
        this.name = name;
        this.discoveryUri = discoveryUri;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.scope = scope;
    }

    public static List<IdentityProvider> getEnabledProviders(Context context) {
        List<IdentityProvider> providers = new ArrayList<IdentityProvider>();
        // With the flag off the method returns an empty list, and callers must handle having no
        // provider.
        if (context.getResources().getBoolean(R.bool.google_enabled)) {
            providers.add(new IdentityProvider("Google", Uri.parse(context.getString(R.string.google_discovery_uri)),
                    context.getString(R.string.google_client_id), Uri.parse(context.getString(R.string.google_auth_redirect_uri)),
                    context.getString(R.string.google_scope_string)));
        }
        return providers;
    }

    public void retrieveConfig(Context context, AuthorizationServiceConfiguration.RetrieveConfigurationCallback callback) {
        // AppAuth fetches the OpenID discovery document from discoveryUri asynchronously and hands
        // the configuration, or the error, to the callback.
        AuthorizationServiceConfiguration.fetchFromUrl(discoveryUri, callback);
    }

    public String getClientId() {
        return clientId;
    }

    public Uri getRedirectUri() {
        return redirectUri;
    }

    public String getScope() {
        return scope;
    }

    /** The app is a public client: it holds no secret. */
    public String getClientSecret() {
        return null;
    }
}
