/*
 * Handles a tap on a download row, choosing an action by the entry's id field. Id 2 opens the file
 * in the public Downloads folder with a view intent. Id 0 either pauses the entry or queues it.
 * Pausing removes the URL from the static MainActivity.downloadQueue and, for each of the two
 * download services running that URL, sets its state to 0 and sets the task's cancelled flag.
 * Queuing appends the URL, then hands the queue head to each service whose downloadTask is null.
 * Any other id only gives the vibration.
 */
package app.browser.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.downloadService;
import com.torrano.iubrowser.downloadService2;
import com.torrano.iubrowser.xiazaiActivity;

import java.io.File;

public class DownloadItemClick implements View.OnClickListener {
    public final DownloadAdapter adapter;
    public final ViewGroup parent;
    public final DownloadAdapter.DownloadViewHolder holder;

    public DownloadItemClick(DownloadAdapter adapter, DownloadAdapter.DownloadViewHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();
        DownloadEntry item = adapter.items.get(pos);
        ((Vibrator) this.adapter.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10L);
        int taskId = item.id;
        if (taskId == 2) {
            String fullUrl = item.url;
            int pipeIndex = fullUrl.indexOf("份数");
            if (pipeIndex != -1) {
                String str = fullUrl.substring(fullUrl.indexOf("份数"));
                fullUrl = fullUrl.substring(0, fullUrl.indexOf("份数"));
                String str3 = str.substring(2);
            }
            if (fullUrl.indexOf("?") != -1) {
                fullUrl = fullUrl.substring(0, fullUrl.indexOf("?"));
            }
            String str4 = fullUrl.substring(fullUrl.lastIndexOf("/") + 1);

            String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            String fileName = item.title;

            Context context = adapter.context;
            // The file is found by the entry's title, not its URL: title "a.apk" gives the
            // Downloads path followed by "/a.apk".
            String filePath = downloadDir + "/" + fileName;
            try {
                Intent intent = new Intent();
                // NEW_TASK lets the adapter's context start an activity even if that context is
                // not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(adapter.context, "com.torrano.iu", new File(filePath)), MimeTypeUtil.getMimeType(filePath));
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), MimeTypeUtil.getMimeType(filePath));
                }
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "未找到相关app！", Toast.LENGTH_SHORT).show();
            }
        } else if (taskId == 0) {
            // Stays true only if none of the three pause checks below matches; true then means the
            // URL gets queued.
            boolean shouldToast = true;
            // remove(Object) takes out the first equal URL only.
            if (MainActivity.downloadQueue.contains(item.url)) {
                MainActivity.downloadQueue.remove(item.url);
                Toast.makeText(this.parent.getContext(), "已暂停！", Toast.LENGTH_SHORT).show();
                shouldToast = false;
            }
            // State 1 with the same URL means service 1 is running this entry.
            if (downloadService.currentUrl != null && downloadService.currentUrl.equals(item.url) && downloadService.downloadState == 1) {
                DownloadTask task = xiazaiActivity.downloadBinder.getService().downloadTask;
                if (task != null) {
                    downloadService.downloadState = 0;
                    // flag the running task so it stops
                    task.cancelled = true;
                }
                shouldToast = false;
                // Service 1's remembered size in DownloadAdapter is reset to 0.
                DownloadAdapter.lastDownloadedSize = 0;
                Toast.makeText(this.parent.getContext(), "已暂停！", Toast.LENGTH_SHORT).show();
            }

            // The same check for service 2, with its own binder, state flag and size counter.
            if (downloadService2.currentUrl != null && downloadService2.currentUrl.equals(item.url) && downloadService2.downloadState == 1) {
                DownloadTask task = xiazaiActivity.downloadBinder2.getService().downloadTask;
                if (task != null) {
                    downloadService2.downloadState = 0;
                    task.cancelled = true;
                }
                shouldToast = false;
                DownloadAdapter.lastDownloadedSize2 = 0;
                Toast.makeText(this.parent.getContext(), "已暂停！", Toast.LENGTH_SHORT).show();
            }

            if (shouldToast) {
                Toast.makeText(this.parent.getContext(), "已加入下载列队！", Toast.LENGTH_SHORT).show();
                MainActivity.downloadQueue.add(item.url);
                downloadService.DownloadBinder downloadBinder = xiazaiActivity.downloadBinder;
                // An idle service takes the queue head, not this item. For example, the queue
                // holds "a" and "b" is tapped, giving "a","b": service 1, if idle, takes "a" and
                // leaves "b"; service 2, if idle, then takes "b".
                if (downloadBinder.getService().downloadTask == null && MainActivity.downloadQueue.size() != 0) {
                    String str1 = MainActivity.downloadQueue.get(0);
                    // State and currentUrl are set before the task starts, so the pause checks
                    // above can match this URL.
                    downloadService.downloadState = 1;
                    downloadBinder.getService().url = str1;
                    downloadBinder.getService().downloadTask = new DownloadTask(downloadBinder.getService().callback);
                    String str2 = downloadBinder.getService().url;
                    downloadService.currentUrl = str2;
                    // THREAD_POOL_EXECUTOR lets this task run alongside the other service's task;
                    // plain execute would run AsyncTasks one after another.
                    downloadBinder.getService().downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str2);
                    // The argument is an int, so this removes by index: the head just started.
                    MainActivity.downloadQueue.remove(0);
                    // Notification id 1 here and 2 for service 2 keep the two notifications apart.
                    downloadBinder.getService().startForeground(1, downloadService.buildNotification(downloadBinder.getService(), "下载中", 0));
                }

                downloadService2.DownloadBinder2 downloadBinder2 = xiazaiActivity.downloadBinder2;
                // The size is checked again because service 1 may just have taken the only entry.
                if (downloadBinder2.getService().downloadTask == null && MainActivity.downloadQueue.size() != 0) {
                    String str1 = MainActivity.downloadQueue.get(0);
                    downloadService2.downloadState = 1;
                    downloadBinder2.getService().url = str1;
                    downloadBinder2.getService().downloadTask = new DownloadTask(downloadBinder2.getService().callback);
                    String str2 = downloadBinder2.getService().url;
                    downloadService2.currentUrl = str2;
                    downloadBinder2.getService().downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str2);
                    MainActivity.downloadQueue.remove(0);
                    downloadBinder2.getService().startForeground(2, downloadService2.buildNotification(downloadBinder2.getService(), "下载中", 0));
                }
            }
        }
    }
}
