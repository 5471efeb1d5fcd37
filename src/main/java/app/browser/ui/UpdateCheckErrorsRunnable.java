/*
 * Fetches a fixed JSON URL with a blocking OkHttp call and passes the body text to
 * errors.checkUpdates. Because execute() blocks, it must run off the main thread. On an
 * IOException the trace is printed and the callback is not called.
 */
package app.browser.ui;

import com.torrano.iubrowser.errors;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UpdateCheckErrorsRunnable implements Runnable {

    public final errors callback;

    public UpdateCheckErrorsRunnable(errors callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://browser-updates.example/jsons2.json");
            String rsp = okHttpClient.newCall(requestBuilder.build()).execute().body().string();
            callback.checkUpdates(rsp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
