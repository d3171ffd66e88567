/*
 * Maps a global style JSON object onto a stored GlobalStyle entity. It loads the style by numeric
 * id or inserts a new one, copies each color, size and label that is present, and attaches top bar
 * icon and body background images parsed by ImageContentParser. A closing update writes the
 * entity, also after a caught JSONException, so fields set before the failure are kept.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.catalog.services.rest.ImageContentParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.GlobalStyle;
import com.sybetix.android.database.model.ImageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalStyleParser implements IJsonObjectParser<GlobalStyle>
{
	@Override
	public GlobalStyle parse(Object parent, JSONObject jsonObj) throws JSONException
	{
		GlobalStyle entityObj = null;

		try
		{
			if (jsonObj.has("id"))
			{
				entityObj = DatabaseContext.getInstance().getDaoSession().getGlobalStyleDao().load(jsonObj.getLong("id"));
			}

			if (entityObj == null)
			{
				entityObj = new GlobalStyle();
				// The id is set only when present, so a style without one is still created and
				// inserted.
				if (jsonObj.has("id"))
				{
					entityObj.setId(jsonObj.getLong("id"));
				}
				DatabaseContext.getInstance().getDaoSession().getGlobalStyleDao().insert(entityObj);
			}

			// Stored values are not reset first, so any key absent from the JSON keeps its
			// previous value. Colors are stored as the strings received, without parsing.
			if (jsonObj.has("navigationBackgroundColor"))
			{
				// The navigation keys feed the primary fields: navigationBackgroundColor becomes
				// primaryColor and navigationTextColor becomes primaryTextColor.
				entityObj.setPrimaryColor(jsonObj.getString("navigationBackgroundColor"));
			}

			if (jsonObj.has("navigationTextColor"))
			{
				entityObj.setPrimaryTextColor(jsonObj.getString("navigationTextColor"));
			}

			if (jsonObj.has("topBarBackgroundColor"))
			{
				entityObj.setTopBarBackgroundColor(jsonObj.getString("topBarBackgroundColor"));
			}

			if (jsonObj.has("topBarTextColor"))
			{
				entityObj.setTopBarTextColor(jsonObj.getString("topBarTextColor"));
			}

			if (jsonObj.has("bodyBackgroundColor"))
			{
				entityObj.setBodyBackgroundColor(jsonObj.getString("bodyBackgroundColor"));
			}

			if (jsonObj.has("bodyTextColor"))
			{
				entityObj.setBodyTextColor(jsonObj.getString("bodyTextColor"));
			}

			if (jsonObj.has("bannerBackgroundColor"))
			{
				entityObj.setBannerBackgroundColor(jsonObj.getString("bannerBackgroundColor"));
			}

			if (jsonObj.has("bannerTextColor"))
			{
				entityObj.setBannerTextColor(jsonObj.getString("bannerTextColor"));
			}

			if (jsonObj.has("buttonBackgroundColor"))
			{
				entityObj.setButtonBackgroundColor(jsonObj.getString("buttonBackgroundColor"));
			}

			if (jsonObj.has("buttonTextColor"))
			{
				entityObj.setButtonTextColor(jsonObj.getString("buttonTextColor"));
			}

			if (jsonObj.has("buttonActiveTextColor"))
			{
				entityObj.setButtonActiveTextColor(jsonObj.getString("buttonActiveTextColor"));
			}

			if (jsonObj.has("baseTextSize"))
			{
				// getInt also accepts a numeric string, so "14" and 14 both store 14; non-numeric
				// text throws, and the remaining fields are skipped.
				entityObj.setBaseTextSize(jsonObj.getInt("baseTextSize"));
			}

			if (jsonObj.has("topBarLabel"))
			{
				entityObj.setTopBarLabel(jsonObj.getString("topBarLabel"));
			}

			if (jsonObj.has("htmlWrapper"))
			{
				entityObj.setHtmlWrapper(jsonObj.getString("htmlWrapper"));
			}

			if (jsonObj.has("numberOfTabs"))
			{
				entityObj.setNumberOfTabs(jsonObj.getInt("numberOfTabs"));
			}


			if (jsonObj.has("topBarIconContent") && jsonObj.getJSONObject("topBarIconContent") != null)
			{
				ImageContent topbarCont = new ImageContentParser().parse(null, jsonObj.getJSONObject("topBarIconContent"));
				// Only the reference is set; unlike FormParser, this parser issues no update on
				// the image content itself.
				entityObj.setTopBarIconContent(topbarCont);
			}

			if (jsonObj.has("bodyBackgroundContent") && jsonObj.getJSONObject("bodyBackgroundContent") != null)
			{
				ImageContent bodyBkgCont = new ImageContentParser().parse(null, jsonObj.getJSONObject("bodyBackgroundContent"));
				entityObj.setBodyBackgroundContent(bodyBkgCont);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		DatabaseContext.getInstance().getDaoSession().getGlobalStyleDao().update(entityObj);

		return entityObj;
	}
}
