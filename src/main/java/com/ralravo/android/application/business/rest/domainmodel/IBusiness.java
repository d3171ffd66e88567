/*
 * Read-only contract of getters for a business's identity, display text, secret and icon image; it
 * declares no setters.
 */
package com.ralravo.android.application.business.rest.domainmodel;

import com.sybetix.android.database.model.ImageContent;

public interface IBusiness {


    public long getId();

    public String getName();

    public String getLabel();

    public String getDescription();

    public String getSecret();

    public ImageContent getIconContent();
}
