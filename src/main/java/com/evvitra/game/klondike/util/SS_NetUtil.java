package com.evvitra.game.klondike.util;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SS_NetUtil {

    private static final String urlAddress1 = "http://203.0.113.10/cgi-bin/solitaire/deal.py?method=submit&game=klondike1&layout=";
    private static final String urlAddress3 = "http://203.0.113.10/cgi-bin/solitaire/deal.py?method=submit&game=klondike3&layout=";
    static URL sURL;
    static HttpURLConnection mConnection;

    /**
     * Returns at once and starts a new thread for each call. The layout string is appended to the
     * URL as given, and failures are only printed.
     */
    public static void SS_uploadShuffleData(boolean threeMode, String shuffleData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL sURL;
                HttpURLConnection mConnection = null;
                try {
                    if (threeMode) {
                        sURL = new URL(urlAddress3 + shuffleData);
                    } else {
                        sURL = new URL(urlAddress1 + shuffleData);
                    }
                    mConnection = (HttpURLConnection) sURL.openConnection();
                    mConnection.setRequestMethod("POST");
                    mConnection.connect();
                    // Reading the response code sends the request and waits for the reply. The
                    // value itself is ignored.
                    mConnection.getResponseCode();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mConnection != null) {
                        mConnection.disconnect();
                    }
                }
            }
        }).start();
    }
}
