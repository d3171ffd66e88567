/*
 * PagerAdapter that inflates an article_page view only when the ViewPager asks for a position,
 * fills it from that SectionPage and adds it to the container; destroyItem removes it again. The
 * inflated view itself is the key object for a page, which is why isViewFromObject compares by
 * identity.
 */
package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.sybetix.android.database.model.SectionPage;

import java.util.List;

/**
 * One page per section page of an article: its title and its HTML content.
 */
public class ArticlePagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<SectionPage> pages;

	public ArticlePagerAdapter(Context context, List<SectionPage> pages) {
		this.mContext = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.article_page, container, false);
		SectionPage page = pages.get(position);
		((TextView) v.findViewById(R.id.tvSectionPageTitle)).setText(page.getTitle());
		String content = page.getContent();
		((TextView) v.findViewById(R.id.tvSectionPageContent)).setText(content == null ? "" : Html.fromHtml(content));
		// The adapter adds the page view to the container itself, as the PagerAdapter contract
		// requires.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
