/*
 * Starts DocumentActivity for a document within a module, optionally tied to a submission and a
 * last viewed page. The constructors differ only in which of those two longs they set.
 * onPreStartActivity always sends the document and module ids, but adds each long only when it is
 * positive.
 */
package com.ralravo.android.application.ui.action;

import android.content.Intent;

import com.ralravo.android.application.ui.activity.DocumentActivity;
import com.ralravo.android.core.ui.actions.LaunchActivityAction;
import com.sybetix.android.database.model.Document;
import com.sybetix.android.database.model.Module;

public class LaunchDocumentActivityAction extends LaunchActivityAction {

    private Document document;
    private Module module;
    /**
     * Zero stands for no submission; the explicit initializer matches the long default.
     */
    private long submissionId = 0;
    private long lastViewedPageId;

    public LaunchDocumentActivityAction(Document document,
                                        Module module) {
        super(DocumentActivity.class, false);
        this.document = document;
        this.module = module;
    }

    public LaunchDocumentActivityAction(Document document,
                                        Module module, long submissionId) {
        super(DocumentActivity.class, false);
        this.submissionId = submissionId;
        this.module = module;
        this.document = document;
    }

    public LaunchDocumentActivityAction(Document document,
                                        Module module, long submissionId, long lastViewedPageId) {
        super(DocumentActivity.class, false);
        this.submissionId = submissionId;
        this.module = module;
        this.document = document;
        this.lastViewedPageId = lastViewedPageId;
    }

    @Override
    protected void onPreStartActivity(final Intent intent) {
        intent.putExtra("DOCUMENT_ID", document.getId());
        intent.putExtra("MODULE_ID", this.module.getId());
        // A value of zero or below, including the default from the two-argument constructor,
        // leaves SUBMISSION_ID out of the Intent; for example, 42 is sent and 0 is not.
        if (submissionId > 0) {
            intent.putExtra("SUBMISSION_ID", submissionId);
        }

        // The last viewed page id follows the same positive-only rule as the submission id.
        if (lastViewedPageId > 0) {
            intent.putExtra("LAST_VIEWED_PAGE_ID", lastViewedPageId);
        }
    }
}
