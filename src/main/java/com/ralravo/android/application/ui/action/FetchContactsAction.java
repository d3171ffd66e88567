/*
 * Fetches contacts for the current business from the contacts service, passing an id, module and
 * search string, and sends the reply to FetchContactsAsyncCallHandler bound to the controller.
 */
package com.ralravo.android.application.ui.action;

import com.ralravo.android.application.ui.asynccallhandler.FetchContactsAsyncCallHandler;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.contacts.rest.api.ContactsRestApiClient;
import com.ralravo.android.core.CoreContext;
import com.ralravo.android.core.CoreSettings;
import com.ralravo.android.core.ui.actions.IAction;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.location.LocationSessionUtils;
import com.sybetix.android.database.model.Module;

public class FetchContactsAction implements IAction {

    private String id;
    private String searchStr;

    private Module module;

    public FetchContactsAction( String id, Module module,String searchStr) {
        this.id = id;
        this.searchStr = searchStr;

        this.module = module;
    }

    @Override
    public void run(Object sender, IController ctx) {

        // This uses the static CoreSettings network check rather than the AppSettings instance
        // used by the catalog actions.
        if (CoreSettings.isNetworkAvailable(ctx.getActivity())) {
            ContactsRestApiClient  contactsRestApiClient = new ContactsRestApiClient();
            // The business id is read from the account context when run executes, not when the
            // action is built, so it follows the account current at that time.
            contactsRestApiClient.fetchContactsAsync(new FetchContactsAsyncCallHandler(ctx), LocationSessionUtils.getConsumerLocationInfo(),
                    ConsumerAccountContext.getInstance().getBusinessId(), id, module, searchStr);
        } else {
            if (CoreContext.getInstance().isOffLineMode()) {

            }

        }

    }
}
