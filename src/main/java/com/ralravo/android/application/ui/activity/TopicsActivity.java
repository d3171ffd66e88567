/*
 * Shows the journal's topics in a list under a custom toolbar whose up arrow closes the screen.
 * The topic list is read once from the shared journal context in onCreate and handed to the
 * adapter, so later changes there appear only if the screen is created again.
 */
package com.ralravo.android.application.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.android.application.R;
import com.ralravo.android.application.journal.JournalContext;
import com.ralravo.android.application.ui.widgets.TopicsAdapter;
import com.sybetix.android.database.model.Topic;

import java.util.List;

public class TopicsActivity extends AppCompatActivity {
    private TopicsAdapter adapter;
    private ListView list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_topics);
        list = findViewById(R.id.listTopics);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(Color.parseColor("#B4A269"));
        // The toolbar's own title TextView is used, so the action bar's built-in title is turned
        // off below.
        TextView toolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setSingleLine(true);
        // A TextView only scrolls a marquee-ellipsized single line while it is selected.
        toolbarTitle.setSelected(true);
        toolbarTitle.setText("Topics");
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, so it is
        // not null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        List<Topic> aList = JournalContext.getInstance().getTopics();
        adapter = new TopicsAdapter(TopicsActivity.this, aList);
        list.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home, and it only finishes
            // the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
