/*
 * Turns one JSON location into a stored BusinessLocationData. The row is found or inserted under
 * an id derived from the parent, and the scalar fields are copied onto it. It is then linked to
 * its parent list. Nested address, proximity, point and group objects and the geoRegions array are
 * parsed with their own parsers and attached. A final update saves the row and returns it. A new
 * row is inserted right away, so the later update calls act on a row that already exists.
 */
package com.ralravo.android.location.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Address;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.GeoData;
import com.sybetix.android.database.model.LocationGroup;
import com.sybetix.android.database.model.Point;
import com.sybetix.android.database.model.Proximity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessLocationDataParser implements
        IJsonObjectParser<BusinessLocationData> {

    /**
     * One address parser per instance, reused for every location parsed.
     */
    private AddressParser addressParser = new AddressParser();
    private GeoDataParser geoDataParser = new GeoDataParser();
    /**
     * Parses the geoRegions array with this location as ref, so each GeoData is linked to it.
     */
    private JsonListObjectParser<GeoData> geoDataListParser = new JsonListObjectParser<GeoData>(
            geoDataParser, "geoDatas");
    /**
     * When set, this module is used as the parent instead of the ref passed to parse.
     */
    private com.sybetix.android.database.model.Module module;

    /**
     * A null mod leaves the parent to be decided by ref in each parse call.
     */
    public BusinessLocationDataParser(
            com.sybetix.android.database.model.Module mod) {
        this.module = mod;
    }

    @Override
    public BusinessLocationData parse(Object ref, JSONObject jsonObj) {

        BusinessLocationData gdon = null;
        try {
            if (jsonObj.has("id")) {

                // Under a Contact or Catalog, the stored id holds the parent's id in its upper 32
                // bits and the response id in its lower ones, negated under a Catalog, so locations
                // of different parents and plain response ids (ids below 2^31) never share a row.
                // For example, Contact 100 with id 7 gives 100 << 32 | 7, Catalog 100 with id 7
                // its negative. Otherwise the response id is used as is.
                if (ref instanceof Contact) {
                    gdon = DatabaseContext
                            .getInstance()
                            .getDaoSession()
                            .getBusinessLocationDataDao()
                            .load((((Contact) ref).getId() << 32)
                                    + jsonObj.getLong("id"));
                } else if (ref instanceof Catalog) {
                    gdon = DatabaseContext
                            .getInstance()
                            .getDaoSession()
                            .getBusinessLocationDataDao()
                            .load(-(((Catalog) ref).getId() << 32)
                                    - jsonObj.getLong("id"));
                } else {
                    gdon = DatabaseContext.getInstance().getDaoSession()
                            .getBusinessLocationDataDao()
                            .load(jsonObj.getLong("id"));
                }
            }
            // A new row gets the same derived id the lookup used. For example, Catalog 100 with
            // response id 7 gives -(429496729600) - 7 = -429496729607.
            if (gdon == null) {
                gdon = new BusinessLocationData();
                if (ref instanceof Contact) {
                    gdon.setId((((Contact) ref).getId() << 32) + jsonObj.getLong("id"));
                } else if (ref instanceof Catalog) {
                    gdon.setId(-(((Catalog) ref).getId() << 32) - jsonObj.getLong("id"));
                } else {
                    gdon.setId(jsonObj.getLong("id"));
                }

                // Inserted immediately so the dependents attached below and the final update refer
                // to a stored row.
                DatabaseContext.getInstance().getDaoSession()
                        .getBusinessLocationDataDao().insert(gdon);
            }

            Iterator it = jsonObj.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Null-valued and unlisted keys are skipped, leaving stored values untouched; key
                // matching ignores case.
                if (!jsonObj.isNull(key)) {

                    if (key.equalsIgnoreCase("name")) {

                        gdon.setName(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("phoneNumber")) {

                        gdon.setPhoneNumber(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("fullName")) {

                        gdon.setFullName(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("emailAddress")) {

                        gdon.setEmailAddress(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("createdOn")) {

                        gdon.setCreatedOn(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("updatedOn")) {

                        gdon.setUpdatedOn(jsonObj.getString(key));
                    } else if (key.equalsIgnoreCase("description")) {

                        gdon.setDescription(jsonObj.getString(key));
                    }
                }
            }

            // The module passed to the constructor takes precedence over ref; when both are null
            // no parent list is set.
            if (module != null) {
                gdon.setParentListIfApplicaple(module, gdon);
            } else if (ref != null) {
                gdon.setParentListIfApplicaple(ref, gdon);
            }

            if (jsonObj.has("address")
                    && jsonObj.getJSONObject("address") != null) {

                // AddressParser stores the address itself; here it is attached with setDependent
                // and then written once more.
                Address adon = addressParser.parse(null,
                        jsonObj.getJSONObject("address"));
                gdon.setDependent(adon);
                DatabaseContext.getInstance().getDaoSession().getAddressDao()
                        .update(adon);
            }

            if (jsonObj.has("proximity")
                    && jsonObj.getJSONObject("proximity") != null) {

                // A fresh ProximityParser is made each time; the parsed proximity is attached and
                // then written again, as with the address.
                ProximityParser proximityParser = new ProximityParser();
                Proximity proxon = proximityParser.parse(null,
                        jsonObj.getJSONObject("proximity"));
                gdon.setDependent(proxon);
                DatabaseContext.getInstance().getDaoSession()
                        .getProximityDao().update(proxon);
            }

            if (jsonObj.has("point") && jsonObj.getJSONObject("point") != null) {

                PointParser pointParser = new PointParser();
                Point pon = pointParser.parse(null,
                        jsonObj.getJSONObject("point"));
                gdon.setDependent(pon);
                DatabaseContext.getInstance().getDaoSession().getPointDao()
                        .update(pon);
            }

            // The group is stored by LocationGroupParser; only the reference is set here, and it
            // is saved by the final update of the location.
            if (jsonObj.has("group") && jsonObj.getJSONObject("group") != null) {

                LocationGroupParser lgpon = new LocationGroupParser();
                LocationGroup lgon = lgpon.parse(null,
                        jsonObj.getJSONObject("group"));
                gdon.setLocationGroup(lgon);
            }

            if (jsonObj.has("geoRegions")
                    && jsonObj.getJSONArray("geoRegions") != null) {
                // The cached geo data list is reset before the new regions are parsed under this
                // location.
                gdon.resetGeoDatas();
                geoDataListParser.parse(gdon, jsonObj.getJSONArray("geoRegions"));
            }

        } catch (JSONException e) {
            // A JSON error skips every remaining step, but the row is still updated and returned
            // below.
            e.printStackTrace();
        }
        // Saves the scalar fields and links set above.
        DatabaseContext.getInstance().getDaoSession()
                .getBusinessLocationDataDao().update(gdon);
        return gdon;
    }
}
