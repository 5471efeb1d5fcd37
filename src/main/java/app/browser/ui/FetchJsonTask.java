/*
 * Runnable that builds a request for a fixed URL through the f classes and passes the string
 * obtained from the call chain to the activity's checkVersionUpdate. It works on whatever thread
 * runs it.
 */
package app.browser.ui;

import com.torrano.iubrowser.cunchu;

import java.io.IOException;

public class FetchJsonTask implements Runnable {
    public FetchJsonTask(cunchu activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try
        {
            f.a0 httpClient = new f.a0();
            f.c0.a_2 requestBuilder = new f.c0.a_2();
            requestBuilder.f("https://updates.example/jsons2.json");
            String responseBody = ((f.j0.g.e_2) httpClient.a(requestBuilder.b())).d().g.E();

            activity.checkVersionUpdate(responseBody);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    public final cunchu activity;
}
