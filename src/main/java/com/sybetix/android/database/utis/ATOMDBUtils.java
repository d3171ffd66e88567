/*
 * Stores and reads ATOM rows and the rows linked to them through an atom id, which are
 * ImageContent and Element records. Every method asks DatabaseContext.getInstance() for the DAO
 * session on each call, so the class keeps no state and the context must be ready before any call.
 */
package com.sybetix.android.database.utis;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ATOM;
import com.sybetix.android.database.model.ATOMDao;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.ElementDao;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.ImageContentDao;

import java.util.Date;
import java.util.List;

public class ATOMDBUtils {



    /**
     * insertOrReplace writes a row keyed by the ATOM's id, overwriting any stored row with that
     * key instead of failing.
     */
    public static void saveATOM(ATOM atom) {
        DatabaseContext.getInstance().getDaoSession().getATOMDao().insertOrReplace(atom);

    }
    public static void saveATOM(Long id, Long parentId,  Integer dataVersion,  Long businessId,  Long applicationId,  Long moduleId,  String code, String title, String summary,  String description,  Long pageNumber, Long nextId, Long prevId, String htmlContentUrl,
                           Boolean enabled, Boolean deleted, Boolean isCategory, Date createdOn, Long iconContentId, Long atomId, String atommoduleId) {
        // Arguments go straight to the ATOM constructor by position, so this order must match that
        // constructor's parameters; swapping two Long arguments such as nextId and prevId would
        // still compile but store each in the other's column.
        ATOM atom = new ATOM(id, parentId, dataVersion, businessId, applicationId, moduleId, code, title, summary, description, pageNumber, nextId, prevId, htmlContentUrl, enabled, deleted, isCategory, createdOn, iconContentId, atomId, atommoduleId);
        DatabaseContext.getInstance().getDaoSession().getATOMDao().insertOrReplace(atom);

    }
    public static ATOM fetchATOMById(long atomId) {

        ATOMDao atomDao = DatabaseContext.getInstance().getDaoSession().getATOMDao();
        return atomDao.queryBuilder().where(ATOMDao.Properties.Id.eq(atomId)
        ).unique();
    }

    public static List<ATOM> fetchChildrenForATOM(long atomId) {

        ATOMDao atomDao = DatabaseContext.getInstance().getDaoSession().getATOMDao();
        // Children are matched on the AtomId column, not on ParentId, and come back oldest
        // CreatedOn first.
        List<ATOM> atoms = atomDao.queryBuilder().where(ATOMDao.Properties.AtomId.eq(atomId)
        ).orderAsc(ATOMDao.Properties.CreatedOn).list();
        return atoms;

    }

    public static ImageContent fetchImageContent(long atomId) {
        ImageContentDao imageDao = DatabaseContext.getInstance().getDaoSession().getImageContentDao();

        // unique() expects at most one ImageContent row per atom id and yields null when none is
        // stored.
        ImageContent image = imageDao.queryBuilder().where(
                ImageContentDao.Properties.AtomId.eq(atomId)
        ).unique();

        return  image;
    }


    public static List<Element> getImagesForATOM(long atomId) {
        ElementDao elementDao = DatabaseContext.getInstance().getDaoSession().getElementDao();

        List<Element> elements = elementDao.queryBuilder().where(ElementDao.Properties.AtomId.eq(atomId)
        ).orderAsc(ElementDao.Properties.CreatedOn).list();
        return elements;
    }
}
