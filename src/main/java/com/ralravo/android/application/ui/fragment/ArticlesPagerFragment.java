/*
 * Shows one article as a pager of section pages, with a row of round section buttons above it. The
 * arguments choose the source. "ARTICLE" reloads that article from the database and draws its
 * sections. "PAGE", a search hit, first fetches the article and its matching pages in
 * PageHighLightAsyncTask and then draws them. Tapping a section button moves the highlight and
 * starts PageAsyncTask, which calls the server and then rebuilds the pager from the database copy
 * of that section, falling back to JournalContext pages. The article, lastSelectedId and the pager
 * are shared by the click handlers and by both tasks' onPostExecute.
 */
package com.ralravo.android.application.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.journal.JournalContext;
import com.ralravo.android.application.journal.domainmodel.SearchPage;
import com.ralravo.android.application.journal.rest.FetchSectionPagesResult;
import com.ralravo.android.application.journal.rest.HighLightSearchTextResult;
import com.ralravo.android.application.journal.rest.api.JournalApiClient;
import com.ralravo.android.application.ui.widgets.ArticlePagerAdapter;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.core.ui.AsyncActivityTask;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Article;
import com.sybetix.android.database.model.Section;
import com.sybetix.android.database.model.SectionPage;

import java.util.ArrayList;
import java.util.List;

public class ArticlesPagerFragment extends Fragment {

	private ViewPager pager;

	private LinearLayout countArticleCircles;

	private TextView articleTitle;

	/**
	 * Replaced by the database copy in updateArticle and by the fetched article after a search
	 * hit. updateArticle needs it set with an id.
	 */
	private Article article;

