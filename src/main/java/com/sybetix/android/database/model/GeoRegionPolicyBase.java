/*
 * Links a policy to a GeoData parent by copying the parent's id into geoDataId; other parents are
 * ignored.
 */
package com.sybetix.android.database.model;

public class GeoRegionPolicyBase  extends DBBaseModel{

    @Override
    public void setParentListIfApplicaple(Object parent, Object currentChild) {
        if(parent instanceof GeoData){
            ((GeoRegionPolicy)currentChild).setGeoDataId(((GeoData)parent).getId());
        }
    }
}
