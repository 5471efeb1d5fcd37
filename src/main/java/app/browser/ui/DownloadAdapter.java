/*
 * Binds a list of DownloadEntry rows into cards for a RecyclerView and, for paused entries, checks
 * two download services to show live progress. onCreateViewHolder inflates each card and wires
 * click and long-click handlers. onBindViewHolder resets the card, then picks the detail text from
 * the entry's id, the static MainActivity.downloadQueue, and the static currentUrl, downloadState
 * and progress of downloadService and downloadService2. Speed figures rely on static fields that
 * carry the last progress from one bind to the next, so every adapter instance shares them.
 */
package app.browser.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.downloadService;
import com.torrano.iubrowser.downloadService2;
import com.torrano.iubrowser.xiazaiActivity;

import java.text.DecimalFormat;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Progress percentage of downloadService seen at the previous bind of its active row; the next
     * bind subtracts it to estimate speed. Being static, it is shared by all adapter instances.
     */
    public  static  double lastProgress ;
    public  static double lastDownloadedSize;
    /**
     * Same role as lastProgress, but for downloadService2.
     */
    public  static  double lastProgress2 ;
    public  static double lastDownloadedSize2;

public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView detailView;
        public ImageButton startButton;
        public ImageButton pauseButton;
        public CardView cardView;
        public ProgressBar progressBar;
        public DownloadViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.ck名称001);
            detailView = itemView.findViewById(R.id.ck详情001);
            startButton = itemView.findViewById(R.id.ck开始001);
            pauseButton = itemView.findViewById(R.id.ck暂停001);
            cardView = itemView.findViewById(R.id.ck窗口001);
            progressBar = itemView.findViewById(R.id.ck主页进度条001);

        }
    }

    // 定义数据集合
    public List<DownloadEntry> items;

    // 构造函数
    public DownloadAdapter(List<DownloadEntry> items) {
        this.items = items;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Stored from the parent each time a holder is created, so it is null before the first
        // one.
        this.context= parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.xiazai_item, parent, false);


        DownloadViewHolder holder = new DownloadViewHolder(view);
        // Handlers are attached once per holder and receive the adapter, holder and parent rather
        // than a position, since a holder is reused for different rows.
        holder.cardView.setOnLongClickListener(new DownloadItemLongClick(this, holder,parent));

        holder.cardView.setOnClickListener(new DownloadItemClick(this, holder,parent));
        return holder;
    }



    @Override

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
            // Holders are recycled, so all three controls are hidden first and each branch below
            // shows only what it needs.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.pauseButton.setVisibility(View.GONE);
            viewHolder.startButton.setVisibility(View.GONE);
            DownloadEntry item = items.get(position);
            viewHolder.nameView.setText(item.title);
            // id 2 shows only the size; id 0 gets the paused, waiting or downloading text; any
            // other id sets no detail text here.
            if (item.id==2) {
                viewHolder.detailView.setText(item.position + "MB");
            }else if (item.id==0) {
                viewHolder.detailView.setText("暂停中         " + item.position + "MB");
                viewHolder.pauseButton.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.GONE);
                // A paused URL that is queued in downloadQueue shows as waiting instead.
                if (MainActivity.downloadQueue.contains(item.url)) {
                    viewHolder.detailView.setText("等待中         " + item.position + "MB");
                }
                // Any exception from the service checks or binders is caught and ignored, leaving
                // whatever text and visibility were set before it.
                try {
                // Live progress is shown only when this service's current URL equals the entry's
                // URL and its downloadState is 1; this overrides the paused or waiting text set
                // above.
                if (  downloadService.currentUrl!=null&& downloadService.currentUrl.equals(item.url) && downloadService.downloadState == 1) {

                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.pauseButton.setVisibility(View.GONE);
                    viewHolder.startButton.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress( downloadService.progress);
                    lastDownloadedSize=xiazaiActivity.downloadBinder.getDownloadedSize();
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    // item.position is the total in MB and progress a percentage. Example: 200 MB
                    // at 40% with lastProgress 35 gives "80.00MB/200MB" and a speed of 200 × 5 ×
                    // 0.01 = 10.00 per bind.
                    viewHolder.detailView.setText("下载中         " + decimalFormat.format(item.position* downloadService.progress*0.01) + "MB/" + item.position + "MB       " + decimalFormat.format(item.position * ( downloadService.progress-lastProgress)*0.01) + "MB/s");
                    // Updated after formatting, so the next bind measures the change from this
                    // one.
                    lastProgress= downloadService.progress;
                }
                // Checked independently of the first service, so if both match the same URL the
                // second one's values win.
                if (  downloadService2.currentUrl!=null&& downloadService2.currentUrl.equals(item.url) && downloadService2.downloadState == 1) {

                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.pauseButton.setVisibility(View.GONE);
                    viewHolder.startButton.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress( downloadService2.progress);
                    lastDownloadedSize2=xiazaiActivity.downloadBinder2.getDownloadedSize();
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    viewHolder.detailView.setText("下载中         " + decimalFormat.format(item.position* downloadService2.progress*0.01) + "MB/" + item.position + "MB       " + decimalFormat.format(item.position * ( downloadService2.progress-lastProgress2)*0.01) + "MB/s");
                    lastProgress2= downloadService2.progress;
                }
                } catch (Exception e) {

                }
            }



    }
    // 返回数据集合大小
    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is held by reference, not copied.
        return items.size();
    }
}
