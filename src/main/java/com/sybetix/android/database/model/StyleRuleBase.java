/*
 * When the parent is an Application, copies its id into the related StyleRule's applicationId;
 * other parents are ignored.
 */
package com.sybetix.android.database.model;

public class StyleRuleBase extends DBBaseModel {

    @Override
    public void setParentListIfApplicaple(Object parent, Object related) {

        if (parent instanceof Application){

            StyleRule styleRule = (StyleRule) related;

            styleRule.setApplicationId( ( (Application) parent ).getId() );

        }

    }

}
