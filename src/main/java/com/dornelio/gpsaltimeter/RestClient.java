package com.dornelio.gpsaltimeter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one HTTP request to the given URL and keeps the response body. It blocks, so it must not
 * run on the main thread.
 */
public class RestClient {

    private final String url;
    private String response;

    public RestClient(String url) {
        this.url = url;
    }

    /** Runs the request. Method 0, a GET, is the only one the app makes. */
    public void execute(int method) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            InputStream stream = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            StringBuilder body = new StringBuilder();
            if (stream != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
                reader.close();
            }
            response = body.toString();
        } finally {
            connection.disconnect();
        }
    }

    public String getResponse() {
        return response;
    }
}
