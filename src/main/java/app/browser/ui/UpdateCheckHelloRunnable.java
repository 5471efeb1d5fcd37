/*
 * Fetches a fixed JSON URL with a blocking OkHttp call and hands the body text to
 * helloword.checkUpdate. Because execute() blocks, it must run off the main thread. On an
 * IOException the stack trace is printed and the callback is skipped.
 */
package app.browser.ui;

import com.torrano.iubrowser.helloword;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UpdateCheckHelloRunnable implements Runnable {

    public final helloword callback;

    public UpdateCheckHelloRunnable(helloword callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://browser-updates.example/jsons2.json");
            String response = okHttpClient.newCall(requestBuilder.build()).execute().body().string();
            callback.checkUpdate(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
