/*
 * Declares a registry of field metadata keyed two ways, by string field id and by integer view id,
 * so callers can map between model fields and on-screen views.
 */
package com.ralravo.android.core.ui.metadata;

import android.app.Activity;
import android.view.View;

import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;

import java.util.List;

public interface IMetadataFactory {
    void addFieldMetadata(IFieldMetadata fieldMetadata);
    IFieldMetadata getFieldMetadataByFieldId(String fieldId);
    IFieldMetadata getFieldMetadataByViewId(int viewId);
    View getView(Activity activity, String fieldId);
    List<String> getAllFieldIds();
    List<IFieldMetadata> getAllFieldMetadata();
    int getViewId(String fieldId);
	String getFieldId(int id);
}
