/*
 * Runs one download at a time as a bound foreground service, reporting through notification 1 and
 * taking follow-up links from the shared MainActivity.downloadQueue. A client binds, receives
 * DownloadBinder from onBind and calls startDownload, which runs a DownloadTask on the thread pool
 * with callback as its listener. onProgress refreshes the notification. Each finishing event
 * clears downloadTask, posts a final notification and then starts the queue head, if there is one,
 * so queued links run one after another. The static progress, downloadState and currentUrl fields
 * let other classes read the live state.
 */
package com.torrano.iubrowser;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.torrano.iu.R;

import app.common.util.helper.ViewUtils;
import app.browser.ui.DownloadCallback;
import app.browser.ui.DownloadTask;
import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.DownloadAdapter;

import java.io.File;

public class downloadService extends Service {
    /**
     * The running task, or null when idle. startDownload only starts work while it is null, and
     * every finishing handler resets it before taking the next queued link.
     */
    public DownloadTask downloadTask;
    public AppDatabaseHelper dbHelper;
    /**
     * Last percent passed to onProgress, reset to 0 on success. It is static, so it can be read
     * without holding the service.
     */
    public static int progress;
    /**
     * Link of the current task. onSuccess uses it to find the database row to mark, and
     * getDownloadedSize derives the local file name from it.
     */
    public String url;
    /**
     * Set to 1 while a task runs and to 0 once it finishes, fails, pauses or is canceled.
     */
    public static int downloadState;
    public static String currentUrl;

    /**
     * Receives the task's events. downloadTask was just set to null in each finishing handler, so
     * their shared tail starts the queue head whenever MainActivity.downloadQueue is not empty.
     */
    public DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onCanceled() {
            downloadTask = null;
            // Leaves the foreground state and removes notification 1, since nothing is running
            // now.
            stopForeground(true);
            downloadState = 0;
            if (downloadTask == null && MainActivity.downloadQueue.size() != 0) {
                String u = MainActivity.downloadQueue.get(0);//如果没下载的话，就作为下一次下载任务
                downloadState = 1;
                url = u;
                currentUrl = u;
                downloadTask = new DownloadTask(callback);
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                // The link was read into u before this removal, so the link that was started and
                // the link that is removed are the same one.
                MainActivity.downloadQueue.remove(0);
                // Reuses id 1, so the new task's notification replaces whatever message the
                // service showed last.
                startForeground(1, buildNotification(downloadService.this, "下载中",0));
            }
            Toast.makeText(downloadService.this, "取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed() {
            downloadState = 0;
            downloadTask = null;
            stopForeground(true);
            // Posted after stopForeground, so the failure message stays visible and, with percent
            // -1, has no bar. If a queued link starts below, startForeground with the same id
            // overwrites it.
            getNotificationManager().notify(1, buildNotification(downloadService.this, "下载失败。。。。",-1));
            if (downloadTask == null && MainActivity.downloadQueue.size() != 0) {
                String u = MainActivity.downloadQueue.get(0);//如果没下载的话，就作为下一次下载任务
                downloadState = 1;
                url = u;
                currentUrl = u;
                downloadTask = new DownloadTask(callback);
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                MainActivity.downloadQueue.remove(0);
                startForeground(1, buildNotification(downloadService.this, "下载中",0));
            }
        }

        @Override
        public void onPaused() {//暂停
            downloadState = 0;
            downloadTask = null;
            // Unlike cancel and failure, pausing keeps the service in the foreground and only
            // changes notification 1 to the paused text.
            getNotificationManager().notify(1, buildNotification(downloadService.this, "暂停中。。。。",-1));
            if (downloadTask == null && MainActivity.downloadQueue.size() != 0) {
                String u = MainActivity.downloadQueue.get(0);//如果没下载的话，就作为下一次下载任务
                downloadState = 1;
                url = u;
                currentUrl = u;
                downloadTask = new DownloadTask(callback);
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                MainActivity.downloadQueue.remove(0);
                startForeground(1, buildNotification(downloadService.this, "下载中",0));
            }
        }

        @Override
        public void onSuccess() {
            progress = 0;
            DownloadAdapter.lastProgress = 0.0;
            downloadState = 0;
            //下载后，更新数据库中该链接的记录
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("isok", 2);
            // Sets isok to 2 on the finished link's row in xiazai. This runs before the queue step
            // overwrites url; otherwise the next link's row would be marked.
            db.update("xiazai", values, "url=?", new String[]{url});
            downloadTask = null;
            stopForeground(true);
            getNotificationManager().notify(1, buildNotification(downloadService.this, "下载完成！",-1));
            if (downloadTask == null && MainActivity.downloadQueue.size() != 0) {
                String u = MainActivity.downloadQueue.get(0);//如果没下载的话，就作为下一次下载任务
                downloadState = 1;
                url = u;
                downloadTask = new DownloadTask(callback);
                currentUrl = url;
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                MainActivity.downloadQueue.remove(0);
                startForeground(1, buildNotification(downloadService.this, "下载中",0));
            }
        }

        @Override
        public void onProgress(int percent) {
            // Rebuilds notification 1 in place. For percent 37 the text reads "37%" and the bar
            // stands at 37 of 100.
            getNotificationManager().notify(1, buildNotification(downloadService.this, "下载中...",percent));
            progress=percent;
        }
    };

