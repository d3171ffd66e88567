/*
 * Feeds an expandable list whose groups are the given ATOM list and whose single child per group
 * is a nested SecondLevelARSExpandableListView. Each group row shows the ATOM's title and summary,
 * an optional icon fetched through ImageLoader, and an expand button tinted with the global
 * top-bar text color. The child view queries the ATOM table for entries whose AtomId matches the
 * group ATOM's id, sorted by CreatedOn, and hands them to a SecondLevelARSListAdapter. The
 * controller supplies the activity used for inflation and image loading, and the Module whose id
 * is sent along when a row is tapped.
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

public class ThirdLevelARSListAdapter extends BaseExpandableListAdapter {
    private Context context = null;
    private IController controller;
    private List<ATOM> mDataObjects;
    private ImageLoader imageLoader;

    /**
     * The controller's activity is cast to Activity for ImageLoader, so the controller must return
     * an Activity, not a plain Context, or construction throws ClassCastException.
     */
    public ThirdLevelARSListAdapter(IController controller, List<ATOM> datas) {
        this.controller = controller;
        context = controller.getActivity();
        mDataObjects = datas;
        imageLoader = new ImageLoader((Activity)context);
    }

    @Override
    public int getGroupCount() {
        return mDataObjects.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public ATOM getGroup(int groupPosition) {
        return mDataObjects.get(groupPosition);
    }

    @Override
    public ATOM getChild(int groupPosition, int childPosition) {
        return mDataObjects.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a new row is inflated on each call, so every listener and
        // view state below is set up from scratch.
        View layout = inflater.inflate(R.layout.ars_b_row_first, null);

        TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitleRowOne);
        final ATOM atom = getGroup(groupPosition);
        tvTitle.setText(atom.getTitle());

        ImageView iv = (ImageView) layout.findViewById(R.id.ivIconOne);
        Module mModule = (Module) controller.getModule();
        // getIconEnabled returns a Boolean, so the null check guards the unboxing; a null or false
        // flag hides the icon entirely.
        if(mModule != null && mModule.getARS().getIconEnabled() != null && mModule.getARS().getIconEnabled()) {
            iv.setVisibility(View.VISIBLE);

            if (atom.getImageContent() != null ) {
                long imageId = atom.getImageContent().getId();
                int version = atom.getImageContent().getVersion();
                imageLoader.displayImage((Activity)context, iv,
                        InitializationApi.getInstance().getMediaImageUrlFromToken(imageId), version,
                        ConsumerAccountContext.getInstance().getSessionToken());

            }
        }
        else {
            iv.setVisibility(View.GONE);
        }

        // Color.parseColor throws IllegalArgumentException if the global style's top-bar text
        // color is not a parseable color string, failing the whole row.
        String textColor = ApplicationContext.getInstance().getApplication().getGlobalStyle().getTopBarTextColor();
        View list_divider = layout.findViewById(R.id.listDevider);
        list_divider.setBackgroundColor(Color.parseColor(textColor));

        ImageView imgbtn = (ImageView) layout.findViewById(R.id.btnExpandRow);

        int imageResourceId = isExpanded ? R.drawable.ic_exp : R.drawable.ic_colps;
        imgbtn.setImageResource(imageResourceId);
        imgbtn.setColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_ATOP);

        // Only category ATOMs show the expand button; the others still get the click listener
        // below, but it cannot be tapped while the button is gone.
        if (atom.getIsCategory()) imgbtn.setVisibility(View.VISIBLE);
        else imgbtn.setVisibility(View.GONE);

        imgbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // isExpanded is the state captured when this row was built, so each tap toggles
                // relative to that state; parent is cast to ExpandableListView, which the host
                // list must be.
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
                }
            }
        });

        TextView descriptin = (TextView) layout.findViewById(R.id.tvSummaryRowOne);
        descriptin.setText(atom.getSummary());

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The module is read from the controller at click time, not at bind time, and
                // paired with this row's ATOM id.
                LaunchATOMDetailsActivityAction launchATOMDetailsActivityAction = new LaunchATOMDetailsActivityAction(
                        ((Module) controller.getModule()).getId(),atom.getId());

                launchATOMDetailsActivityAction.run(controller, controller.getActivity());
            }
        });

        return layout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, final boolean isLastChild,
                             View convertView, ViewGroup parent) {

            SecondLevelARSExpandableListView list = new SecondLevelARSExpandableListView(context);

            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (20 * density + 0.5f);
            // Clearing the divider and group indicator keeps the nested list from drawing its own
            // separators and indicators inside the parent row.
            list.setDivider(null);
            list.setGroupIndicator(null);

            ATOM atom = getGroup(groupPosition);

            // The group ATOM is reloaded from the database by id, and that stored id becomes the
            // AtomId filter, so only ATOMs saved with this parent id appear in the nested list.
            ATOM atomResult = DatabaseContext.getInstance().getDaoSession().getATOMDao().load(atom.getId());

            ATOMDao atomDao = DatabaseContext.getInstance().getDaoSession().getATOMDao();
            List<ATOM> entities = atomDao.queryBuilder()
                    .where(ATOMDao.Properties.AtomId.eq(atomResult.getId())
                    ).orderAsc(ATOMDao.Properties.CreatedOn).list();

            list.setAdapter(new SecondLevelARSListAdapter(controller, entities));

        return list;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
