package app.browser.ui;

import com.torrano.iubrowser.setActiviychajian;

import java.io.IOException;

/**
 * Fetches jsons2.json from updates.example over https and passes the raw body to
 * parsePluginUpdateInfo. On IOException it only logs the stack trace.
 */
public class UpdateCheckTask2 implements Runnable {
    public final setActiviychajian activity;

    public UpdateCheckTask2(setActiviychajian setactiviychajian) {
        this.activity = setactiviychajian;
    }

    @Override
    public void run() {
        try {
            f.a0 client = new f.a0();
            f.c0.a_2 builder = new f.c0.a_2();
            builder.f("https://" + "updates.example/" + "jsons2.json");
            String responseBody = ((f.j0.g.e_2) client.a(builder.b())).d().g.E();
            this.activity.parsePluginUpdateInfo(responseBody);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
