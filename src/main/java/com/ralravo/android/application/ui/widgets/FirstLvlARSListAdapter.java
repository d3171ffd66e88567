/*
 * Turns a list of ATOM records into a two-level expandable list. Each group row is bound with a
 * title, a summary, an optional remote icon and an expand arrow tinted with the global top-bar
 * text color; the arrow shows only for categories. Tapping a group row runs
 * LaunchATOMDetailsActivityAction with the controller's module id and the atom id. A non-empty
 * group has exactly one child row: a nested ARSExpandableListView whose entries are queried from
 * the database by parent id in creation order.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.gaf.ApplicationContext;
import com.ralravo.android.application.ui.action.LaunchATOMDetailsActivityAction;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.core.ui.controller.IController;
import com.ralravo.android.services.business.api.InitializationApi;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ATOM;
import com.sybetix.android.database.model.ATOMDao;
import com.sybetix.android.database.model.Module;

import java.util.List;

public class FirstLvlARSListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<ATOM> mDataObjects;

	private IController controller;
	private ImageLoader imageLoader;

	public FirstLvlARSListAdapter(IController controller,
			List<ATOM> mDataObject) {
		this.controller = controller;
		// The context is the controller's activity, and the code casts it to Activity for
		// ImageLoader. So controller.getActivity() must return an Activity, or this constructor
		// throws ClassCastException.
		this.context = controller.getActivity();
		this.mDataObjects = mDataObject;
		imageLoader = new ImageLoader((Activity) context);
	}

	@Override
	public ATOM getGroup(int groupPosition) {
		return mDataObjects.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mDataObjects.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
			View convertView, final ViewGroup parent) {
		// A layout is inflated only when there is no recycled view. Every field and listener below
		// is set again on each call, so a reused row never keeps the previous group's content or
		// click targets.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.ars_b_row_second, null);
		}
		TextView title = (TextView) convertView
				.findViewById(R.id.tvTitleRowTwo);

		final ATOM atom = getGroup(groupPosition);

		title.setText(atom.getTitle());

		TextView summary = (TextView) convertView
				.findViewById(R.id.tvSummaryRowTwo);
		summary.setText(atom.getSummary());
		
		ImageView icon = (ImageView) convertView
				.findViewById(R.id.ivIconTwo);

		Module mModule=(Module) controller.getModule();
		// A null icon flag is treated as disabled, so the icon shows only when the module exists
		// and the flag is explicitly true.
		if (mModule!=null && mModule.getARS().getIconEnabled()!=null && mModule.getARS().getIconEnabled()) {
			icon.setVisibility(View.VISIBLE);
			if ( atom.getImageContent()!= null) {
				long imageId = atom.getImageContent().getId();
				int version = atom.getImageContent().getVersion();
			
				imageLoader.displayImage((Activity) context, icon,
						InitializationApi.getInstance()
								.getMediaImageUrlFromToken(imageId), version,
						ConsumerAccountContext.getInstance().getSessionToken());
			} else {
				// This clears the image so that a recycled row does not keep the icon of the atom
				// it showed before.
				icon.setImageDrawable(null);
			}
		} else {
			icon.setVisibility(View.GONE);
		}
		
		// Color.parseColor throws IllegalArgumentException for any string it cannot parse. The
		// style value must therefore be a format it accepts, such as "#RRGGBB", or binding the row
		// fails.
		String textColor=ApplicationContext.getInstance().getApplication().getGlobalStyle().getTopBarTextColor();
				
		View devider = convertView
				.findViewById(R.id.listDeviderTwo);
		
		devider.setBackgroundColor(Color.parseColor(textColor));

		ImageView arr = (ImageView) convertView
				.findViewById(R.id.btnExpandRowTwo);
		// The padding is 21dp converted by dpToPixel and rounded. At 480 dpi that gives 21 × 3 =
		// 63 px on every side, which enlarges the arrow's touch area.
		arr.setPadding(Math.round(dpToPixel(21)), Math.round(dpToPixel(21)),
				Math.round(dpToPixel(21)), Math.round(dpToPixel(21)));

		int imageResourceId = isExpanded ? R.drawable.ic_exp : R.drawable.ic_colps;
		arr.setImageResource(imageResourceId);
		arr.setColorFilter(Color.parseColor(textColor),
				PorterDuff.Mode.SRC_ATOP);
		
		// Only category atoms can be expanded from the arrow. For other atoms it is hidden, but
		// the row still opens details.
		if (atom.getIsCategory()) {
			arr.setVisibility(View.VISIBLE);
		} else {
			arr.setVisibility(View.GONE);
		}

		arr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// isExpanded is the state captured when this row was bound. The click does the
				// opposite of that state on the parent ExpandableListView, and this relies on the
				// row being rebound after each expand or collapse.
				if (isExpanded) {
					((ExpandableListView) parent)
							.collapseGroup(groupPosition);
				} else {
					((ExpandableListView) parent).expandGroup(groupPosition,
							true);
				}
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The module id is read from the controller at click time, not when the row was
				// bound.
				new LaunchATOMDetailsActivityAction(((Module)controller.getModule()).getId(), atom.getId())
				.run(controller,controller.getActivity());
			}
		});

		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mDataObjects.get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.ars_b_row_third, null);

		ARSExpandableListView lv = new ARSExpandableListView(context);

		float scale = context.getResources().getDisplayMetrics().density;

		// no dividers
		lv.setDivider(null);
		lv.setGroupIndicator(null);

		ATOM atom = getGroup(groupPosition);

		// The nested list is built from a fresh database query, not from the in-memory
		// getChildren() list. Children are the rows whose AtomId equals the group's id, sorted
		// ascending by CreatedOn.
		ATOM catomATOM = DatabaseContext.getInstance()
				.getDaoSession().getATOMDao().load(atom.getId());

		ATOMDao containerdao = DatabaseContext.getInstance()
				.getDaoSession().getATOMDao();

		List<com.sybetix.android.database.model.ATOM> childlist = containerdao
				.queryBuilder()
				.where(ATOMDao.Properties.AtomId
						.eq(catomATOM.getId()))
				.orderAsc(ATOMDao.Properties.CreatedOn)
				.list();

		// Every child view inflates and builds a new nested list, because convertView is ignored.
		lv.setAdapter(new ARSListAdapter(controller, childlist));

		return lv;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The single child row is the nested list of all the group's children.
		return mDataObjects.get(groupPosition).getChildren().isEmpty() ? 0 : 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public float dpToPixel(float dp) {
		// Converts dp to pixels with a factor of densityDpi / 160. For example, 21dp at 320 dpi is
		// 21 × 2 = 42 px.
		return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

}
