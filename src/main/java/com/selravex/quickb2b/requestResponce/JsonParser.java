/*
 * Sends HTTP requests and returns the response body as text. executePost writes a JSON body with
 * POST, and getJSONFromUrl issues a GET. Both hand the open connection to readResponse, which
 * reads the body as UTF-8 lines. Any exception is printed and turned into a null result. The
 * connection is disconnected in finally whether or not the call succeeded.
 */
package com.selravex.quickb2b.requestResponce;

import android.content.Context;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonParser {
    Context context;
    View view;

    public JsonParser(Context context) {
        this.context = context;
    }

    public JsonParser(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    // POSTs the JSON body; returns the response body, or null on failure
    public String executePost(String url, String json) {
        // Declared outside the try so that finally can disconnect it even when openConnection, the
        // write or the read throws.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // getOutputStream throws a ProtocolException unless doOutput has been set to true
            // first.
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(json.getBytes("UTF-8"));
            os.close();
            // An HTTP error status makes getInputStream throw, so such a response also ends as
            // null in the catch below.
            return readResponse(connection);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public String getJSONFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            return readResponse(connection);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private String readResponse(HttpURLConnection connection) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        // readLine strips "\r\n" and "\n", and "\n" is added after every line including the last,
        // so a body "a\r\nb" comes back as "a\nb\n". An empty body gives "".
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }
}
