package app.browser.ui;

import com.torrano.iubrowser.setActiviy;

import java.io.IOException;

/**
 * Fetches the second update JSON and passes the raw body to parseUpdateInfo on this same thread,
 * not the UI thread.
 */
public class SecondaryUpdateCheckTask implements Runnable {
    public final setActiviy settings;

    public SecondaryUpdateCheckTask(setActiviy settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        // Only IOException is caught; any other exception leaves run() uncaught.
        try {
            // 下面的调用未声明 IOException，保证 catch 可以编译
            if (false) {
                throw (IOException) null;
            }
            f.a0 client = new f.a0();

            // 创建请求
            f.c0.a_2 requestBuilder = new f.c0.a_2();
            requestBuilder.f("https://updates.example/jsons2.json");

            // 执行请求并获取响应
            String jsonData = ((f.j0.g.e_2) client.a(requestBuilder.b())).d().g.E();

            settings.parseUpdateInfo(jsonData);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
