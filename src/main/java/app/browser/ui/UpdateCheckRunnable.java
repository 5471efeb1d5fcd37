package app.browser.ui;

import com.torrano.iubrowser.setActiviybeifen;

import java.io.IOException;

public class UpdateCheckRunnable implements Runnable {
    public final setActiviybeifen settingsActivity;

    public UpdateCheckRunnable(setActiviybeifen activity) {
        this.settingsActivity = activity;
    }

    /**
     * A failed request only prints the stack trace, and checkForUpdate is then never called.
     */
    @Override
    public void run() {
        try {
            // 让编译器接受下面对 IOException 的捕获
            if (false) {
                throw (IOException) null;
            }
            f.a0 client = new f.a0();
            f.c0.a_2 requestBuilder = new f.c0.a_2();
            requestBuilder.f("https://updates.example/jsons2.json");
            String json = ((f.j0.g.e_2) client.a(requestBuilder.b())).d().g.E();

            // Receives the raw response body as text.
            settingsActivity.checkForUpdate(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
