/*
 * Stand-in for the host's JsonBuilder, written from this project's callers: builds one flat JSON
 * object of string members.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.creation;

import org.json.JSONObject;

public class JsonBuilder
{
    private final JSONObject fObject = new JSONObject();

    public JsonBuilder add(String key, String value)
    {
        fObject.put(key, value);
        return this;
    }

    public String create()
    {
        return fObject.toString();
    }
}
