/*
 * Stand-in for the host's MatlabUtils, written from this project's callers: decodes JSON text into
 * a structure array, through org.json.
 */
package com.mathworks.toolbox.slproject.project.matlab;

import com.mathworks.toolbox.shared.computils.matlab.MatlabStructureArray;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MatlabUtils
{
    private MatlabUtils()
    {
    }

    /** One JSON object gives a one-element array; a JSON array of objects one element each. */
    public static MatlabStructureArray getStructureArrayFromJSON(String json)
    {
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof JSONObject)
        {
            return new MatlabStructureArray(new JSONArray().put(value));
        }
        if (value instanceof JSONArray)
        {
            return new MatlabStructureArray((JSONArray) value);
        }
        throw new IllegalArgumentException("Not a JSON object or array: " + json);
    }
}
