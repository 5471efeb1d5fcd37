/*
 * Handles the confirm button of a download dialog. Nothing happens until the file-name view holds
 * a real name. It then picks a free name in the public Downloads directory and records the
 * download in the xiazai table. The download starts on the first idle of two download services, or
 * its URL is queued in MainActivity.downloadQueue when both are busy. The dialog is cancelled at
 * the end in every case.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.downloadService;
import com.torrano.iubrowser.downloadService2;

import app.common.view.util.ViewUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

// 下载按钮点击事件
public class DownloadClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Its text is both the readiness flag, since it holds a placeholder while the name is
     * resolved, and the file name to save under.
     */
    public final TextView fileNameView;
    public final String url;
    /**
     * Byte count, stored in the size column as whole megabytes by integer division.
     */
    public final long size;
    public final SQLiteDatabase database;
    public final Dialog dialog;

    public DownloadClickListener(MainActivity activity, TextView fileNameView, String url, long size, SQLiteDatabase database, Dialog dialog) {
        this.activity = activity;
        this.fileNameView = fileNameView;
        this.url = url;
        this.size = size;
        this.database = database;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // While the placeholder is shown the click only raises a toast; no row is written, and the
        // dialog still closes at the end.
        if (fileNameView.getText().toString().equals("文件名加载中")) {
            Toast.makeText(activity, "正在解析文件，请稍等！", Toast.LENGTH_SHORT).show();
        } else {
            String str = url;
            String baseUrl = str;
            if (baseUrl.indexOf("?") != -1) {
                baseUrl = baseUrl.substring(0, baseUrl.indexOf("?"));
            }
            // 结果未被使用
            baseUrl.substring(baseUrl.lastIndexOf("/") + 1);

            // 读取文件名并查找未被占用的文件名
            String fileName = fileNameView.getText().toString();
            // Candidate path is the public Downloads directory path, then "/", then the name.
            File file = new File(ViewUtils.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), "/", fileName));
            String numberedName = null;
            // When the first name is free, i stays 0 and numberedName stays null, and the branch
            // below uses fileName.
            int i = 0;
            // The counter prefix goes before the whole name, extension included. Example: with
            // a.apk and (1)a.apk present the loop runs twice, i ends at 2 and numberedName is
            // "(2)a.apk".
            while (file.exists()) {
                i++;
                numberedName = "(" + i + ")" + fileName;
                file = new File(ViewUtils.concat(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), "/", numberedName));
            }

            // 文件名是否重复
            if (i == 0) {
                // 文件名不重复
                if (downloadService.downloadState == 0) {
                    ContentValues values = new ContentValues();
                    values.put("name", fileName);
                    values.put("url", str);
                    Date currentTime = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    values.put("time", formatter.format(currentTime));
                    // Integer division: 5,000,000 bytes gives 4882 then 4, and anything under 1
                    // MiB is stored as 0.
                    values.put("size", (size / 1024 / 1024));
                    values.put("isok", 0);
                    database.insert("xiazai", null, values);
                    activity.downloadBinder.startDownload(str);
                } else if (downloadService2.downloadState == 0) {
                    ContentValues values = new ContentValues();
                    values.put("name", fileName);
                    values.put("url", str);
                    Date currentTime = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    values.put("time", formatter.format(currentTime));
                    values.put("size", (size / 1024 / 1024));
                    values.put("isok", 0);
                    database.insert("xiazai", null, values);
                    activity.downloadBinder2.startDownload(str);
                } else {

                    // The contains check keeps a URL from being queued and recorded twice while
                    // both services are busy. The toast below still shows when the URL was already
                    // queued.
                    if (!MainActivity.downloadQueue.contains(str)) {
                        ContentValues values = new ContentValues();
                        values.put("name", fileName);
                        values.put("url", str);
                        Date currentTime = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        values.put("time", formatter.format(currentTime));
                        values.put("size", (size / 1024 / 1024));
                        values.put("isok", 0);
                        database.insert("xiazai", null, values);
                        MainActivity.downloadQueue.add(str);

                    }
                    // The toast is made with empty text and then given its message with setText.
                    Toast toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
                    toast.setText("已加入下载列队！");
                    toast.show();


                }
            } else {
                // 文件名重复
                String newUrl = str + "份数(" + i + ")";
                if (downloadService.downloadState == 0) {
                    ContentValues values = new ContentValues();
                    values.put("name", numberedName);
                    values.put("url", newUrl);
                    Date currentTime = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    values.put("time", formatter.format(currentTime));
                    values.put("size", (size / 1024 / 1024));
                    values.put("isok", 0);
                    database.insert("xiazai", null, values);
                    activity.downloadBinder.startDownload(newUrl);
                } else if (downloadService2.downloadState == 0) {
                    ContentValues values = new ContentValues();
                    values.put("name", numberedName);
                    values.put("url", newUrl);
                    Date currentTime = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    values.put("time", formatter.format(currentTime));
                    values.put("size", (size / 1024 / 1024));
                    values.put("isok", 0);
                    database.insert("xiazai", null, values);
                    activity.downloadBinder2.startDownload(newUrl);
                } else {
                    // The duplicate check is done on the suffixed URL, the same string that is
                    // queued.
                    if (!MainActivity.downloadQueue.contains(newUrl)) {
                        ContentValues values = new ContentValues();
                        values.put("name", numberedName);
                        values.put("url", newUrl);
                        Date currentTime = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        values.put("time", formatter.format(currentTime));
                        values.put("size", (size / 1024 / 1024));
                        values.put("isok", 0);
                        database.insert("xiazai", null, values);
                        MainActivity.downloadQueue.add(newUrl);

                    }

                    Toast toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
                    toast.setText("已加入下载列队！");
                    toast.show();

                }


            }


        }
        // Reached from every branch, including the placeholder case.
        dialog.cancel();
    }
}
