/*
 * Declares a class with no fields or methods.
 */
package com.sybetix.android.document.rest;

public class DocumentGroupParser {
}
