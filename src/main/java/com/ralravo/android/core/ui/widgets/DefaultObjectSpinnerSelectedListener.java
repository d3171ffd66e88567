/*
 * Turns a spinner selection into a model update: the chosen item's value is written to the field
 * bound to the spinner's view id, then the controller's rebindFieldsToUI runs.
 */
package com.ralravo.android.core.ui.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.core.ui.metadata.fields.IFieldMetadata;

public class DefaultObjectSpinnerSelectedListener implements
		AdapterView.OnItemSelectedListener {

	private IController controller;

	public DefaultObjectSpinnerSelectedListener(IController controller) {
		this.controller = controller;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The spinner's adapter must be an ObjectSpinnerAdapter, or this cast throws.
		ObjectSpinnerAdapter adapter = (ObjectSpinnerAdapter) parent
				.getAdapter();

		IObjectSpinnerAdapterItem selectedItem = adapter.getItem(position);
		Object value = null;
		if (selectedItem != null)
			value = selectedItem.getValue();

		IFieldMetadata field = this.controller.getMetadataFactory()
				.getFieldMetadataByViewId(parent.getId());

		// With no field for this id nothing is written, but rebinding still runs; a null item
		// writes null.
		if (field != null)
			field.setValue(this.controller.getModel(), value);

		this.controller.rebindFieldsToUI();
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Nothing!
	}

}
