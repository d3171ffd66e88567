/*
 * Orders PlayLists by priority, and reset deletes each stored item of the list; the parent and
 * dependent hooks do nothing.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

import java.util.List;

public class PlayListBase extends DBBaseModel implements  Comparable<PlayList> {

    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        //do nothing
    }

    @Override
    public void setDependent(Object child) {
        //do nothing
    }
    private void removeItems() {
        // getItems requires an attached session and queries on first use; each item is then
        // deleted through DatabaseContext's shared session.
        List<PlayListItem> items = ((PlayList)this).getItems();
        for(PlayListItem item:items){
            DatabaseContext.getInstance().getDaoSession().getPlayListItemDao().delete(item);
         }

    }
    public void reset() {
        removeItems();
    }

    @Override
    public int compareTo(PlayList another) {
                // Compares only when both priorities are set; otherwise the pair counts as equal.
                if (((PlayList)this).getPriority() != null && another.getPriority() != null)
                        return ((PlayList)this).getPriority().compareTo(another.getPriority());
                return 0;
    }
}
