package app.browser.ui;

import com.torrano.iubrowser.errors;

import java.io.IOException;

/**
 * Fetches the update JSON and passes the raw response body text to errors.checkUpdates.
 */
public class UpdateCheckErrorsRunnable implements Runnable {

    public final errors callback;

    public UpdateCheckErrorsRunnable(errors callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            f.a0 okHttpClient = new f.a0();
            f.c0.a_2 requestBuilder = new f.c0.a_2();
            requestBuilder.f("https://browser-updates.example/jsons2.json");
            String rsp = ((f.j0.g.e_2) okHttpClient.a(requestBuilder.b())).d().g.E();
            callback.checkUpdates(rsp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
