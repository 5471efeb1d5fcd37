/*
 * Runnable that fetches a JSON document over HTTP with OkHttp and hands the body text to
 * host.checkUpdates. execute() blocks, so run() must be called off the Android main thread.
 */
package app.browser.ui;

import com.torrano.iubrowser.xieyi;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PrivacyConfigLoader implements Runnable {
    public final xieyi host;

    public PrivacyConfigLoader(xieyi host) {
        this.host = host;
    }

    @Override
    public void run() {

            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url("https://config.example/jsons2.json")
                        .build();
                Response response = client.newCall(request).execute();
                String Json = response.body().string();

                host.checkUpdates(Json);
            } catch (IOException e) {
                // On an IOException the trace is printed and checkUpdates is not called.
                e.printStackTrace();
            }

    }
}
