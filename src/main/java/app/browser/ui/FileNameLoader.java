/*
 * Background task that works out a download's file name and shows it in a TextView. It sends a GET
 * request with 8-second connect and read timeouts, prefers the filename= part of the
 * Content-Disposition header, and otherwise falls back to the last path segment of the
 * connection's URL. The name is posted with runOnUiThread because views may only be changed on
 * that thread. A non-200 response or any exception leaves the text unchanged.
 */
package app.browser.ui;

import android.widget.TextView;

import com.torrano.iubrowser.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class FileNameLoader implements Runnable {
    public final MainActivity activity;
    public final String url;
    public final TextView view;

    public FileNameLoader(MainActivity activity, String customDownloadUrl, TextView textView) {
        this.activity = activity;
        this.url = customDownloadUrl;
        this.view = textView;
    }

    @Override
    public void run() {
        try {
            URL address = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) address.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(8 * 1000);
            conn.setReadTimeout(8 * 1000);
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String filename;
                String content_disp = conn.getHeaderField("Content-Disposition");
                if (content_disp == null || content_disp.indexOf("filename=") == -1) {
                    //通过url获取文件名
                    String path = conn.getURL().getFile();
                    // getURL is read after the response arrives, so it can differ from the
                    // requested URL if redirects were followed; for example, a path of
                    // /files/app.apk?v=2 gives the segment app.apk?v=2 and the name app.apk.
                    String lastSegment = path.substring(path.lastIndexOf("/") + 1);
                    if (lastSegment.indexOf("?") != -1) {
                        filename = lastSegment.substring(0, lastSegment.indexOf("?"));
                    } else {
                        filename = lastSegment;
                    }
                } else {
                    //通过Content-Disposition获取文件名
                    String key = "filename=";
                    int location = content_disp.indexOf(key);
                    // Everything after filename= is taken, URL-decoded as UTF-8 and stripped of
                    // quotes; for example, filename="a%20b.zip" becomes a b.zip.
                    String encodedName = content_disp.substring(location + key.length());
                    filename = URLDecoder.decode(encodedName, "UTF-8").replaceAll("\"", "");
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        view.setText(filename);
                    }
                });
            }
            conn.disconnect();
        } catch (Exception e) {
        }
    }
}
