/*
 * Builds a list reference from JSON, returning null for null input and 0 for each missing or
 * non-numeric field.
 */
package com.belsario.business.mh.microblog.model;

import org.json.JSONObject;

public class ListRef {
    public int type;
    public int listId;
    
    public static ListRef fromJson(JSONObject json)
    {
    	if(null == json)
    	{
    		return null;
    	}
    	ListRef ref = new ListRef();
    	
    	ref.type = json.optInt("type", 0);
    	ref.listId = json.optInt("list_id", 0);
    	
    	return ref;
    }
}
