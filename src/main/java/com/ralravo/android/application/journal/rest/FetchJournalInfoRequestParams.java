/*
 * Parameters for the journal info request; journalId is sent as a search criterion only when it is
 * positive.
 */
package com.ralravo.android.application.journal.rest;

import com.ralravo.android.services.business.rest.RestApiParams;

public class FetchJournalInfoRequestParams extends RestApiParams
{
    public long journalId;

    @Override
    public String toString()
    {
        return "FetchJournalInfoRequestParams{" +
                "journalId='" + journalId + '\'' +
                '}';
    }
}
