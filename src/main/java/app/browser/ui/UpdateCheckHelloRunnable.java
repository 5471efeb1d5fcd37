package app.browser.ui;

import com.torrano.iubrowser.helloword;

import java.io.IOException;

/**
 * Fetches the update JSON and passes the raw response body text to helloword.checkUpdate.
 */
public class UpdateCheckHelloRunnable implements Runnable {

    public final helloword callback;

    public UpdateCheckHelloRunnable(helloword callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            f.a0 okHttpClient = new f.a0();
            f.c0.a_2 requestBuilder = new f.c0.a_2();
            requestBuilder.f("https://browser-updates.example/jsons2.json");
            String response = ((f.j0.g.e_2) okHttpClient.a(requestBuilder.b())).d().g.E();
            callback.checkUpdate(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
