/*
 * Base of serializable course beans: it holds a public id and the raw JSON object stored as text.
 * It also has two hooks that do nothing here, parseJsonData and appendUrlParms, which subclasses
 * override.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Base of the course beans that BeanMapper fills from the server JSON by their public field
 * names: the id, and the raw JSON object the bean was read from (kept as text).
 */
public class BaseGearBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    /**
     * Stored as a string, since org.json's JSONObject is not Serializable; setJsonData maps a null
     * object to null.
     */
    protected String jsonData;

    public void setJsonData(JSONObject json) {
        jsonData = json == null ? null : json.toString();
    }

    public String getJsonData() {
        return jsonData;
    }

    /**
     * Called by BeanMapper once the public fields are set, with the raw JSON already stored; a
     * bean that reads more from the JSON does it here.
     */
    public void parseJsonData() {
    }

    /**
     * Extra URL parameters appended by BeanMapper to the field list of a request; null when the
     * bean adds none.
     */
    public String appendUrlParms() {
        return null;
    }
}
