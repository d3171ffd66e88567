/*
 * Static and instance helpers that look up and store rows belonging to a module. Each call fetches
 * the DAO session fresh from the DatabaseContext singleton, so nothing is cached here and every
 * result reflects the database at call time. Lookups filter a child table by a module-id column
 * and return either one row through unique() or all matches through list(), in some cases ordered
 * by CreatedOn ascending. Saves go through insertOrReplace, which overwrites any row with the same
 * key. fetchBusinessLocations and fetchPages are instance methods, so callers need a ModuleDBUtils
 * object for them; every other member is static.
 */
package com.sybetix.android.database.utis;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ARS;
import com.sybetix.android.database.model.ARSDao;
import com.sybetix.android.database.model.ATOM;
import com.sybetix.android.database.model.ATOMDao;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.BusinessLocationDataDao;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogDao;
import com.sybetix.android.database.model.Classification;
import com.sybetix.android.database.model.ClassificationDao;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.ContactDao;
import com.sybetix.android.database.model.Document;
import com.sybetix.android.database.model.DocumentDao;
import com.sybetix.android.database.model.Form;
import com.sybetix.android.database.model.FormDao;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.ImageContentDao;
import com.sybetix.android.database.model.ModuleDao;
import com.sybetix.android.database.model.Page;
import com.sybetix.android.database.model.PageDao;
import com.sybetix.android.database.model.Web;
import com.sybetix.android.database.model.WebDao;

import java.util.List;

public class ModuleDBUtils {

	public static void saveModule(com.sybetix.android.database.model.Module module){
		DatabaseContext.getInstance().getDaoSession().getModuleDao().insertOrReplace(module);
	}
	
	/**
	 * Matches on the primary key column and returns null when no module has this id.
	 */
	public static com.sybetix.android.database.model.Module fetchModuleById(long moduleId){
		ModuleDao modDao = DatabaseContext.getInstance().getDaoSession().getModuleDao();
		return modDao.queryBuilder().where(ModuleDao.Properties.Id.eq(moduleId)).unique();
	}
	
	/**
	 * Same query shape as FormDBUtils.fetchImageContent, but it filters on the image's ModuleId
	 * column instead of FormId.
	 */
	public static ImageContent fetchImageContent(long moduleId){
		ImageContentDao imageDao = DatabaseContext.getInstance().getDaoSession().getImageContentDao();
		ImageContent image = imageDao.queryBuilder().where(ImageContentDao.Properties.ModuleId.eq(moduleId)).unique();
		return image;
	}
	
	public static void saveImageContent(ImageContent image){
		DatabaseContext.getInstance().getDaoSession().getImageContentDao().insertOrReplace(image);
	}
	
	/**
	 * Filters on ClassificationModuleId, which is a different column from the ModuleId used by
	 * fetchClassifications. The two methods can therefore return unrelated rows for the same id.
	 * unique() yields null when nothing matches.
	 */
	public static Classification fetchClassification(long moduleId){
		ClassificationDao classDao = DatabaseContext.getInstance().getDaoSession().getClassificationDao();
		return classDao.queryBuilder()
				.where(ClassificationDao.Properties.ClassificationModuleId.eq(moduleId))
				.unique();
	}
	
	public static List<Classification> fetchClassifications(long moduleId){
		ClassificationDao clDao = DatabaseContext.getInstance().getDaoSession().getClassificationDao();
		return clDao.queryBuilder().where(ClassificationDao.Properties.ModuleId.eq(moduleId)).list();
	}
	
	/**
	 * Returns the same rows as fetchClassifications, ordered by CreatedOn ascending.
	 */
	public static List<Classification> fetchClassificationsByDate(long moduleId) {
		ClassificationDao clDao = DatabaseContext.getInstance().getDaoSession().getClassificationDao();
		return clDao.queryBuilder()
				.where(ClassificationDao.Properties.ModuleId.eq(moduleId))
				.orderAsc(ClassificationDao.Properties.CreatedOn).list();
	}
	
	/**
	 * Filters on CatalogModuleId rather than the ModuleId used by fetchCatalogs. Returns null when
	 * no catalog row matches.
	 */
	public static Catalog fetchCatalog(long moduleId){
		CatalogDao catalogDao = DatabaseContext.getInstance().getDaoSession().getCatalogDao();
		return catalogDao.queryBuilder()
				.where(CatalogDao.Properties.CatalogModuleId.eq(moduleId))
				.unique();
	}
	
