/*
 * A model base that adds no members of its own; all its behaviour comes from DBBaseModel.
 */
package com.sybetix.android.database.model;

public class vPubBase extends DBBaseModel {
}
