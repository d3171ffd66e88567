/*
 * Turns a JSON catalog object into a stored Catalog record. It loads the existing row by id or
 * inserts a new one, then overwrites the scalar fields present in the JSON. Nested icon, schedule,
 * type, order and contact objects go to their own parsers and are attached as dependents, while
 * the children, content, locations, fields and prices lists are cleared and refilled, with
 * children parsed recursively by a fresh parser. A Module given to the constructor supplies the
 * parent list and a running sort index, which CatalogResponseParser seeds before each batch, and
 * the record is updated in the database at the end.
 */
package com.ralravo.android.catalog.services.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.location.rest.BusinessLocationDataParser;
import com.ralravo.android.schedule.services.rest.ScheduleParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.CatalogOrder;
import com.sybetix.android.database.model.CatalogType;
import com.sybetix.android.database.model.Contact;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Module;
import com.sybetix.android.database.model.Price;
import com.sybetix.android.database.model.Schedule;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogParser implements IJsonObjectParser<Catalog> {
	/**
	 * Reused across calls; "content" and "prices" are the element names passed to the list
	 * parsers.
	 */
	private JsonListObjectParser<ImageContent> contentParser = new JsonListObjectParser<ImageContent>(
			new ImageContentParser(), "content");
	private JsonListObjectParser<Price> priceListParser = new JsonListObjectParser<Price>(
			new PriceParser(), "prices");
	/**
	 * When set, each parsed catalog is attached to this module and takes its sort order from
	 * module.childIndex, which this parser advances.
	 */
	private Module module;
	private boolean needHtml;

	/**
	 * The no-argument form leaves module null, so catalogs attach only to the parent passed to
	 * parse, as in the recursive parse of children.
	 */
	public CatalogParser() {
	}

	public CatalogParser(final Module module) {
		this.module = module;
		needHtml = false;
	}

	public CatalogParser(final Module module, final boolean needHtml) {
		this.module = module;
		this.needHtml = needHtml;
	}

	@Override
	public Catalog parse(final Object parent, final JSONObject jsonObj) {

		Catalog catalog = null;
		try {
			// An existing row with the same id is reused, so parsing the same item twice updates
			// one record instead of adding a second.
			if (jsonObj.has("id")) {
				catalog = DatabaseContext
						.getInstance()
						.getDaoSession()
						.getCatalogDao()
						.load(jsonObj.getLong("id"));
			}
			if (catalog == null) {
				// A new row gets the JSON id and the current time as its creation time. It is
				// inserted before any field is set, so the update at the end of parse finds the
				// row.
				catalog = new Catalog();
				catalog.setId(jsonObj.getLong("id"));
				catalog.setCreatedOn(new Date());
				DatabaseContext.getInstance().getDaoSession().getCatalogDao()
						.insert(catalog);
			} else {
				// The found record is reset and loaded again from the DAO before its fields are
				// overwritten.
				catalog.reset();
				catalog = DatabaseContext.getInstance().getDaoSession()
						.getCatalogDao().load(catalog.getId());
				// On reload, only a catalog reached through a parent has its creation time
				// renewed.
				if (parent != null) {
					catalog.setCreatedOn(new Date());
				}
			}
			// Each scalar field changes only when its key is present; a missing key keeps the
			// stored value.
			if (jsonObj.has("name")) {
				catalog.setName(jsonObj.getString("name"));
			}
			if (jsonObj.has("prevItemId")) {
				catalog.setPrevious(jsonObj.getString("prevItemId"));
			}
			if (jsonObj.has("nextItemId")) {
				catalog.setNext(jsonObj.getString("nextItemId"));
			}
			if (jsonObj.has("title")) {
				catalog.setTitle(jsonObj.getString("title"));
			}
			if (jsonObj.has("code")) {
				catalog.setCode(jsonObj.getString("code"));
			}
			if (jsonObj.has("description")) {
				catalog.setDescription(jsonObj.getString("description"));
			}
			if (jsonObj.has("descriptionText")) {
				catalog.setDescriptionText(jsonObj.getString("descriptionText"));
			}
			if (jsonObj.has("summary")) {
				catalog.setSummary(jsonObj.getString("summary"));
			}
			if (jsonObj.has("url")) {
				catalog.setUrl(jsonObj.getString("url"));
			}
			if (jsonObj.has("rssFeed")) {
				catalog.setRssFeed(jsonObj.getString("rssFeed"));
			}

			if (jsonObj.has("subType")) {

			}
			if (jsonObj.has("prices")) {
				priceListParser.parse(catalog, jsonObj.getJSONArray("prices"));
			}
			if (jsonObj.has("leaf")) {
				catalog.setLeaf(jsonObj.getBoolean("leaf"));
			}
			if (jsonObj.has("parentId")) {
				catalog.setParentId(jsonObj.getLong("parentId"));
			}
			if (jsonObj.has("descendantId")) {
				catalog.setDescendantId(jsonObj.getLong("descendantId"));
			}
			if (jsonObj.has("playlistEnabled")) {
				catalog.setPlaylistEnabled(jsonObj.getBoolean("playlistEnabled"));
			}

			// The module takes precedence over the parent. Example: with childIndex 5, this
			// catalog gets sort order 5 and the next one parsed gets 6.
			if (module != null) {

				catalog.setParentListIfApplicaple(module, catalog);
				catalog.setSortOrder(module.childIndex);
				module.childIndex = module.childIndex + 1;

			} else if (parent != null) {
				catalog.setParentListIfApplicaple(parent, catalog);
			}
			// optJSONObject gives null when the value is JSON null or not an object, so such a
			// value is skipped instead of making getJSONObject throw.
			if (jsonObj.has("iconContent")
					&& jsonObj.optJSONObject("iconContent") != null) {
				ImageContent icon = new ImageContentParser().parse(null,
						jsonObj.getJSONObject("iconContent"));
				catalog.setDependent(icon);
				DatabaseContext.getInstance().getDaoSession()
						.getImageContentDao().update(icon);
			}
			if (jsonObj.has("schedule")
					&& jsonObj.optJSONObject("schedule") != null) {
				Schedule schedule = new ScheduleParser().parse(null,
						jsonObj.getJSONObject("schedule"));
				catalog.setDependent(schedule);
				DatabaseContext.getInstance().getDaoSession().getScheduleDao()
						.update(schedule);
			}
			if (jsonObj.has("type")
					&& jsonObj.optJSONObject("type") != null) {
				CatalogType type = new CatalogTypeParser().parse(null,
						jsonObj.getJSONObject("type"));
				// CatalogTypeParser has already inserted or updated this type, so update rewrites
				// the row after setDependent.
				catalog.setDependent(type);
				DatabaseContext.getInstance().getDaoSession()
						.getCatalogTypeDao().update(type);
			}
			if (jsonObj.has("order") && jsonObj.optJSONObject("order") != null) {
				CatalogOrder order = new CatalogOrderParser().parse(null,
						jsonObj.getJSONObject("order"));
				// CatalogOrderParser has already stored the order with insertOrReplace, so update
				// is used here rather than insert.
				catalog.setDependent(order);
				DatabaseContext.getInstance().getDaoSession()
						.getCatalogOrderDao().update(order);
			}
			if (jsonObj.has("contact")
					&& jsonObj.optJSONObject("contact") != null) {
				Contact contact = new ContactParser().parse(null,
						jsonObj.getJSONObject("contact"));
				catalog.setDependent(contact);
				DatabaseContext.getInstance().getDaoSession().getContactDao()
						.update(contact);
			}
			
			if (jsonObj.has("children")
					&& jsonObj.getJSONArray("children") != null) {
				// Old children are cleared first. Each child is then parsed by a parser without a
				// module, with this catalog as parent, so children attach to this catalog and use
				// no module sort indexes.
				catalog.resetChildren();
				new JsonListObjectParser<Catalog>(new CatalogParser(), "catalog").parse(catalog, jsonObj.getJSONArray("children"));
				
			}
			
			if (jsonObj.has("content")
					&& jsonObj.getJSONArray("content") != null) {
				catalog.resetContents();
				contentParser.parse(catalog, jsonObj.getJSONArray("content"));
			}
			if (jsonObj.has("locations")
					&& jsonObj.getJSONArray("locations") != null) {
				catalog.resetLocations();
				// Location results are added to the catalog's list directly, whereas the other
				// list parsers are handed the catalog as parent.
				catalog.getLocations().addAll(new JsonListObjectParser(
						new BusinessLocationDataParser(null), "location")
						.parse(catalog,
								jsonObj.getJSONArray("locations")));
			}
			if (jsonObj.has("fields")
					&& jsonObj.getJSONArray("fields") != null) {
				catalog.resetFields();
				new JsonListObjectParser<>(new FieldParser(), "field").parse(catalog, jsonObj.getJSONArray("fields"));
			}
			if (jsonObj.has("prices")
					&& jsonObj.getJSONArray("prices") != null) {
				catalog.resetPrices();
				priceListParser.parse(catalog,
						jsonObj.getJSONArray("prices"));
			}

		} catch (JSONException e) {
			// A JSONException stops the remaining steps, and the update below still runs with the
			// fields set so far.
			e.printStackTrace();
		}

		// This final update writes all the scalar fields and links set above in one step.
		DatabaseContext.getInstance().getDaoSession().getCatalogDao()
				.update(catalog);
		return catalog;

	}

}
