/*
 * Runnable that downloads a JSON configuration document from the same address PrivacyConfigLoader
 * uses and passes the body string to activity.checkUpdate. The request is synchronous, so run()
 * belongs on a background thread.
 */
package app.browser.ui;

import com.torrano.iubrowser.setActiviyyinsiheanquan;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SecurityConfigLoader implements Runnable {
    public final setActiviyyinsiheanquan activity;
    public SecurityConfigLoader(setActiviyyinsiheanquan activity) {
        this.activity = activity;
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

                activity.checkUpdate(Json);
            } catch (IOException e) {
                // A network or read failure only prints the stack trace, and checkUpdate is
                // skipped.
                e.printStackTrace();
            }

    }
}
