/*
 * Reads the journal from the hosting activity, which must be a JournalActivity for the cast to
 * succeed, and shows its description as HTML.
 */
package com.ralravo.android.application.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.business.rest.domainmodel.Application;
import com.ralravo.android.application.ui.activity.JournalActivity;
import com.ralravo.android.application.ui.widgets.OpenVPubDialog;

/**
 * The journal's About tab: its name and its description.
 */
public class ArticleAboutFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.screen_article_about, null);
        Application journal = ((JournalActivity) getActivity()).getJournal();
        ((TextView) v.findViewById(R.id.tvAboutJournalName)).setText(journal.getName());
        // With no description the WebView stays blank. Otherwise the text replaces the {{content}}
        // placeholder of the shared HTML wrapper and is loaded as UTF-8 HTML with no base URL, so
        // relative links in it have nothing to resolve against.
        if (journal.getDescription() != null) {
            ((WebView) v.findViewById(R.id.wvAboutJournal)).loadDataWithBaseURL(null,
                    OpenVPubDialog.htmlWrap.replace("{{content}}", journal.getDescription()), "text/html", "UTF-8", null);
        }
        return v;
    }
}
