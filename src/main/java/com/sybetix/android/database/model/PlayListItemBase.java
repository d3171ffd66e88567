/*
 * Links a PlayListItem to its PlayList parent and CatalogItem dependent, and orders items by
 * priority.
 */
package com.sybetix.android.database.model;

public class PlayListItemBase extends DBBaseModel implements Comparable<PlayListItem> {
    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        PlayListItem item = ((PlayListItem)child);
         if (parent instanceof PlayList) {
            PlayList playlist = ((PlayList)parent);
            ((PlayListItem)child).setPlayListId(playlist.getId());
        }
    }

    @Override
    public void setDependent(Object child) {

        PlayListItem playListItem = (PlayListItem)this;
        // Wires both sides: the catalog item receives this item's id and object, and this item
        // takes the catalog item's id and object through setCatalogItem, which also marks it
        // resolved.
        if (child instanceof CatalogItem) {
            CatalogItem item = ((CatalogItem)(child));
            item.setPlayListItemId(playListItem.getId());
            item.setPlayListItem(playListItem);
            playListItem.setCatalogItemId(item.getId());
            playListItem.setCatalogItem(item);
        }
    }

    @Override
    public int compareTo(PlayListItem another) {
        // A null priority on either side compares as equal: 3 against null gives 0, while 3
        // against 5 is negative.
        if (((PlayListItem)this).getPriority() != null && another.getPriority() != null)
            return ((PlayListItem)this).getPriority().compareTo(another.getPriority());
        return 0;
    }
}
