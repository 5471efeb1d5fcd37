/*
 * Long-pressing a download row opens a centered dialog with two actions for that entry. Copy puts
 * the URL, cut before any "份数" marker, on the clipboard. Delete removes the file named by the
 * entry's title from the public Downloads folder and deletes the xiazai row whose id equals the
 * entry's group field. It also drops the URL from MainActivity.downloadQueue and stops either
 * download service running that URL, as a tap does in DownloadItemClick.
 */
package app.browser.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.downloadService;
import com.torrano.iubrowser.downloadService2;
import com.torrano.iubrowser.xiazaiActivity;

import java.io.File;

import app.shared.view.util.ViewUtils;

public class DownloadItemLongClick implements View.OnLongClickListener {
    public final DownloadAdapter adapter;
    public final ViewGroup parent;
    public final DownloadAdapter.DownloadViewHolder holder;

    public DownloadItemLongClick(DownloadAdapter adapter, DownloadAdapter.DownloadViewHolder holder, ViewGroup parent) {
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View v1) {
        // pos and item are captured by both button listeners, so they act on the entry that was
        // long-pressed even if the list changes before a button is tapped.
        final int pos = this.holder.getAdapterPosition();
        final DownloadEntry item = adapter.items.get(pos);
        ((Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(10L);
        final Dialog dialog = new Dialog(adapter.context, R.style.tanchu2);
        LinearLayout dialog_layout = (LinearLayout) LayoutInflater.from(adapter.context).inflate(R.layout.xiazaichangan, (ViewGroup) null);
        Button btn_copy = (Button) dialog_layout.findViewById(R.id.bu1);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) DownloadItemLongClick.this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                String fullUrl = item.url;
                // Everything from the first "份数" on is cut: "x/f.zip份数3" is copied as "x/f.zip".
                // Without the marker the whole URL is copied.
                int pipeIndex = fullUrl.indexOf("份数");
                if (pipeIndex != -1) {
                    String str = fullUrl.substring(fullUrl.indexOf("份数"));
                    fullUrl = fullUrl.substring(0, fullUrl.indexOf("份数"));
                }

                    // The clip has a null label and holds only the URL text.
                    ClipData clip = ClipData.newPlainText((CharSequence) null, fullUrl);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(DownloadItemLongClick.this.parent.getContext(), "已复制" + "\n" + fullUrl, Toast.LENGTH_SHORT).show();
                    dialog.cancel();
            }
        });
        Button btn_delete = (Button) dialog_layout.findViewById(R.id.bu2);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                String fullUrl = item.url;
                int pipeIndex = fullUrl.indexOf("份数");
                if (pipeIndex != -1) {
                    String str = fullUrl.substring(fullUrl.indexOf("份数"));
                    fullUrl = fullUrl.substring(0, fullUrl.indexOf("份数"));
                    String segment = str.substring(2);
                }
                if (fullUrl.indexOf("?") != -1) {
                    fullUrl = fullUrl.substring(0, fullUrl.indexOf("?"));
                }
                String substring = fullUrl.substring(fullUrl.lastIndexOf("/") + 1);
                // As in DownloadItemClick, the file is found by title, not by URL.
                String fileName = item.title;
                String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                File file = new File(downloadDir + "/" + fileName);
                if (file.exists()) {
                    file.delete();
                }
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(v2.getContext(), "myiusql.db", null);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The row is matched on item.group, not item.id; in DownloadItemClick, id selects
                // the tap action.
                db.delete("xiazai", "id=?", new String[]{item.group + ""});
                // Closing the helper also closes the database it opened.
                dbHelper.close();

                // Only the first equal URL in the queue is removed.
                if (MainActivity.downloadQueue.contains(item.url)) {
                    MainActivity.downloadQueue.remove(item.url);
                }

                // State 1 with the same URL means service 1 is running this entry, so it is
                // stopped and its size counter reset.
                if (downloadService.currentUrl != null && downloadService.currentUrl.equals(item.url) && downloadService.downloadState == 1) {
                    DownloadTask task = xiazaiActivity.downloadBinder.getService().downloadTask;
                    if (task != null) {
                        downloadService.downloadState = 0;
                        // flag the running task so it stops
                        task.cancelled = true;
                    }
                    DownloadAdapter.lastDownloadedSize = 0;
                }
                // Same stop for service 2, with its own state flag and counter.
                if (downloadService2.currentUrl != null && downloadService2.currentUrl.equals(item.url) && downloadService2.downloadState == 1) {
                    DownloadTask task = xiazaiActivity.downloadBinder2.getService().downloadTask;
                    if (task != null) {
                        downloadService2.downloadState = 0;
                        task.cancelled = true;
                    }
                    DownloadAdapter.lastDownloadedSize2 = 0;
                }
                // The toast shows the File's full path, the string form of File.
                Toast.makeText(parent.getContext(), "已删除" + "\n" + file, Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        //唤出弹窗
        dialog.setContentView(dialog_layout);
        // 17 is Gravity.CENTER.
        dialog.getWindow().setGravity(17);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // -2 is WRAP_CONTENT, so the dialog fits its layout in both directions.
        lp.width = -2;
        lp.height = -2;
        ViewUtils.showDialog(dialog, lp);
        // Returning false leaves the long press unconsumed, so Android still performs a click on
        // release and a click listener on the same view may also run.
        return false;
    }
}
