/*
 * Shared behaviour for Article rows: setting an article's parent Journal and deleting its sections
 * and writers. removeSections and removeWriters cast this to Article, and
 * setParentListIfApplicaple casts the child to Article.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

import java.util.List;

public class ArticleBase extends DBBaseModel{

    /**
     * Articles link no dependent types; the call is accepted and does nothing.
     */
    @Override
    public void setDependent(Object childObj){
    }

    @Override
    public void setParentListIfApplicaple(Object parentObj, Object childObj ){
        // Only a Journal parent is handled, and the child receives the journal's id; other parent
        // types are ignored.
        if(parentObj instanceof Journal){
            Article child = (Article) childObj;
            Journal parent = (Journal)parentObj;
            child.setJournalId(parent.getId());
        }
    }

    public void removeSections(){
        Article owner = (Article)this;
        List<Section> sections = owner.getSections();
        for (Section item:sections) {
            // Each listed row is deleted one at a time through the session's DAO.
            DatabaseContext.getInstance().getDaoSession().getSectionDao().delete(item);
        }
    }

    public void removeWriters(){
        Article owner = (Article)this;
        List<Writer> writers = owner.getWriters();
        for (Writer item:writers) {
            DatabaseContext.getInstance().getDaoSession().getWriterDao().delete(item);
        }
    }

    /**
     * Deletes section rows first, then writer rows; the Article row itself stays.
     */
    public void reset(){
        removeSections();
        removeWriters();
    }
}
