/*
 * When the parent is a BusinessLocationData, copies its id into the child GeoData's businessLocId;
 * any other parent leaves the child unchanged.
 */
package com.sybetix.android.database.model;

public class GeoDataBase  extends DBBaseModel{

    @Override
    public void setParentListIfApplicaple(Object parent, Object currentChild) {
        if(parent instanceof BusinessLocationData){
            ((GeoData)currentChild).setBusinessLocId(((BusinessLocationData)parent).getId());
        }
    }

}
