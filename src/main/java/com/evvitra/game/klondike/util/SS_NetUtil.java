/*
 * Sends a dealt layout to a remote server as a fire-and-forget POST on a new background thread,
 * choosing one of two endpoint URLs by the threeMode flag.
 */
package com.evvitra.game.klondike.util;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SS_NetUtil {

    private static final String urlAddress1 = "http://203.0.113.10/cgi-bin/solitaire/deal.py?method=submit&game=klondike1&layout=";
    private static final String urlAddress3 = "http://203.0.113.10/cgi-bin/solitaire/deal.py?method=submit&game=klondike3&layout=";

    /**
     * shuffleData is appended to the query string unchanged, so any URL encoding is the caller's
     * job. The method returns at once and reports no outcome.
     */
    public static void SS_uploadShuffleData(boolean threeMode, String shuffleData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url;
                HttpURLConnection connection = null;
                try {
                    if (threeMode) {
                        url = new URL(urlAddress3 + shuffleData);
                    } else {
                        url = new URL(urlAddress1 + shuffleData);
                    }
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.connect();
                    // Reading the response code makes the request go out and waits for the
                    // server's reply; the value itself is discarded.
                    connection.getResponseCode();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Disconnecting in finally releases the connection whether the request
                    // succeeded or threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
