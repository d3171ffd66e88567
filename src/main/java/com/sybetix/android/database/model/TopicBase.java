/*
 * When the parent is a Journal, copies its id into the child Topic as journalId; setDependent does
 * nothing.
 */
package com.sybetix.android.database.model;

public class TopicBase extends DBBaseModel {

    @Override
    public void setDependent(Object obj) {

    }

    @Override
    public void setParentListIfApplicaple(Object parent, Object child) {
        if (parent instanceof Journal) {
            ((Topic) child).setJournalId(((Journal) parent).getId());
        }
    }
}
