/*
 * Stand-in for the host's HttpPostRequest, written from this project's callers: one HTTP POST of a
 * JSON body to a fixed URL. Request properties are sent as headers; a status other than 2xx
 * becomes an IOException carrying the server's message.
 */
package com.mathworks.toolbox.slprojectsharing.utils.repository.creation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

public class HttpPostRequest implements AutoCloseable
{
    private final HttpURLConnection fConnection;

    public HttpPostRequest(String url) throws IOException
    {
        fConnection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        fConnection.setRequestMethod("POST");
        fConnection.setDoOutput(true);
        fConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
    }

    public HttpPostRequest setRequestProperty(String key, String value)
    {
        fConnection.setRequestProperty(key, value);
        return this;
    }

    /** @return the response body */
    public String post(String body) throws IOException
    {
        try (OutputStream out = fConnection.getOutputStream())
        {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = fConnection.getResponseCode();
        if (status / 100 == 2)
        {
            return read(fConnection.getInputStream());
        }
        String response = read(fConnection.getErrorStream());
        String message = response;
        try
        {
            message = new JSONObject(response).optString("message", response);
        }
        catch (JSONException notJson)
        {
            // The body is not JSON: it is the message itself.
        }
        throw new IOException("The server answered " + status + ": " + message);
    }

    private static String read(InputStream in) throws IOException
    {
        if (in == null)
        {
            return "";
        }
        try (in)
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Override
    public void close()
    {
        fConnection.disconnect();
    }
}
