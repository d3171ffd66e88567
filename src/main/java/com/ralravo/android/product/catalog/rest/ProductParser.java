/*
 * Parses a product JSON object into a Product, copying the scalar fields and handing nested parts
 * to other parsers: type to ProductTypeParser, content to ImageContentParser, prices to
 * PriceParser, and children back to this same parser. Nested lists are appended to the lists the
 * new Product already owns, with that product passed as the parent. Keys are matched
 * case-insensitively, null values are skipped and unknown keys are ignored.
 */
package com.ralravo.android.product.catalog.rest;

import com.ralravo.android.catalog.services.rest.ImageContentParser;
import com.ralravo.android.catalog.services.rest.PriceParser;
import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.ralravo.android.product.catalog.domainmodel.Product;
import com.ralravo.android.product.catalog.domainmodel.ProductType;
import com.sybetix.android.database.model.ImageContent;
import com.sybetix.android.database.model.Price;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Parser for products, including their children, contents and prices
 * 
 */
public class ProductParser
 implements IJsonObjectParser<Product> {

	/**
	 * Built with this parser itself, so children of children are parsed recursively to whatever
	 * depth the JSON has; {"id":1,"children":[{"id":2,"children":[{"id":3}]}]} yields product 1
	 * holding 2, which holds 3.
	 */
	private JsonListObjectParser<Product> childrenParser = new JsonListObjectParser<Product>(this, "children");
	private JsonListObjectParser<ImageContent> contentParser = new JsonListObjectParser<ImageContent>(
			new ImageContentParser(), "content");
	private JsonListObjectParser<Price> priceListParser = new JsonListObjectParser<Price>(new PriceParser(), "prices");

	@Override
	public Product parse(Object parent, JSONObject jsonObj) throws JSONException {
		Product product = new Product();
		// An exception on any key is printed and swallowed, so a bad value, such as a string id,
		// returns the product with only the fields parsed before it.
		try {
			Iterator iter = jsonObj.keys();

			while (iter.hasNext()) {
				String prop = (String) iter.next();
				if (jsonObj.isNull(prop)) {
					continue;
				}

				if ("id".equalsIgnoreCase(prop)) {
					long id = jsonObj.getLong(prop);
					product.setId(id);
				} else if ("code".equalsIgnoreCase(prop)) {
					product.setCode(jsonObj.getString(prop));

				} else if ("createdOn".equalsIgnoreCase(prop)) {
					product.setCreatedOn(jsonObj.getString(prop));

				} else if ("name".equalsIgnoreCase(prop)) {
					product.setName(jsonObj.getString(prop));

				} else if ("title".equalsIgnoreCase(prop)) {
					product.setTitle(jsonObj.getString(prop));

				} else if ("description".equalsIgnoreCase(prop)) {
					product.setDescription(jsonObj.getString(prop));

				} else if ("type".equalsIgnoreCase(prop)) {
					// A new type parser is made for each product. The type value must be a JSON
					// object, or getJSONObject throws and the catch below ends the parse.
					ProductTypeParser typeParser = new ProductTypeParser();
					ProductType type = typeParser.parse(null, jsonObj.getJSONObject(prop));
					product.setType(type);
					
				} else if ("children".equalsIgnoreCase(prop)) {
					// Passing product as the parent lets each child be parsed with its enclosing
					// product available to the list parser.
					product.getChildren().addAll(childrenParser.parse(product, jsonObj.getJSONArray(prop)));
					
				} else if ("content".equalsIgnoreCase(prop)) {
					product.getContents().addAll(contentParser.parse(product, jsonObj.getJSONArray(prop)));
					
				} else if ("prices".equalsIgnoreCase(prop)) {
					product.getPrices().addAll(priceListParser.parse(product, jsonObj.getJSONArray(prop)));
					
				} else if ("leaf".equalsIgnoreCase(prop)) {
					product.setLeaf(jsonObj.getBoolean(prop));
					
				} else if ("parentId".equalsIgnoreCase(prop)) {
					product.setParentId(jsonObj.getLong(prop));
					
				} else if ("descendantId".equalsIgnoreCase(prop)) {
					product.setDescendantId(jsonObj.getLong(prop));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return product;
	}

	private int[] getImageIds(JSONArray jsonArray) throws JSONException {
		int[] ids = new int[jsonArray.length()];
		for (int i = 0; i < jsonArray.length(); i++) {
			ids[i] = jsonArray.getInt(i);
		}
		return ids;
	}
}
