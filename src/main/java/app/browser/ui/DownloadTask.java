/*
 * Downloads one URL in the background into the public Downloads folder, resuming from whatever
 * part is already on disk. doInBackground strips an optional "份数" suffix that becomes a filename
 * prefix. It takes the filename from Content-Disposition or from the final URL and rejects names
 * that leave the download directory. It then reads the full size, requests the remaining byte
 * range and appends it while publishing percent progress. onProgressUpdate passes only rising
 * percents to the callback, and onPostExecute maps the result code to one callback method;
 * cancelled is volatile so a flag set on another thread is seen between buffer reads.
 */
package app.browser.ui;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Highest percent already sent to the callback; it starts at 0, so a 0% update is never
     * forwarded.
     */
    public int lastProgress; // 上一次的下载进度
    public volatile boolean cancelled = false; // 是否取消下载
    public DownloadCallback callback; // 下载状态回调
    public DownloadTask(DownloadCallback callback) { // 设置回调
        this.callback = callback;
    }

    // 后台下载方法，下载失败返回 1，下载完成返回 0，取消返回 2
    @Override
    public Integer doInBackground(String... strings) {

        InputStream is = null; // 创建输入流
        RandomAccessFile saveFile = null;
        File file = null;

        String url = strings[0];
        String numbers = null;

        if (url.indexOf("份数") != -1) { // 链接带有份数
            numbers = url.substring((url.indexOf("份数"))); // 截取份数部分
            url = url.substring(0, url.indexOf("份数")); // 获取真正的下载链接
            numbers = numbers.substring(2); // 去掉“份数”两字
        }
        try {
            long total = 0; // 文件总大小
            String filename = url;
            if (url.indexOf("?") != -1){
                filename = url.substring(0, url.indexOf("?"));  //取问号前的链接地址
            }
            filename = filename.substring(filename.lastIndexOf("/") + 1); // 截取下载链接中的文件名
            // 用 HttpURLConnection 连接下载链接
            try {
                // This first GET only reads headers for the filename; a non-200 reply or any
                // exception keeps the URL-derived name.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                connection.connect(); // 建立连接
                int code = connection.getResponseCode();

                if (code == HttpURLConnection.HTTP_OK) { // 连接成功
                    // 从响应头获取文件名和其他信息
                    String contentDisposition = connection.getHeaderField("Content-Disposition");
                    if (contentDisposition == null || contentDisposition.indexOf("filename=") == -1) { // 通过链接获取文件名
                        // getURL reflects the URL after redirects were followed, so the name comes
                        // from the final path.
                        filename = connection.getURL().getFile();
                        filename = filename.substring(filename.lastIndexOf('/') + 1);
                        if (filename.indexOf("?") == -1){
                            filename = filename;
                        }else {
                            filename = filename.substring(0, filename.indexOf("?"));
                        }
                    } else { // 通过响应头获取文件名
                        int pos = contentDisposition.indexOf("filename=");
                        // Everything after "filename=" is URL-decoded as UTF-8, stripped of quotes
                        // and cut after the last slash or backslash; e.g. filename="a%20b.zip"
                        // gives "a b.zip".
                        String attachmentName = contentDisposition.substring(pos + "filename=".length());
                        filename = URLDecoder.decode(attachmentName, "UTF-8");
                        filename = filename.replaceAll("\"", "");
                        filename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
                    }
                }
                connection.disconnect();
            }catch (Exception e){
                // 忽略，使用链接中的文件名
            }

            if (numbers != null){
                filename = numbers + filename;
            }

            // 文件保存位置
            String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            file = new File( directory +"/"+filename);
            String basePath = new File(directory).getCanonicalPath();
            // Canonical paths resolve ".." and links, so a name like "../x" resolves outside the
            // directory and returns 1; requiring the separator also rejects a name that resolves
            // to the directory itself.
            if (!file.getCanonicalPath().startsWith(basePath + File.separator)) { // 文件名不在下载目录内，下载失败
                return 1;
            }

            //下载时，判断该文件是否已存在
            long fileLength = 0; // 初始化文件大小
            // The length already stored is the offset the download resumes from; a missing file
            // starts at 0.
            if (file.exists()) {
                fileLength = file.length(); // 文件大小
            }

            // 获取文件总大小
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                total = response.body().contentLength();//文件总大小
            }
            response.body().close();
            // 判断是否需要下载
            if (total == 0) { // 文件总大小无法获取，下载失败
                return 1;
            } else if (total == fileLength) { // 文件已存在，下载完成
                return 0;
            }

            // 从已下载的位置继续下载
            client = new OkHttpClient();
            // Example: 3000 bytes on disk sends "bytes=3000-", asking for the file from offset
            // 3000 on.
            request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + fileLength + "-")
                    .url(url).build();
            response = client.newCall(request).execute();
            is = response.body().byteStream();
            // 206 carries the rest of the file. A 200 ignored the range and carries all of it, so it
            // is written from the start; any other status is a failure.
            if (response.code() == 200) {
                fileLength = 0;
            } else if (response.code() != 206) {
                return 1;
            }

            // 开始下载
            int current = 0; // 初始化当前下载大小
            // Mode "rw" creates the file if it is missing and keeps the existing bytes.
            saveFile = new RandomAccessFile(file, "rw"); //实例化随机读写文件类 (文件路径和模式)
            saveFile.setLength(fileLength); // a restart from 0 drops the old part
            saveFile.seek(fileLength); //从指定位置开始写入数据
            byte[] buffer = new byte[1024];
            int len;
            int i = 0;
            while ((len = is.read(buffer)) != -1) { // 下载中
                // Returning 2 here still runs the finally block, so the stream and the file are
                // closed and the partial file stays on disk for a later resume.
                if (cancelled) return 2; // 判断是否被取消下载
                current += len; // 当前下载的文件大小
                saveFile.write(buffer, 0, len);
                // The percent covers stored plus newly read bytes: 3000 stored, 2000 read and a
                // total of 10000 gives 50; the sum is a long, so multiplying by 100 stays in range
                // for large files.
                int progress = (int) ((current + fileLength) * 100 / total); // 当前下载进度
                publishProgress(progress); // 返还当前下载进度
                i++;
                if (i == 300){ // 每写 300 次休眠 1 毫秒
                    Thread.sleep(1);
                    i = 0;
                }
            }
            response.body().close(); // 关闭连接
            return 0; // 下载完成
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return 1; // 下载失败
        } finally {
            // Closing in finally covers every return made after the stream or file was opened,
            // including the early failure on a bad status.
            try {
                if (is != null) is.close(); //关闭输入流
                if (saveFile != null) saveFile.close(); //关闭随机访问文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPostExecute(Integer integer) { // 下载结束
        // A stop through the cancelled flag yields 2, which is reported as onPaused.
        switch (integer) {
            case 0: callback.onSuccess(); break;
            case 1: callback.onFailed(); break;
            case 2: callback.onPaused(); break;
            case 3: callback.onCanceled(); break;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) { // 刷新下载进度
        int progress = values[0];
        // Only rising values pass, so many buffers that land on the same percent give one
        // callback.
        if (progress > lastProgress) {
            callback.onProgress(progress);
            lastProgress = progress;
        }
    }
}
