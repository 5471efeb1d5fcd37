/*
 * Fetches a JSON document over HTTPS with OkHttp and passes the body text to the activity's
 * parsePluginUpdateInfo. run blocks on the network, so it must run off the main thread. On an
 * IOException the trace is printed and nothing is parsed.
 */
package app.browser.ui;

import com.torrano.iubrowser.setActiviychajian;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UpdateCheckTask2 implements Runnable {
    public final setActiviychajian activity;

    public UpdateCheckTask2(setActiviychajian setactiviychajian) {
        this.activity = setactiviychajian;
    }

    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url("https://" + "updates.example/" + "jsons2.json");
            // execute is synchronous; string() reads the whole body and closes it.
            String responseBody = client.newCall(builder.build()).execute().body().string();
            this.activity.parsePluginUpdateInfo(responseBody);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
