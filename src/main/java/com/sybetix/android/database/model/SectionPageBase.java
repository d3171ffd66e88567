/*
 * When the parent is a Section, copies its id into the related SectionPage's sectionId. Other
 * parents are ignored, and setDependent does nothing.
 */
package com.sybetix.android.database.model;

public class SectionPageBase extends DBBaseModel {

    @Override
    public void setDependent(Object other) {

    }

    @Override
    public void setParentListIfApplicaple(Object parent, Object related) {

        if (parent instanceof Section){

            SectionPage sectionPage = (SectionPage) related;

            sectionPage.setSectionId( ( (Section) parent ).getId() );

        }

    }

}
