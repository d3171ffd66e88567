/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralravo.android.application.ui.procedures.submission.res;

class DocumentSubmissionRes {
}