	public static List<Catalog> fetchCatalogs(long moduleId){
		CatalogDao catalogDao = DatabaseContext.getInstance().getDaoSession().getCatalogDao();
		return catalogDao.queryBuilder().where(CatalogDao.Properties.ModuleId.eq(moduleId)).list();
	}
	
	/**
	 * Returns the same rows as fetchCatalogs, ordered by CreatedOn ascending.
	 */
	public static List<Catalog> fetchCatalogsByDate(long moduleId){
		CatalogDao catalogDao = DatabaseContext.getInstance().getDaoSession().getCatalogDao();
		return catalogDao.queryBuilder()
				.where(CatalogDao.Properties.ModuleId.eq(moduleId))
				.orderAsc(CatalogDao.Properties.CreatedOn).list();
	}
	
	public static void saveWeb(Web web){
		DatabaseContext.getInstance().getDaoSession().getWebDao().insertOrReplace(web);
	}
	
	/**
	 * Expects at most one web row per module and returns null when none exists.
	 */
	public static Web fetchWeb(long moduleId){
		WebDao webDao = DatabaseContext.getInstance().getDaoSession().getWebDao();
		return webDao.queryBuilder().where(WebDao.Properties.ModuleId.eq(moduleId)).unique();
	}
	
	/**
	 * Returns a single ARS row keyed by ModuleId, or null when there is none.
	 */
	public static ARS fetchARS(long moduleId){
		ARSDao arsDao = DatabaseContext.getInstance().getDaoSession().getARSDao();
		return arsDao.queryBuilder().where(ARSDao.Properties.ModuleId.eq(moduleId)).unique();
	}
	
	public static void saveARS(ARS ars){
		DatabaseContext.getInstance().getDaoSession().getARSDao().insertOrReplace(ars);
	}
	
	/**
	 * Instance method, unlike its neighbours. Returns every location row for the module, or an
	 * empty list when there are none.
	 */
	public List<BusinessLocationData> fetchBusinessLocations(long moduleId){
		BusinessLocationDataDao locDao = DatabaseContext.getInstance().getDaoSession().getBusinessLocationDataDao();
		return locDao.queryBuilder().where(BusinessLocationDataDao.Properties.ModuleId.eq(moduleId)).list();
	}
	
	public static List<Contact> fetchContacts(long moduleId){
		ContactDao contactDao = DatabaseContext.getInstance().getDaoSession().getContactDao();
		return contactDao.queryBuilder().where(ContactDao.Properties.ModuleId.eq(moduleId)).list();
	}
	
	public static void savePage(Page page){
		DatabaseContext.getInstance().getDaoSession().getPageDao().insertOrReplace(page);
	}
	
	/**
	 * Instance method. Returns all pages for the module in no specified order.
	 */
	public List<Page> fetchPages(long moduleId){
		PageDao pageDao = DatabaseContext.getInstance().getDaoSession().getPageDao();
		return pageDao.queryBuilder().where(PageDao.Properties.ModuleId.eq(moduleId)).list();
	}
	
	/**
	 * Returns the module's single form, or null. FormDBUtils.getInputsForForm then reaches the
	 * form's inputs by its id.
	 */
	public static Form fetchForm(long moduleId){
		FormDao formDao = DatabaseContext.getInstance().getDaoSession().getFormDao();
		return formDao.queryBuilder().where(FormDao.Properties.ModuleId.eq(moduleId)).unique();
	}
	
	public static void saveForm(Form form){
		DatabaseContext.getInstance().getDaoSession().getFormDao().insertOrReplace(form);
	}
	
	/**
	 * Filters on the AtommoduleId column rather than ModuleId, and orders by CreatedOn ascending.
	 */
	public static List<ATOM> fetchAtoms(long moduleId){
		ATOMDao atomDao = DatabaseContext.getInstance().getDaoSession().getATOMDao();
		List<ATOM> atoms = atomDao.queryBuilder().where(ATOMDao.Properties.AtommoduleId.eq(moduleId)).orderAsc(ATOMDao.Properties.CreatedOn).list();
		return atoms; 
	}

	/**
	 * Returns documents ordered by CreatedOn. DocumentSortOrderComparator gives priority order
	 * instead.
	 */
	public static List<Document> fetchDocuments(long moduleId){
		DocumentDao docDao = DatabaseContext.getInstance().getDaoSession().getDocumentDao();
		List<Document> documents = docDao.queryBuilder().where(DocumentDao.Properties.ModuleId.eq(moduleId)).orderAsc(DocumentDao.Properties.CreatedOn).list();
		return documents;
	}
}
