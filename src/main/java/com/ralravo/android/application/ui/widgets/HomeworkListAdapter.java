/*
 * Lists catalog entries as homework rows with a title, an HTML-rendered description and an
 * optional start date, and opens a detail screen for the tapped entry. A null list counts as
 * empty. Rows are reused from convertView when given, and each tap passes the whole Catalog object
 * to CatalogDetailsActivity under the key CATALOG.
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
import com.ralravo.android.application.ui.activity.CatalogDetailsActivity;
import com.ralravo.android.core.ui.UIUtils;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.Catalog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeworkListAdapter extends BaseAdapter
{
	private List<Catalog> catalogs;
	private IController controller;

	public HomeworkListAdapter(IController controller, List<Catalog> catalogs)
	{
		this.controller = controller;
		this.catalogs = catalogs;
	}

	private List<Catalog> getData()
	{
		// A null list becomes a fresh empty list, so getCount returns 0 and callers never receive
		// null.
		return catalogs == null ? new ArrayList<Catalog>() : catalogs;
	}

	@Override
	public boolean isEmpty()
	{
		return getCount() == 0;
	}

	@Override
	public int getCount()
	{
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public Object getItem(int index)
	{
		return getData().get(index);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final Catalog grade = (Catalog) getItem(position);

		// A recycled row is refilled in place; only a missing row is inflated.
		RelativeLayout rootView = (RelativeLayout) convertView;

		if (rootView == null)
		{
			rootView = (RelativeLayout) UIUtils.inflate(R.layout.snippet_classhomework_listrow, controller);
		}

		TextView titleTextView = (TextView) rootView.findViewById(R.id.homeworkTitleTextView);
		titleTextView.setText(grade.getTitle());

		TextView contentTextView = (TextView) rootView.findViewById(R.id.homeworkDescTextView);
		contentTextView.setText(Html.fromHtml(grade.getDescriptionText()));

		rootView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(controller.getActivity(), CatalogDetailsActivity.class);
				intent.putExtra("CATALOG", grade);
				controller.getActivity().startActivity(intent);
			}
		});
		// The date view is shown or hidden on every call because recycled rows keep the visibility
		// of the entry they showed before.
		if (grade.getSchedule() != null)
		{
			TextView dateTextView = (TextView) rootView.findViewById(R.id.dateText);
			dateTextView.setVisibility(View.VISIBLE);
			// parse reads only the leading year-month-day text and ignores a trailing time. The
			// date is shown in the device's default locale date format, so the time of day never
			// appears.
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Date date;
			try
			{
				date = formatter.parse(grade.getSchedule().getStartDateAndTime());
				dateTextView.setText(DateFormat.getDateInstance().format(date));
			}
			catch (ParseException e)
			{
				// A parse failure is only printed, and the row is still returned.
				e.printStackTrace();
			}
		}
		else
		{
			TextView dateTextView = (TextView) rootView.findViewById(R.id.dateText);
			dateTextView.setVisibility(View.GONE);

		}

		return rootView;
	}

	private String parseTime(String dateAndTime)
	{
		String date = dateAndTime.replace(".000", "");
		return date;
	}

}