	/**
	 * Index of the highlighted section button. It starts at 0, which matches the button
	 * highlighted on an "ARTICLE" open, and the click handler uses it to clear the old highlight.
	 */
	private int lastSelectedId;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.screen_article_pager, null);
		countArticleCircles = (LinearLayout) v
				.findViewById(R.id.countArticleCircles);
		articleTitle = (TextView) v.findViewById(R.id.tvArticleTitle);
		pager = (ViewPager) v.findViewById(R.id.pagerArticles);

		// "ARTICLE" is checked first. If neither key is present, nothing is loaded and the view
		// stays empty.
		if (getArguments().getSerializable("ARTICLE") != null) {
			article = (Article) getArguments().getSerializable("ARTICLE");
			articleTitle.setText(article.getTitle());
			updateArticle(0);
		} else if (getArguments().getSerializable("PAGE") != null) {
			SearchPage searchPage = (SearchPage) getArguments()
					.getSerializable("PAGE");
			new PageHighLightAsyncTask(getActivity(), searchPage).execute();
		}
		return v;
	}

	private void updateArticle(int index) {
		// Reloads by id so that the sections come from the database and not from the serialized
		// copy passed in the arguments.
		article = DatabaseContext.getInstance().getDaoSession()
				.getArticleDao().load(article.getId());
		final List<Section> secs = article.getSections();
		if (secs != null && secs.size() > 0) {
			int dotsCount = secs.size();
			LinearLayout[] circleHolders = new LinearLayout[dotsCount];
			TextView[] circles = new TextView[dotsCount];
			TextView[] names = new TextView[dotsCount];
			// Removes buttons from an earlier call, because updateArticle runs again when a search
			// hit arrives.
			countArticleCircles.removeAllViews();
			for (int i = 0; i < dotsCount; i++) {
				final Section sec = secs.get(i);
				final int position = i;
				circleHolders[i] = new LinearLayout(getActivity());
				circles[i] = new TextView(getActivity());
				names[i] = new TextView(getActivity());

				LinearLayout.LayoutParams mainLayoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				// These sizes are raw pixels: 15 on each side here, then 150 by 150 for each
				// circle and 160 wide for each name.
				mainLayoutParam.setMargins(15, 0, 15, 0);

				LinearLayout.LayoutParams circleParams = new LinearLayout.LayoutParams(
						150, 150);

				LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
						160, LinearLayout.LayoutParams.WRAP_CONTENT);

				circleHolders[i].setLayoutParams(mainLayoutParam);
				circleHolders[i].setOrientation(LinearLayout.VERTICAL);
				circles[i].setLayoutParams(circleParams);
				names[i].setLayoutParams(nameParams);

				circles[i].setBackgroundResource(R.drawable.textview_circular_bg);

				circles[i].setTextColor(getResources().getColor(
						android.R.color.black));
				names[i].setTextColor(getResources().getColor(
						android.R.color.black));
				names[i].setMaxLines(1);
				names[i].setEllipsize(TextUtils.TruncateAt. END);

				circleHolders[i].setGravity(Gravity.CENTER);
				circles[i].setGravity(Gravity.CENTER);
				names[i].setGravity(Gravity.CENTER);
				// The view id is the section's index in secs.
				circles[i].setId(position);
				String name = sec.getTitle();
				// The circle shows the first character of the section title, so "Methods" shows
				// "M". The title needs at least one character.
				String roll = name.substring(0, 1);
				circles[i].setText(roll);
				circles[i].setFocusable(false);
				circles[i].setFocusableInTouchMode(false);
				circles[i].setTextSize(25);
				names[i].setText(sec.getTitle());
				names[i].setTextSize(10);
				circleHolders[i].addView(circles[i]);
				circleHolders[i].addView(names[i]);
				countArticleCircles.addView(circleHolders[i]);
				// position and secs are final locals, so each listener keeps its own section index
				// and the list it came from.
				circles[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Tapping the button that is already highlighted does nothing, so it
						// starts no second fetch.
						if (lastSelectedId != position) {
							circles[lastSelectedId]
									.setBackgroundResource(R.drawable.textview_circular_bg);
							circles[position]
									.setBackgroundResource(R.drawable.textview_circular_onclick);
							// Sets the pager to the section's index while PageAsyncTask is still
							// running. That task then gives the pager a new adapter for the
							// section.
							pager.setCurrentItem(position, true);
							new PageAsyncTask(getActivity(), secs.get(position))
									.execute();
							lastSelectedId = position;
						}
					}
				});
			}
			// index chooses the circle highlighted at the start, and it must be between 0 and
			// dotsCount - 1.
			if (circles.length > 0) {
				circles[index]
						.setBackgroundResource(R.drawable.textview_circular_onclick);
			}
		}

		// The first section's stored pages show at once, and for an article from the list
		// PageAsyncTask then refreshes them from the server. A search hit keeps the pages it came
		// with, which that refresh would replace.
		if (secs.size() > 0) {
			Section sec = DatabaseContext.getInstance().getDaoSession()
					.getSectionDao().load(secs.get(0).getId());
			ArticlePagerAdapter adapter = new ArticlePagerAdapter(
					getActivity(), sec.getPages());
			pager.setAdapter(adapter);
			if (getArguments().getSerializable("ARTICLE") != null) {
				new PageAsyncTask(getActivity(), secs.get(0)).execute();
			}
		}
	}

	/**
	 * Shows a progress dialog, calls the server for one section's pages, and then rebuilds the
	 * pager from the stored pages.
	 */
	class PageAsyncTask extends AsyncActivityTask<Void, Void, Void> {

		private static final String LOG_TAG = "ArticlePageLauncher";

		private Dialog progressDialog;

		private Activity activity;

		private Section section;

		public PageAsyncTask(Activity activity, Section section) {
			super(activity);
			this.activity = activity;
			this.section = section;
		}

		@Override
		protected void onPreExecute() {
			// With no network, only a debug line is logged and the task still runs without a
			// dialog.
			if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
				LogManager.debug(LOG_TAG, String.format(
						"Network Not available while calling %1$s",
						"deviceRegister"), "");
			} else {
				/** Show the progress bar */

				if (!activity.isFinishing()) {
					progressDialog = new Dialog(getActivity(),
							android.R.style.Theme_Translucent);
					progressDialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					progressDialog
							.setContentView(R.layout.custom_progress_dialog);
					progressDialog.show();
				}
			}

		}

		@Override
		protected Void doInBackground(Void... voids) {
			FetchSectionPagesResult result = null;
			try {
				// Resets the section entity before the fetch.
				section.reset();
				section.resetPages();
				// The result is not read beyond the null check. onPostExecute takes its pages from
				// the database by section id, or from JournalContext.
				result = new JournalApiClient().fetchSectionPages(
						LocationSessionUtils.getConsumerLocationInfo(),
						section);
				if (result != null) {
					List<SectionPage> pages = result.getPages();
				}
			} catch (RemoteMethodHttpErrorException e) {
				e.printStackTrace();
			} catch (RestParserException e) {
				e.printStackTrace();
			} catch (RestApiInvocationException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
				progressDialog.dismiss();
			}

			Section s = DatabaseContext.getInstance().getDaoSession()
					.getSectionDao().load(section.getId());
			List<SectionPage> pages = new ArrayList<>();
			// A section not found in the database falls back to the pages held in JournalContext.
			if (s != null) {
				pages = s.getPages();
			} else {
				pages = JournalContext.getInstance().getPages();
			}
			ArticlePagerAdapter adapter = new ArticlePagerAdapter(
					getActivity(), pages);
			pager.setAdapter(adapter);
		}

	}

	/**
	 * Fetches the article behind a search hit using the hit's page URL. It returns null when a
	 * failure was caught, and onPostExecute then leaves the screen unchanged.
	 */
	class PageHighLightAsyncTask extends
			AsyncTask<Void, Void, HighLightSearchTextResult> {

		private static final String LOG_TAG = "ArtclePageLauncher";

		private Dialog progressDialog;

		private Activity activity;

		private SearchPage page;

		public PageHighLightAsyncTask(Activity activity, SearchPage page) {
			this.activity = activity;
			this.page = page;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
				LogManager.debug(LOG_TAG, String.format(
						"Network Not available while calling %1$s",
						"deviceRegister"), "");
			} else {
				if (!activity.isFinishing()) {
					progressDialog = new Dialog(activity,
							android.R.style.Theme_Translucent);
					progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					progressDialog.setContentView(R.layout.custom_progress_dialog);
					progressDialog.show();
				}
			}

		}

		@Override
		protected HighLightSearchTextResult doInBackground(Void... voids) {
			HighLightSearchTextResult result = null;
			try {
				result = new JournalApiClient().fetchSearchPages(
						LocationSessionUtils.getConsumerLocationInfo(),
						page.getPageUrl());
			} catch (RemoteMethodHttpErrorException e) {
				e.printStackTrace();
			} catch (RestParserException e) {
				e.printStackTrace();
			} catch (RestApiInvocationException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HighLightSearchTextResult result) {
			if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
				progressDialog.dismiss();
			}
			super.onPostExecute(result);
			if (result == null) {
				return;
			}

			// Order matters. updateArticle sets its own adapter with the first section's stored
			// pages, and the adapter set below replaces it with the hit's pages.
			article = result.getArticle();
			articleTitle.setText(article.getTitle());
			List<SectionPage> resSpm = result.getSectionPages();
			// The index is the position of the first section page whose id equals the article id,
			// or 0 if none does. For example, page ids [5, 9] with article id 9 give 1, and that
			// circle is highlighted.
			updateArticle(getSectionIndex(resSpm, article.getId()));
			ArticlePagerAdapter adapter = new ArticlePagerAdapter(
					getActivity(), resSpm);
			pager.setAdapter(adapter);
			
		}

	}

	/**
	 * Returns the position of the first page whose id equals id, or 0 if none matches or the list
	 * is empty. For example, ids [4, 7, 7] with id 7 give 1.
	 */
	private int getSectionPageIndex(List<SectionPage> al, long id) {
		int index = 0;
		for (int i = 0; i < al.size(); i++) {
			SectionPage s = al.get(i);
			if (s.getId() == id) {
				return i;
			}

		}
		return index;
	}
	
	/**
	 * Same lookup as getSectionPageIndex. updateArticle uses the result as a circle index, so it
	 * must be below the article's section count.
	 */
	private int getSectionIndex(List<SectionPage> al, long id) {
		int index = 0;
		for (int i = 0; i < al.size(); i++) {
			SectionPage s = al.get(i);
			if (s.getId() == id) {
				return i;
			}

		}
		return index;
	}

}
