/*
 * Saves and reads Contact rows and the ImageContent and BusinessLocationData records that
 * reference a contact id. Every method is static and fetches the DAO session from the
 * DatabaseContext singleton on each call, so nothing is cached between calls.
 */
package com.sybetix.android.database.utis;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.BusinessLocationDataDao;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.ContactDao;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.ImageContentDao;

import java.util.List;

public class ContactDBUtils {

    /**
     * insertOrReplace updates the stored contact with the same id, or inserts it when no such row
     * exists.
     */
    public static void saveContact(Contact contact) {
        DatabaseContext.getInstance().getDaoSession().getContactDao().insertOrReplace(contact);
    }

    public static void saveContact(Long id, String contactTypeId, String title, String firstName,  String lastName,  String organization,  String emailAddress, String phoneNumber,  String shortName,  String fullName,  Boolean enabled, Boolean empty,  String description,  String url, String descriptionText, Long imageContentId,  String websiteUrl, String createdOn, String updatedOn,  Integer priority, String referenceId,  String department, Integer sortOrder, Long orderId, Long catalogId, String contactModuleId,
                                   Long classificationId,String moduleId,Long documentPageId) {
        // The 29 values go to the Contact constructor by position, so their order must follow that
        // constructor. Many neighbouring parameters are Strings, so a swap would compile and store
        // text in the wrong column. createdOn and updatedOn are Strings here, not Dates, and are
        // stored as given.
        Contact contact = new Contact(id, contactTypeId, title, firstName, lastName, organization,emailAddress,phoneNumber,shortName,fullName,enabled,empty,description,url,descriptionText,imageContentId,
                websiteUrl, createdOn, updatedOn, priority, referenceId, department, sortOrder, orderId, catalogId, contactModuleId,classificationId,moduleId,documentPageId);
        DatabaseContext.getInstance().getDaoSession().getContactDao().insertOrReplace(contact);

    }

    public static Contact fetchContactById(long contactId) {

        ContactDao contactDao = DatabaseContext.getInstance().getDaoSession().getContactDao();
        return contactDao.queryBuilder().where(ContactDao.Properties.Id.eq(contactId)
        ).unique();
    }

    public static ImageContent fetchImageContent(long contactId) {
        ImageContentDao imageDao = DatabaseContext.getInstance().getDaoSession().getImageContentDao();

        // ImageContent is matched on ContactId and expected to be single; null means no image is
        // stored for the contact.
        ImageContent image = imageDao.queryBuilder().where(
                ImageContentDao.Properties.ContactId.eq(contactId)
        ).unique();

        return  image;
    }
    public static List<BusinessLocationData>  getLocationsForContact(long  contactId) {
        BusinessLocationDataDao locDao = DatabaseContext.getInstance().getDaoSession().getBusinessLocationDataDao();

        // Locations are matched on their ContactId column and returned in database order; the list
        // is empty when none are linked.
        return  locDao.queryBuilder().where(BusinessLocationDataDao.Properties.ContactId.eq(contactId)
        ).list();
    }
}
