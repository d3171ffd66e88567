/*
 * Keeps every added field metadata in two hash tables, one keyed by field id and one by view id,
 * and answers lookups in either direction from them. The methods that chain through a found
 * metadata (getView, getViewId, getFieldId) need that id to have been added first.
 */
package com.ralravo.android.core.ui.metadata;

import android.app.Activity;
import android.view.View;

import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MetadataFactory implements IMetadataFactory {
    // Constants
    private static final String LOG_TAG = "MetadataFactory";

    // Fields
    private Hashtable<String, IFieldMetadata> fieldMap = new Hashtable<String, IFieldMetadata>();
    /**
     * Second index over the same metadata objects; adding a metadata whose field id or view id is
     * already present replaces the older entry in that table only, so the two tables can then hold
     * different objects.
     */
    private Hashtable<Integer, IFieldMetadata> viewMap = new Hashtable<Integer, IFieldMetadata>();

    // Methods
    public void addFieldMetadata(IFieldMetadata fieldMetadata) {
        fieldMap.put(fieldMetadata.getFieldId(), fieldMetadata);
        viewMap.put(fieldMetadata.getViewId(), fieldMetadata);
    }

    public IFieldMetadata getFieldMetadataByFieldId(String fieldId) {
        return fieldMap.get(fieldId);
    }

    public IFieldMetadata getFieldMetadataByViewId(int viewId) {
        return viewMap.get(viewId);
    }

    public View getView(Activity activity, String fieldId) {
        // An unknown field id gives null metadata here, so the chained call throws
        // NullPointerException.
        return activity.findViewById(getFieldMetadataByFieldId(fieldId).getViewId());
    }

    public List<String> getAllFieldIds() {
        return new ArrayList<String>(fieldMap.keySet());
    }

    public List<IFieldMetadata> getAllFieldMetadata() {
        return new ArrayList<IFieldMetadata>(fieldMap.values());
    }

    @Override
    public int getViewId(String fieldId) {
        return getFieldMetadataByFieldId(fieldId).getViewId();
    }

	@Override
	public String getFieldId(int id) {
		return getFieldMetadataByViewId(id).getFieldId();
	}
}
