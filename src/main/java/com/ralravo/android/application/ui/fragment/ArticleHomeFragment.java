/*
 * Builds the journal home screen: it inflates the layout, titles it with the host activity's
 * title, loads the journal icon if there is one, and forwards taps on three buttons to the host as
 * the indices 0, 1 and 2. The host activity is cast to ArticleHandler in onAttach and to
 * JournalActivity in onCreateView, so it must be both. onAttach runs before any view exists, so
 * the handler is set before a click can reach a listener.
 */
package com.ralravo.android.application.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.ui.activity.JournalActivity;
import com.ralravo.android.application.ui.interfaces.ArticleHandler;
import com.ralravo.android.application.ui.widgets.ImageLoader;
import com.ralravo.android.consumeraccount.ConsumerAccountContext;
import com.ralravo.android.services.business.api.InitializationApi;

public class ArticleHomeFragment extends Fragment {

    private RelativeLayout articleButton;

    private RelativeLayout topicsButton;

    private RelativeLayout aboutButton;

    private TextView journalTitle;

    private ImageView image;

    private ImageLoader loader;

    private Application journal;

    /**
     * Set in onAttach to the host activity. If that activity does not implement ArticleHandler,
     * the cast there fails with a ClassCastException.
     */
    private ArticleHandler mArticleHandler;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from a container are applied to the
        // root view.
        View v = inflater.inflate(R.layout.screen_article_home, null);
        articleButton = (RelativeLayout) v.findViewById(R.id.rlArticleButton);
        topicsButton = (RelativeLayout) v.findViewById(R.id.rlTopicsButton);
        aboutButton = (RelativeLayout) v.findViewById(R.id.rlAboutButton);

        journalTitle = (TextView) v.findViewById(R.id.journalTitle);
        journalTitle.setText(getActivity().getTitle());
        
        loader = new ImageLoader(getActivity());
        
        // The host must be a JournalActivity, and getJournal must return non-null because
        // getIconContent is called on the result right away.
        journal = ((JournalActivity )getActivity()).getJournal();
		image = (ImageView) v.findViewById(R.id.ivJournalImage);
		// Without icon content, no load starts and the image view keeps what the layout gives it.
		if(journal.getIconContent() != null)
		{
			long imageId = journal.getIconContent().getId();
			int version = journal.getIconContent().getVersion();
			// The URL is built from the content id alone. The content version and the current
			// session token go to the loader as separate arguments.
			loader.displayImage(getActivity(), image, InitializationApi.getInstance()
					.getBusinessContentImageURLFromToken(imageId),
					version, ConsumerAccountContext.getInstance()
					.getSessionToken());
		}
        articleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler tells the buttons apart only by this number: articles send 0, topics
                // send 1 and about sends 2.
                mArticleHandler.onButtonClick(0);
            }
        });

        topicsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mArticleHandler.onButtonClick(1);
            }
        });
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mArticleHandler.onButtonClick(2);
            }
        });
        return v;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mArticleHandler=(ArticleHandler)activity;
    }
}
