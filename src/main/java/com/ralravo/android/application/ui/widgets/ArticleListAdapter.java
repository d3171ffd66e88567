/*
 * Feeds a list view with article rows. Each row is inflated from one layout only when the list
 * offers no row to reuse, and its four text views are cached in a holder kept as the view's tag.
 * The row is then refilled from the article at the given position. Published date, description and
 * name are shown only when non-empty and are hidden otherwise, so a recycled row never keeps text
 * left over from a previous article.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.sybetix.android.database.model.Article;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private List<Article> articles;

	public ArticleListAdapter(Context context, List<Article> articles) {
		this.mContext = context;
		// The list is kept by reference, not copied, so getCount and getView read whatever the
		// caller's list holds at the time they run.
		this.articles = articles;

		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row's place in the list and not the
		// article.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		final ViewHolder holder;

		// A null convertView means a new row must be built. Otherwise the holder is recovered from
		// the tag set below, which skips the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(
					R.layout.custom_article_list, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tvArticleHomeListTitle);
			holder.published = (TextView) convertView
					.findViewById(R.id.tvArticleHomePublishedInfo);
			holder.name = (TextView) convertView
					.findViewById(R.id.tvArticleHomeName);
			holder.description = (TextView) convertView
					.findViewById(R.id.tvArticleHomeExtraDescription);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Article art = articles.get(position);
		holder.title.setText(art.getTitle());
		// An empty string is treated like null. An empty date hides the field, while a date d is
		// shown as "Published " + d.
		if (art.getPublishedDate() != null
				&& art.getPublishedDate().length() > 0) {
			holder.published.setVisibility(View.VISIBLE);

			holder.published.setText("Published " + art.getPublishedDate());
		} else {
			// GONE, unlike INVISIBLE, also frees the space the view took, so the other lines close
			// up.
			holder.published.setVisibility(View.GONE);
		}
		if (art.getDescription() != null && art.getDescription().length() > 0) {
			holder.description.setVisibility(View.VISIBLE);

			holder.description.setText(art.getDescription());
		} else {
			holder.description.setVisibility(View.GONE);
		}
		if (art.getName() != null && art.getName().length() > 0) {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(art.getName());
		} else {
			holder.name.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView published;
		TextView description;
		TextView name;

	}
}
