/*
 * Links a Navigation to an ImageContent child in both directions: each side receives the other's
 * id and object.
 */
package com.sybetix.android.database.model;

public class NavigationBase extends DBBaseModel
{
    @Override
    public void setDependent(Object child) {

        Navigation navigation = (Navigation)this;
        if (child instanceof  ImageContent) {
            ImageContent c = ((ImageContent)(child));
            c.setNavigationId(navigation.getId());
            c.setNavigation(navigation);
            navigation.setIconContentId(c.getId());
            navigation.setImageContent(c);
        }
    }
}
