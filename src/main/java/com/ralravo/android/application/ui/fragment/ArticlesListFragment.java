/*
 * Lists the articles held in JournalContext. A tapped article opens in ArticlesPagerFragment under
 * the key "ARTICLE". A non-blank search opens ArticleSearchListFragment with the text under
 * "SEARCH_TEXT". Both moves replace the realtabcontent container without adding to the back stack.
 */
package com.ralravo.android.application.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.journal.JournalContext;
import com.ralravo.android.application.ui.widgets.ArticleListAdapter;
import com.sybetix.android.database.model.Article;

import java.util.List;

public class ArticlesListFragment extends Fragment {
	
	private ListView list;
	
	private ArticleListAdapter adapter;
	
	private EditText search;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.screen_article_list, null);
		list = (ListView) v.findViewById(R.id.listArticleMain);
		search = (EditText)v.findViewById(R.id.etArticleSearchText);
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Blank or whitespace-only input does nothing, but the action is still
					// consumed by the return below.
					if(search.getText().toString().trim().length() > 0){
						ArticleSearchListFragment searchFrag = new ArticleSearchListFragment();
						Bundle bun = new Bundle();
						// The text is passed untrimmed. The search fragment runs its first search
						// with it as is and trims only on later submits.
						bun.putString("SEARCH_TEXT", search.getText().toString());
						searchFrag.setArguments(bun);
						getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.realtabcontent, searchFrag, "searchFragment").commit();
					}
					return true;
				}
				return false;
			}
		});
		// Read once when the view is created. Later changes to the stored list show only when the
		// view is rebuilt.
		List<Article> aList = JournalContext.getInstance().getArticles();
		adapter = new ArticleListAdapter(getActivity(),aList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				ArticlesPagerFragment artModule = new ArticlesPagerFragment();
				Bundle bun = new Bundle();
				// Cast to Article to match the list that ArticleListAdapter was built from.
				Article art = (Article) adapterView.getItemAtPosition(position);
				bun.putSerializable("ARTICLE", art);
				artModule.setArguments(bun);
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.realtabcontent, artModule,"findThisFragment").commit();
			}
		});
		return v;
	}
	
}
