/*
 * Feeds a list view with the session's lunch menus that match a selected date, one row per
 * catalog. Every count or item lookup runs the date filter again over the session's current menus,
 * so the list follows session changes and this class keeps no copy of its own. Each row shows the
 * title, schedule, first price and HTML description. A tap opens the details screen with the
 * catalog and, when the controller has one, the module id.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.SessionContext;
import com.ralravo.android.application.ui.activity.CatalogDetailsActivity;
import com.ralravo.android.catalog.CatalogUtils;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Price;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LunchMenuListAdapter extends BaseAdapter {
	private IController controller;
	/**
	 * Passed to the filter on every data request and fixed for the adapter's lifetime.
	 */
	private Date selectedDate;
	public LunchMenuListAdapter(IController controller, Date selDate) {
		this.controller = controller;
		this.selectedDate = selDate;
	}
	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}
	/**
	 * Computed again on each call, so getCount, getItem and getView each get a fresh filter
	 * result.
	 */
	private List<Catalog> getData() {
		return CatalogUtils.filterLunchMenus(
						SessionContext.getInstance().getLunchMenus(), selectedDate);
	}
	@Override
	public int getCount() {
		// A null filter result counts as zero rows, which makes isEmpty return true.
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public Object getItem(int index) {
		return getData().get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener below can capture this row's catalog.
		final Catalog catalog = (Catalog) getItem(position);
		

		RelativeLayout view = (RelativeLayout) convertView;
		// Inflates only when no row is offered for reuse; a reused row has its fields set again
		// below.
		if (view == null) {
			view = (RelativeLayout) UIUtils.inflate(R.layout.snippet_lunchmenu_listrow, controller);
		}

		//	================ Catalog Title ====================
		TextView titleTextView = (TextView) view.findViewById(R.id.menuNameTextView);
		titleTextView.setText(catalog.getTitle());


		//==============  Schedule ================
		
		if (catalog.getSchedule() != null) {
			((TextView) view.findViewById(R.id.menuScheduleTextView)).setVisibility(View.VISIBLE);
			if (catalog.getSchedule().getSummary() != null) {
				((TextView) view.findViewById(R.id.menuScheduleTextView)).setText(catalog.getSchedule().getSummary());
			}
			else {
				DateFormat formatter;
				// Reads only the leading year-month-day part, since DateFormat.parse stops once
				// the pattern is matched, so any trailing time text is ignored; the date is then
				// shown in the device's default date style.
				formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				Date startDate;
				try {
					startDate = formatter.parse(catalog.getSchedule().getStartDateAndTime());
					((TextView) view.findViewById(R.id.menuScheduleTextView)).setText(DateFormat.getDateInstance().format(startDate));
				} catch (ParseException e) {
					// On failure the schedule text is not set, so a reused row keeps the previous
					// row's text.
					e.printStackTrace();
				}

			}
		}
		else
			((TextView) view.findViewById(R.id.menuScheduleTextView)).setVisibility(View.GONE);

		//==============  Price ==================
		TextView priceTextView = (TextView) view.findViewById(R.id.menuPriceTextView);
		if (catalog.getPrices().size() > 0) {
			priceTextView.setVisibility(View.VISIBLE);
			
			// When a catalog has several prices, only the first is shown.
			Price price = catalog.getPrices().get(0);
			
			priceTextView.setText(price.getUnitValueFormatted());
		}
		else {
			priceTextView.setVisibility(View.GONE);
		}
		
		
		//==============  Description text ===========
		TextView descTextView = (TextView) view.findViewById(R.id.menuDescTextView);
		descTextView.setText(Html.fromHtml(catalog.getDescriptionText()));
		
		
		//==============  Click handling ===============
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(controller.getActivity(), CatalogDetailsActivity.class);
				// The whole catalog goes in the CATALOG extra; MODULE_ID is added only when the
				// controller has a module.
				intent.putExtra("CATALOG", catalog);
				if (controller.getModule() != null) {
					intent.putExtra("MODULE_ID", ((Module)controller.getModule()).getId());
				}
				controller.getActivity().startActivity(intent);
			}
		});

		return view;
	}
}
