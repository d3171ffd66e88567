/*
 * Stores and reads a document hierarchy. Documents belong to a module, DocumentPages point to a
 * document through DocId, each page has DocumentPageAction rows and at most one Widget, and each
 * Widget has WidgetInput rows. Readers walk it from the top down, passing each level's id to the
 * next getter. All methods go through the DaoSession of the DatabaseContext singleton and hold no
 * state.
 */
package com.sybetix.android.database.utis;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Document;
import com.sybetix.android.database.model.DocumentDao;
import com.sybetix.android.database.model.DocumentPage;
import com.sybetix.android.database.model.DocumentPageAction;
import com.sybetix.android.database.model.DocumentPageActionDao;
import com.sybetix.android.database.model.DocumentPageDao;
import com.sybetix.android.database.model.Widget;
import com.sybetix.android.database.model.WidgetDao;
import com.sybetix.android.database.model.WidgetInput;
import com.sybetix.android.database.model.WidgetInputDao;

import java.util.List;

public class DocumentDBUtils {

    /**
     * insertOrReplace overwrites a stored document with the same key. Each save method here writes
     * its one row only; pages, actions, widgets and inputs are saved through their own methods.
     */
    public static void saveDocument(Document doc) {

        DatabaseContext.getInstance().getDaoSession().getDocumentDao().insertOrReplace(doc);

    }

    public static Document fetchDocumentById(long docId) {

        DocumentDao docDao = DatabaseContext.getInstance().getDaoSession().getDocumentDao();
        return docDao.queryBuilder().where(DocumentDao.Properties.Id.eq(docId)
        ).unique();
    }

    public static List<Document> getDocumentsForModule(long moduleId) {
        DocumentDao docDao = DatabaseContext.getInstance().getDaoSession().getDocumentDao();
        // Documents of a module come back oldest CreatedOn first.
        return  docDao.queryBuilder().where(DocumentDao.Properties.ModuleId.eq(moduleId)
        ).orderAsc(DocumentDao.Properties.CreatedOn).list();
    }


    public static List<DocumentPage> getPagesForDoc(long  docId) {
        DocumentPageDao docPageDao = DatabaseContext.getInstance().getDaoSession().getDocumentPageDao();

        // Pages are not sorted, so their order is whatever the database returns.
        return  docPageDao.queryBuilder().where(DocumentPageDao.Properties.DocId.eq(docId)
        ).list();
    }

    public static void saveDocumentPage(DocumentPage page) {

        DatabaseContext.getInstance().getDaoSession().getDocumentPageDao().insertOrReplace(page);

    }

    public static List<DocumentPageAction> getActionsForPage(long  pageId) {
        DocumentPageActionDao actionDao = DatabaseContext.getInstance().getDaoSession().getDocumentPageActionDao();

        return  actionDao.queryBuilder().where(DocumentPageActionDao.Properties.DocumentPageId.eq(pageId)
        ).list();
    }

    public static void savePageAction(DocumentPageAction action) {

        DatabaseContext.getInstance().getDaoSession().getDocumentPageActionDao().insertOrReplace(action);

    }

    public static Widget getPageWidget(long  pageId) {
        WidgetDao widgetDao = DatabaseContext.getInstance().getDaoSession().getWidgetDao();


        // A page is expected to carry at most one Widget; unique() yields null when the page has
        // none.
        return  widgetDao.queryBuilder().where(WidgetDao.Properties.DocumentPageId.eq(pageId)
        ).unique();
    }

    public static void savePageWidget(Widget widget) {

        DatabaseContext.getInstance().getDaoSession().getWidgetDao().insertOrReplace(widget);

    }


    public static List<WidgetInput> getInputsForWidget(long  widgetId) {
        WidgetInputDao inputDao = DatabaseContext.getInstance().getDaoSession().getWidgetInputDao();

        // Inputs are matched on WidgetId and returned in database order, possibly as an empty
        // list.
        return  inputDao.queryBuilder().where(WidgetInputDao.Properties.WidgetId.eq(widgetId)
        ).list();
    }

    public static void saveWidgetInput(WidgetInput input) {

        DatabaseContext.getInstance().getDaoSession().getWidgetInputDao().insertOrReplace(input);

    }
}
