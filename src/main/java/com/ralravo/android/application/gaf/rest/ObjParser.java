/*
 * Maps an object JSON onto an Obj row, reusing the stored row with the matching "id" or inserting
 * a new one, then setting type and priority and linking it to its parent. Its "elements" are
 * rebuilt through ElementParser, which gets the needHtml flag, and its "inputs" go through
 * InputParser with this obj as parent. PageParser calls it for each entry of a page's "objects"
 * array, and the row is updated at the end.
 */
package com.ralravo.android.application.gaf.rest;

import com.ralravo.android.core.json.IJsonObjectParser;
import com.ralravo.android.core.json.JsonListObjectParser;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Element;
import com.sybetix.android.database.model.Input;
import com.sybetix.android.database.model.Obj;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON object parser for Obj object. */
public class ObjParser implements IJsonObjectParser<Obj> {

    /**
     * Created in the constructors so that ElementParser gets the needHtml value chosen there.
     */
    private JsonListObjectParser<Element> elementListParser;
    /**
     * Shared by every parse call; InputParser takes no needHtml flag.
     */
    private JsonListObjectParser<Input> inputListParser = new JsonListObjectParser<Input>(new InputParser(), "inputs");	
    private boolean needHtml = false;

    public ObjParser() {
    	elementListParser = new JsonListObjectParser<Element>(new ElementParser(needHtml), "elements");
    };
    
    public ObjParser(boolean needHtml) {
    	this.needHtml = needHtml;
    	elementListParser = new JsonListObjectParser<Element>(new ElementParser(this.needHtml), "elements");
    };
    
    @Override
    public Obj parse(Object parent, JSONObject jsonObj) throws JSONException {
    	Obj obj = null;

    	try {
    		if (jsonObj.has("id")) {
    			obj = DatabaseContext.getInstance().getDaoSession().getObjDao()
    					.load(jsonObj.getString("id"));
	    			
    		}

    		// Inserting a fresh Obj before filling it gives the elements and inputs below a stored
    		// row to belong to.
    		if (obj == null) {
    			obj = new Obj();
    			obj.setId(jsonObj.getString("id"));    					
    			DatabaseContext.getInstance().getDaoSession().getObjDao().insert(obj);    
    		}

    		if (jsonObj.has("type")) {   
    			obj.setType(jsonObj.getString("type"));
    		}

    		if (jsonObj.has("priority")) {   
    			obj.setPriority(jsonObj.getInt("priority"));
    		}

    		if (parent != null)  {
    			obj.setParentListIfApplicaple(parent, obj);
    		}

    		// Stored Element rows are deleted and the list is reset before the new array is parsed
    		// and added, so elements dropped by the server also leave the database.
    		if (jsonObj.has("elements") && jsonObj.getJSONArray("elements") != null) {
    			deleteAllElements(obj.getElements());
    			obj.resetElements();
    			obj.getElements().addAll(elementListParser.parse(obj, jsonObj.getJSONArray("elements")));
    		}

    		// Inputs are only reset, not deleted, and the parsed list is not added here; obj goes
    		// to the list parser as the parent.
    		if (jsonObj.has("inputs") && jsonObj.getJSONArray("inputs") != null) {
    			obj.resetInputs();
    			inputListParser.parse(obj, jsonObj.getJSONArray("inputs"));
    		}
    		
    	} catch (JSONException e) {
			// On a JSON type error the trace is printed and parsing stops at that step; the update
			// below still runs because it sits outside the try.
			e.printStackTrace();
		}    	
    	
		DatabaseContext.getInstance().getDaoSession().getObjDao().update(obj);

    	return obj;
    }
    
    /**
     * Removes each element's row via ElementDao, leaving the list for the caller to reset.
     */
    private void deleteAllElements(List<Element> elements) {
    	for (Iterator<Element> iterator = elements.iterator(); iterator.hasNext(); )
        {
            Element element = iterator.next();
    		DatabaseContext.getInstance().getDaoSession().getElementDao().delete(element);            
        }
	}
}
