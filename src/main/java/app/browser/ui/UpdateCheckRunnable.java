/*
 * Fetches a JSON document with OkHttp's blocking execute and hands the body string to the
 * activity's checkForUpdate. On an IOException the trace is only printed and checkForUpdate is not
 * called.
 */
package app.browser.ui;

import com.torrano.iubrowser.setActiviybeifen;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UpdateCheckRunnable implements Runnable {
    public final setActiviybeifen settingsActivity;

    public UpdateCheckRunnable(setActiviybeifen activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://updates.example/jsons2.json");
            // execute blocks until the response arrives, which is why this runs as a Runnable
            // rather than on the main thread.
            String json = client.newCall(requestBuilder.build()).execute().body().string();

            settingsActivity.checkForUpdate(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