    /**
     * The one binder returned to every client by onBind, so all bound clients reach this same
     * instance.
     */
    public DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {

        public downloadService getService() {
            return downloadService.this;
        }

        /**
         * Returns the current byte size of url's file in the public Downloads directory, or 0 if
         * the file does not exist yet.
         */
        public double getDownloadedSize() {
            String filePath = url;
            String copyNumber = null;
            double downloadedBytesSum = 0;
            File file;
            String fileName;
           if (filePath.indexOf("份数") != -1) {//判断是否需要创建多文件目录
               String copySuffix = filePath.substring(filePath.indexOf("份数"));
               filePath = filePath.substring(0, filePath.indexOf("份数"));
                copyNumber = copySuffix.substring(2);
            }
                if (filePath.indexOf("?") != -1) {//去除链接中的参数
                    filePath=filePath.substring(0,filePath.indexOf("?"));
                }
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);//正常情况下获取文件名
            if (copyNumber != null) {
                // With a copy number, ViewUtils.buildFileName derives that copy's own file name
                // from the plain one.
                fileName = ViewUtils.buildFileName(copyNumber, fileName);
            }
                String directory = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getPath();
                file = new File(ViewUtils.concat(directory, "/", fileName));
            if (file.exists()) {
                // A 1048576-byte file returns 1048576.0.
                downloadedBytesSum = file.length();
            }
            return downloadedBytesSum;
        }

        public void startDownload(String realUrl) {
            // A request made while a task runs is dropped without notice. Within this service,
            // later links start only from the queue in callback.
            if (downloadTask == null) {
               downloadState = 1;
                url = realUrl;
                currentUrl = url;
                downloadTask = new DownloadTask(callback);
               downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                // Shows notification 1 at 0% while moving the service into the foreground for the
                // task's duration.
                startForeground(1, buildNotification(downloadService.this, "下载中",0));
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * On Android 8.0 and later, registers low-importance channel "ass" before returning the system
     * manager; buildNotification posts to this channel.
     */
    public final NotificationManager getNotificationManager() {
        NotificationManager manager;
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel;
            String CHANNEL_ID = "ass";
            notificationChannel = new NotificationChannel(
                    CHANNEL_ID, "下载通知服务", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
        }
        return manager;
    }

    /**
     * Tapping the notification opens xiazaiActivity. A negative percent gives a title-only
     * message, while 0 to 100 adds "n%" text and a determinate bar out of 100.
     */
    public static Notification buildNotification(downloadService context, String title, int percent) {
        String CHANNEL_ID = "ass";
        PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, xiazaiActivity.class), 0);
        NotificationCompat.Builder builder=new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentIntent(pi);
        builder.setContentTitle(title);
        builder.setContentText(null);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        if(percent>=0) {
            builder.setContentText(percent + "%");
            builder.setProgress(100, percent, false);
        }
        return builder.build();
    }

    @Override
    public void onCreate() {
        // Called only so the channel exists before any startForeground.
        getNotificationManager();
        // Opens "myiusql.db", the database onSuccess writes to.
        dbHelper=new AppDatabaseHelper(this, "myiusql.db", null);
    }
}
