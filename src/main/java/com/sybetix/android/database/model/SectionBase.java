/*
 * Links a Section to its Article parent by copying the article's id, and reset deletes each of the
 * section's pages one at a time through the shared DaoSession.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

import java.util.List;

public class SectionBase extends DBBaseModel {

    @Override
    public void setDependent(Object other) {

    }

    @Override
    public void setParentListIfApplicaple(Object parent, Object related) {

        if (parent instanceof Article){

            // Assumes related is a Section; any other type fails on this cast.
            Section section = (Section) related;

            section.setArticleId( ( (Article) parent ).getId() );

        }

    }

    private void removePages() {
        // Casting this requires the instance to be a Section, or a ClassCastException is thrown.
        List<SectionPage> pages = ((Section)this).getPages();
        for (SectionPage page:pages) {
            DatabaseContext.getInstance().getDaoSession().getSectionPageDao().delete(page);
        }
    }

    public void reset(){
        removePages();
    }

}
