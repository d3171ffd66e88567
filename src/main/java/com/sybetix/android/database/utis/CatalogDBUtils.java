/*
 * Persists and queries a catalog tree: Catalog rows are grouped under Classification rows, and
 * Classification rows nest by ParentId. It also reads the ImageContent and BusinessLocationData
 * records attached to a catalog. Lookups come in pairs, one in database order and one sorted by
 * CreatedOn ascending, so callers pick the ordering by choosing the method. No state is kept, and
 * each call reaches the DAO session through DatabaseContext.
 */
package com.sybetix.android.database.utis;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.BusinessLocationDataDao;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogDao;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.ClassificationDao;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.ImageContentDao;

import java.util.Date;
import java.util.List;

public class CatalogDBUtils {


    /**
     * insertOrReplace overwrites any existing Catalog with the same primary key, so saving a
     * catalog again updates it in place.
     */
    public static void saveCatalog(Catalog catalog) {
        DatabaseContext.getInstance().getDaoSession().getCatalogDao().insertOrReplace(catalog);

    }
    public static void saveCatalog(Long id,  String name,  String code, String title, String url,  String rssFeed,  Boolean leaf,
                              Date  createdOn, String summary, String description, String descriptionText,  String next, String previous,
                              Long  descendantId, Integer sortOrder, Boolean playlistEnabled,  Long scheduleId, Long typeId,
                              Long orderId, Long  parentId, Long contactId, Long iconContentId,String catalogModuleId,Long classificationId,
    String moduleId) {
        // Values go to the Catalog constructor by position. Several neighbours share a type, such
        // as scheduleId, typeId, orderId and parentId, so reordering them here would compile and
        // silently store values in the wrong columns.
        Catalog catalog = new Catalog(id, name, code, title, url, rssFeed,leaf,createdOn,summary,description,descriptionText,next,previous,descendantId,
        sortOrder, playlistEnabled, scheduleId, typeId, orderId,  parentId,contactId,iconContentId,catalogModuleId,classificationId,moduleId);
        DatabaseContext.getInstance().getDaoSession().getCatalogDao().insertOrReplace(catalog);

    }

    public static Catalog fetchCatalogById(long catalogId) {

        CatalogDao catalogDao = DatabaseContext.getInstance().getDaoSession().getCatalogDao();
        // unique() returns the row with this id, or null when none exists.
        return catalogDao.queryBuilder().where(CatalogDao.Properties.Id.eq(catalogId)
        ).unique();
    }



    public static void saveClassification(Classification cl) {

        DatabaseContext.getInstance().getDaoSession().getClassificationDao().insertOrReplace(cl);

    }

    public static Classification fetchClassificationById(long clId) {
        ClassificationDao clDao = DatabaseContext.getInstance().getDaoSession().getClassificationDao();
        return clDao.queryBuilder().where(ClassificationDao.Properties.Id.eq(clId)
        ).unique();
    }

    public static List<Catalog> fetchCatalogsForCategory(long categoryId) {

        CatalogDao catalogDao = DatabaseContext.getInstance().getDaoSession().getCatalogDao();
        // Catalogs are matched on ClassificationId, so the categoryId argument is a Classification
        // id; with no ordering applied, the list order is left to the database.
        return catalogDao.queryBuilder().where(CatalogDao.Properties.ClassificationId.eq(categoryId)).
                list();

    }

    public static List<Catalog> fetchCatalogsForCategoryByDate(long categoryId) {

        CatalogDao catalogDao = DatabaseContext.getInstance().getDaoSession().getCatalogDao();
        // Same filter as fetchCatalogsForCategory, sorted oldest CreatedOn first; rows with equal
        // timestamps have no further tiebreak.
        return catalogDao.queryBuilder().where(CatalogDao.Properties.ClassificationId.eq(categoryId)).
                orderAsc(CatalogDao.Properties.CreatedOn).list();

    }


    public static List<Classification> fetchChildrenForCategory(long  categoryId) {

        ClassificationDao classificationDao = DatabaseContext.getInstance().getDaoSession().getClassificationDao();
        // Returns only the direct children of the classification; walking deeper levels means
        // calling this again for each child.
        return classificationDao.queryBuilder().where(ClassificationDao.Properties.ParentId.eq(categoryId)).
                list();

    }

    public static List<Classification> fetchChildrenForCategoryByDate(long  categoryId) {

        ClassificationDao classificationDao = DatabaseContext.getInstance().getDaoSession().getClassificationDao();
        return classificationDao.queryBuilder().where(ClassificationDao.Properties.ParentId.eq(categoryId)).
                orderAsc(ClassificationDao.Properties.CreatedOn).list();

    }

    public static ImageContent fetchImageContent(long catalogId) {
        ImageContentDao imageDao = DatabaseContext.getInstance().getDaoSession().getImageContentDao();

        // Expects at most one image per catalog, matched on CatalogId, and yields null when none
        // is stored.
        ImageContent image = imageDao.queryBuilder().where(
                ImageContentDao.Properties.CatalogId.eq(catalogId)
        ).unique();

        return  image;
    }


    public static List<BusinessLocationData> getLocationsForCatalog(long  catalogId) {
        BusinessLocationDataDao locDao = DatabaseContext.getInstance().getDaoSession().getBusinessLocationDataDao();

        // Locations link to a catalog through their CatalogId column; an empty list means none are
        // stored.
        return  locDao.queryBuilder().where(BusinessLocationDataDao.Properties.CatalogId.eq(catalogId)
        ).list();
    }
}
