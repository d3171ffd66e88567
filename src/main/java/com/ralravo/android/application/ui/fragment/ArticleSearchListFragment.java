/*
 * Shows journal page search results. It reads an optional term from its arguments, first lists the
 * pages already stored in JournalContext, and for a non-empty term runs SearchAsyncTask. That task
 * stores fresh results in JournalContext on a background thread, then gives the list a new adapter
 * with the stored pages, or with an empty list on failure. Tapping a hit opens
 * ArticlesPagerFragment with that page under "PAGE". Submitting a blank term goes back to
 * ArticlesListFragment.
 */
package com.ralravo.android.application.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.android.application.AppSettings;
import com.ralravo.android.application.R;
import com.ralravo.android.application.business.BusinessContext;
import com.ralravo.android.application.journal.JournalContext;
import com.ralravo.android.application.journal.domainmodel.SearchPage;
import com.ralravo.android.application.journal.rest.JournalSearchResult;
import com.ralravo.android.application.journal.rest.api.JournalApiClient;
import com.ralravo.android.application.ui.widgets.ArticleSearchListAdapter;
import com.ralravo.android.core.logging.LogManager;
import com.ralravo.android.core.net.RemoteMethodHttpErrorException;
import com.ralravo.android.location.LocationSessionUtils;
import com.ralravo.android.services.business.rest.RestApiInvocationException;
import com.ralravo.android.services.business.rest.RestParserException;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchListFragment extends Fragment {

	private ListView list;

	private ArticleSearchListAdapter adapter;

	/**
	 * Set in onAttach. It is used as the adapter and toast context, and it is cast to Activity for
	 * the search task, so the host must be an Activity.
	 */
	private Context context;

	private EditText search;

	/**
	 * Starts empty, so without a "SEARCH_TEXT" argument the field is blank and no search runs on
	 * creation.
	 */
	private String searchText = "";

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.screen_article_list, null);
		list = (ListView) v.findViewById(R.id.listArticleMain);
		// getArguments() is used without a null check, so the fragment needs an arguments bundle
		// even when it has no term. A String stored with putString is also found by
		// getSerializable, because String is Serializable.
		if (getArguments().getSerializable("SEARCH_TEXT") != null) {
			searchText = getArguments().getString("SEARCH_TEXT");
		}
		search = (EditText) v.findViewById(R.id.etArticleSearchText);
		search.setText(searchText);
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Trimmed so that input of only spaces counts as empty and leads back to the
					// full article list instead of a search.
					searchText = search.getText().toString().trim();
					if (searchText.length() > 0) {
						new SearchAsyncTask((Activity) context, searchText)
								.execute("");
					} else {
						// Unlike opening a hit, this replace is added to the back stack, so Back
						// returns to these results.
						ArticlesListFragment listFrag = new ArticlesListFragment();
						getActivity()
								.getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.realtabcontent, listFrag,
										"articleFragment").addToBackStack(null)
								.commit();
					}
					// Returning true consumes the search action so the keyboard's default handling
					// does not also run.
					return true;
				}
				return false;
			}
		});
		// Shows the pages left from the previous search right away. A search started at the end of
		// this method replaces them when it finishes.
		List<SearchPage> aList = JournalContext.getInstance().getSearchPages();
		adapter = new ArticleSearchListAdapter(context, aList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				ArticlesPagerFragment artModule = new ArticlesPagerFragment();
				Bundle bun = new Bundle();
				SearchPage pge = (SearchPage) adapterView.getItemAtPosition(position);
				bun.putSerializable("PAGE", pge);
				artModule.setArguments(bun);
				// Not added to the back stack, so Back from the article does not return to this
				// list.
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.realtabcontent, artModule, "findThisFragment").commit();
			}
		});
		// A term passed in by ArticlesListFragment is searched right away, without trimming. Only
		// later submits from the field are trimmed.
		if (searchText.length() > 0) {
			new SearchAsyncTask(getActivity(), searchText).execute("");
		}
		return v;
	}

	/**
	 * An inner class, so onPostExecute can reach the fragment's list and context. failed is
	 * written only in doInBackground and read in onPostExecute, which runs after it.
	 */
	class SearchAsyncTask extends AsyncTask<String, Void, Void> {

		private static final String LOG_TAG = "SearchPageLauncher";

		private Dialog progressDialog;

		private Activity activity;

		private String text;

		private boolean failed;

		public SearchAsyncTask(Activity activity, String sText) {
			this.text = sText;
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// With no network, only a debug line is logged and the task still runs. The dialog
			// then stays null, which onPostExecute checks.
			if (!AppSettings.getInstance().isNetworkAvailable(activity)) {
				LogManager.debug(LOG_TAG, String.format(
						"Network Not available while calling %1$s",
						"deviceRegister"), "");
			} else {
				/** Show the progress bar */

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
		protected Void doInBackground(String... params) {
			JournalSearchResult result = null;
			try {
				// Searches with the consumer's location, the launched app id and the trimmed text.
				// The third argument is fixed at 0.
				result = new JournalApiClient()
						.searchJournalPages(
								LocationSessionUtils
										.getConsumerLocationInfo(),
								BusinessContext.getInstance().getLaunchedAppId(),
								0, text);
				// A null result leaves the earlier stored pages in place, and the list then shows
				// those again. A caught failure shows an empty list and a message instead.
				if (result != null) {
					JournalContext.getInstance().setSearchPages(result.getPages());
				}
			} catch (RemoteMethodHttpErrorException e) {
				e.printStackTrace();
				failed = true;
			} catch (RestParserException e) {
				e.printStackTrace();
				failed = true;
			} catch (RestApiInvocationException e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismisses only while the dialog is still showing and the activity is not finishing.
			if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
				progressDialog.dismiss();
			}
			super.onPostExecute(result);
			if (failed) {
				Toast.makeText(context, "Search failed", Toast.LENGTH_SHORT).show();
			}
			// Builds a new adapter instead of updating the old one. On failure an empty list is
			// used, so the earlier results do not reappear beside the error toast.
			ArticleSearchListAdapter adapter = new ArticleSearchListAdapter(context, failed
					? new ArrayList<SearchPage>() : JournalContext.getInstance().getSearchPages());
			list.setAdapter(adapter);
		}

	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context = activity;
	}

}
