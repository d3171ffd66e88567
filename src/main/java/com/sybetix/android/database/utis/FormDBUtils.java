/*
 * Static helpers that read and write form rows through the DAO session, which is fetched from the
 * DatabaseContext singleton on every call. Saves use insertOrReplace, so a row whose key already
 * exists is overwritten rather than duplicated. Both lookups filter by form id: one returns every
 * matching input and the other a single image.
 */
package com.sybetix.android.database.utis;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Form;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.ImageContentDao;
import com.sybetix.android.database.model.Input;
import com.sybetix.android.database.model.InputDao;

import java.util.List;

public class FormDBUtils {

	public static void saveForm(Form form){
		DatabaseContext.getInstance().getDaoSession().getFormDao().insertOrReplace(form);
	}
	
	public static List<Input> getInputsForForm(long formId){
		InputDao inputDao = DatabaseContext.getInstance().getDaoSession().getInputDao();
		return inputDao.queryBuilder()
				.where(InputDao.Properties.FormId.eq(formId))
				.list();
	}
	
	public static void saveInput(Input input){
		DatabaseContext.getInstance().getDaoSession().getInputDao().insertOrReplace(input);
	}
	
	/**
	 * unique() returns null when no image row has this form id.
	 */
	public static ImageContent fetchImageContent(long formId){
		ImageContentDao imageDao = DatabaseContext.getInstance().getDaoSession().getImageContentDao();
		ImageContent image = imageDao.queryBuilder().where(ImageContentDao.Properties.FormId.eq(formId)).unique();
		return image;
	}
	
	public static void saveImageContent(ImageContent image){
		DatabaseContext.getInstance().getDaoSession().getImageContentDao().insertOrReplace(image);
	}
}
