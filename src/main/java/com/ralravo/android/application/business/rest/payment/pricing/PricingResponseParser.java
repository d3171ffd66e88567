/*
 * Turns a pricing response JSON object into a PricingResult by walking its top-level keys and
 * handing each recognised one to a dedicated parser. The "status" and "session" objects and the
 * "data" array fill the matching result fields. Any other key, and any key whose value is JSON
 * null, is skipped.
 */
package com.ralravo.android.application.business.rest.payment.pricing;

import com.ralravo.android.consumeraccount.domainmodel.Prices;
import com.ralravo.android.consumeraccount.rest.SessionParser;
import com.ralravo.android.consumeraccount.rest.api.PricesParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestApiResponseParserBase;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PricingResponseParser  extends
        RestApiResponseParserBase<PricingResult>
{
   
    /**
     * Built once with a PricesParser and the "prices" name, then reused for every response this
     * instance parses.
     */
    private JsonListObjectParser<Prices> priceListParser = new JsonListObjectParser<Prices>(
            new PricesParser(), "prices");

    @Override
    protected void parseResponseJson(PricingResult result, JSONObject jsonObj)
            throws RestApiInvocationException, JSONException
    {
   
        Iterator<String> keys = jsonObj.keys();
        while(keys.hasNext())
        {
            String key = keys.next();
            // Skipping JSON-null values first keeps getJSONObject and getJSONArray from throwing
            // JSONException on a key that is present but null.
            if(jsonObj.isNull(key)) continue;
            // Keys match ignoring case, so "STATUS" also lands here; if two keys differ only in
            // case, the one iterated later overwrites the earlier result.
            if(key.equalsIgnoreCase("status"))
            {
                result.setStatus(statusParser.parse(null, jsonObj
                        .getJSONObject(key)));
            }
            else if(key.equalsIgnoreCase("session"))
            {
                result.setSession(new SessionParser().parse(null, jsonObj
                        .getJSONObject(key)));
            }
            else if(key.equalsIgnoreCase("data"))
            {
                // "data" must hold a JSON array; an object here makes getJSONArray throw
                // JSONException out of this method.
                result.setPrices(priceListParser.parse(result,jsonObj
                        .getJSONArray(key)));
            }
        }

    }

    @Override
    public String getOperationName()
    {
        return "pricing";
    }

}
