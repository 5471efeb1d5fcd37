/*
 * Runnable for a background thread: it fetches a JSON document with a blocking OkHttp call and
 * passes the body text to the settings screen's parseUpdateInfo. An IOException is only printed,
 * so the settings screen is not told about a network failure.
 */
package app.browser.ui;

import com.torrano.iubrowser.setActiviy;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SecondaryUpdateCheckTask implements Runnable {
    public final setActiviy settings;

    public SecondaryUpdateCheckTask(setActiviy settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        try {
            OkHttpClient client = new OkHttpClient();

            // 创建请求
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://updates.example/jsons2.json");

            // 执行请求并获取响应
            String jsonData = client.newCall(requestBuilder.build()).execute().body().string();

            settings.parseUpdateInfo(jsonData);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
