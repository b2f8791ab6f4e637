/*
 * Stand-in for the host's MatlabStructureArray, written from this project's callers: an array of
 * structures with named fields, read by zero-based index. Strings come back as String, numbers as
 * Number, booleans as Boolean, JSON null as null, nested objects as structure arrays and JSON
 * arrays as Object[].
 */
package com.mathworks.toolbox.shared.computils.matlab;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatlabStructureArray
{
    private final JSONArray fElements;

    /** @param elements JSON objects, one per element */
    public MatlabStructureArray(JSONArray elements)
    {
        fElements = elements;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(int index, String field)
    {
        return (T) convert(fElements.getJSONObject(index).opt(field));
    }

    private static Object convert(Object value)
    {
        if (value instanceof JSONObject)
        {
            return new MatlabStructureArray(new JSONArray().put(value));
        }
        if (value instanceof JSONArray)
        {
            JSONArray array = (JSONArray) value;
            Object[] values = new Object[array.length()];
            for (int i = 0; i < values.length; i++)
            {
                values[i] = convert(array.get(i));
            }
            return values;
        }
        return JSONObject.NULL.equals(value) ? null : value;
    }
}
