/*
 * Runnable for a background thread that downloads a JSON document with a blocking OkHttp call and
 * passes the body text to MainActivity.handleUpdateInfo. An IOException is only printed, so the
 * activity is not told about a network failure.
 */
package app.browser.ui;

import com.torrano.iubrowser.MainActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UpdateCheckTask implements Runnable {
    public final MainActivity activity;

    public UpdateCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();

            // 创建请求
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://updates.example/jsons.json");

            // 执行请求并获取响应
            String jsonData = client.newCall(requestBuilder.build()).execute().body().string();

            activity.handleUpdateInfo(jsonData);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
