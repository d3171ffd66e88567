/*
 * RecyclerView adapter that binds each MoreObject of the given list to a more_list_row view and
 * turns a row tap into a fragment for the host. The list is stored, not copied, so after changing
 * it the caller has to call the notify methods for the rows to follow.
 */
package com.ralravo.android.application.ui.tabs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.ui.tabs.fragments.Fragment6;
import com.ralravo.android.application.ui.tabs.fragments.Fragment7;

import java.util.List;

/**
 * Rows of the More list (title and description); a tapped row hands its fragment (named by the
 * row's title, Fragment6 or Fragment7) to the host's FragmentChanger.
 */
public class MoreListAdapter extends RecyclerView.Adapter<MoreListAdapter.Row> {

    private final Context context;
    private final List<MoreObject> items;
    private final FragmentChanger fragmentChanger;

    public MoreListAdapter(Context context, List<MoreObject> items, FragmentChanger fragmentChanger) {
        this.context = context;
        this.items = items;
        this.fragmentChanger = fragmentChanger;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but false leaves attaching the row to RecyclerView.
        return new Row(LayoutInflater.from(context).inflate(R.layout.more_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        final MoreObject item = items.get(position);
        row.title.setText(item.getTitle());
        row.description.setText(item.getDescription());
        // A new listener on each bind captures this position's item, so a recycled row opens the
        // fragment for what it shows now.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title's last character matters: "Item 6" and "Item 16" both give a new
                // Fragment6, while "Item 7", an empty title or any other ending gives Fragment7. A
                // null title throws here.
                fragmentChanger.onListFragmentClick(item.getTitle().endsWith("6") ? new Fragment6() : new Fragment7());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the two TextViews, so binding does not look them up again.
     */
    static class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        Row(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
        }
    }
}
