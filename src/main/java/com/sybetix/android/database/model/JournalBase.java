/*
 * Adds relation helpers to Journal: linking an Article to a journal in both directions, and
 * deleting all of a journal's articles and topics. Every method casts this to Journal, so it works
 * only on Journal instances, and loading the lists needs the journal attached to a DaoSession.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

import java.util.Iterator;

public class JournalBase extends DBBaseModel {

  @Override
  public void setParentListIfApplicaple(Object parent, Object child) {

  }

  @Override
  public void setDependent(Object dependentEntry) {
    Journal journal = (Journal) this;
    if (dependentEntry instanceof Article) {
      Article article = (Article)dependentEntry;
      // The article points back to the journal by id and the journal takes the article's id, so
      // both foreign keys are set in one call.
      article.setArticleJournalId(journal.getId());
      article.setArticleJournal(journal);

      journal.setJournalArticleId(article.getId());
      journal.setJournalArticle(article);
    }
  }

  private void removeArticles() {
    Iterator articleIt = ((Journal) this).getArticleList().iterator();
    while (articleIt.hasNext()) {
      Article existingArticle = (Article) articleIt.next();
      DatabaseContext.getInstance().getDaoSession().getArticleDao().delete(existingArticle);
    }
  }

  private void removeTopics() {
    Iterator topicIt = ((Journal) this).getTopicList().iterator();
    while (topicIt.hasNext()) {
      Topic existing = (Topic) topicIt.next();
      DatabaseContext.getInstance().getDaoSession().getTopicDao().delete(existing);
    }
  }

  public void reset() {
    this.removeArticles();
    this.removeTopics();
  }

}
