/*
 * Runs the tool chosen from the LinkAdapter menu against that adapter's WebView. An entry whose
 * time field is 1 is a user script, and its title is evaluated as JavaScript. Any other entry is
 * matched by folderId against fixed codes: inject vConsole, toggle image blocking, set a desktop
 * user agent, open the plugin manager, show page source, open a plugin site, or manage search
 * engines and user agents. The two management codes build a bottom-sheet list from the yinqing or
 * ua table in myiusql.db, with an add button that inserts a new row. Every other branch closes
 * adapter.dialog when done.
 */
package app.browser.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.outline.OutlineHelpers;

import com.torrano.iu.R;
import com.torrano.iubrowser.MainActivity;
import com.torrano.iubrowser.KefanContext;
import com.torrano.iubrowser.setActiviychajian;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

// 菜单按钮点击监听器
public class MenuItemClickListener implements View.OnClickListener {
    /**
     * The holder is kept instead of a fixed position, so the position is read at click time.
     */
    public final LinkAdapter.TextHolder holder;
    public final LinkAdapter adapter;

    public MenuItemClickListener(LinkAdapter adapter, LinkAdapter.TextHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getPosition();
        HistoryEntry item = adapter.items.get(pos);
        // 执行JS代码
        if (item.time == 1) {
            // flag starts at 2 (failed) and becomes 1 only after evaluateJavascript returns
            // without throwing; its value picks which toast appears.
            int flag = 2;
            try {
                String js = "javascript:" + item.title;
                // No result callback is passed, so the script's return value is dropped and only a
                // thrown exception counts as failure.
                adapter.webView.evaluateJavascript(js, null);
                flag = 1;
            } catch (Exception e) {}
            if (flag == 1){
                // Toasts go through the static KefanContext.appContext instead of the adapter's
                // context.
                Toast.makeText(KefanContext.appContext, "开始加载插件...", Toast.LENGTH_LONG).show();
            }

            if (flag == 2){
                Toast.makeText(KefanContext.appContext, "当前页面不支持此操作", Toast.LENGTH_SHORT).show();
            }

            adapter.dialog.cancel();
        } else {

            // 功能开关：vConsole
            if (item.folderId == 10093) {
                // vConsole: the asset nicai.txt is read whole in 1024-byte chunks. A wrapper that
                // creates window.VConsole inside try/catch is then appended, so an error while
                // starting it is logged to the page console instead of thrown.
                int flag = 2;
                try {
                    InputStream is = adapter.context.getAssets().open("nicai.txt");
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    // toString decodes the bytes with the platform default charset, which is UTF-8
                    // on Android.
                    String vConsoleCode = os.toString();

                    is.close();

                    String jsCode = vConsoleCode + "   (function(){\n" +
                            "       \n" +
                            "        try{\n" +
                            "            var vConsole = new window.VConsole();\n" +
                            "           \n" +
                            "        } catch(err){console.log('js：',err);}\n" +
                            "    })();";
                    String js = "javascript:" + jsCode;
                    adapter.webView.evaluateJavascript(js, null);
                    flag = 1;
                } catch (Exception e) {
                    // A missing asset or read error lands here: the failure toast shows and flag
                    // stays 2, so the vConsole notice is skipped.
                    Toast.makeText(KefanContext.appContext, "当前页面不支持此操作", Toast.LENGTH_SHORT).show();
                }
                if (flag == 1) {
                    Toast.makeText(KefanContext.appContext, "基于腾讯vConsole，某些页面可能无效！", Toast.LENGTH_SHORT).show();
                 }
                adapter.dialog.cancel();
            }

            // 功能开关：无图模式
            if (item.folderId == 10089) {
                // noImageMode is a static 0/1 switch on MainActivity, so the setting outlives this
                // menu. It flips even if the WebView call throws, and the toast follows the new
                // value.
                if (MainActivity.noImageMode==0) {
                    MainActivity.noImageMode=1;
                    try {
                        // setBlockNetworkImage(true) stops the WebView from fetching images over
                        // the network.
                        adapter.webView.getSettings().setBlockNetworkImage(true);
                    } catch (Exception e) {}

                    Toast.makeText(KefanContext.appContext, "已启动无图模式", Toast.LENGTH_SHORT).show();
                } else {
                    MainActivity.noImageMode=0;
                    try {
                        adapter.webView.getSettings().setBlockNetworkImage(false);
                    } catch (Exception e) {}

                    Toast.makeText(KefanContext.appContext, "已关闭无图模式", Toast.LENGTH_SHORT).show();
                }
                adapter.dialog.cancel();
            }

            // 功能开关：桌面模式
            if (item.folderId == 10092) {
                try {
                    // A fixed desktop Windows/Chrome agent string replaces the WebView's agent,
                    // and reload() fetches the current page again so the server sees it. This
                    // branch does not restore the previous agent.
                    String userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.97 Safari/604.1";
                    adapter.webView.getSettings().setUserAgentString(userAgent);
                    adapter.webView.reload();
                } catch (Exception e) {
                    Toast.makeText(KefanContext.appContext, "当前页面不支持此操作", Toast.LENGTH_SHORT).show();
                }
                adapter.dialog.cancel();
            }

            // 功能开关：自由管理
            if (item.folderId == 19999) {
                // Opens the plugin management screen setActiviychajian as a new activity.
                Intent intent = new Intent(adapter.context, setActiviychajian.class);
                adapter.context.startActivity(intent);
                Toast.makeText(KefanContext.appContext, "请自由管理已添加的插件", Toast.LENGTH_SHORT).show();
                adapter.dialog.cancel();
            }


            // 功能开关：查看源码
            if (item.folderId == 10090) {
                try {
                    String url = adapter.webView.getUrl();
                    // The current URL with a view-source: prefix is loaded into the same WebView.
                    String sourceUrl = "view-source:" + url;
                    adapter.webView.loadUrl(sourceUrl);
                } catch (Exception e) {
                    Toast.makeText(KefanContext.appContext, "当前页面不支持查看源码", Toast.LENGTH_SHORT).show();
                }
                adapter.dialog.cancel();
            }

            // 功能开关：第三方插件网站
            if (item.folderId == 10088) {
                // A fixed plugin-site address is opened in MainActivity under the extra key "u".
                // The long toast is shown after the menu closes.
                String url = "https://tool.whgpc.com/Tools/viaPLUG/#/tabBar/home";
                Intent intent = new Intent(adapter.context, MainActivity.class);
                intent.putExtra("u", url);

                view.getContext().startActivity(intent);
                adapter.dialog.cancel();
                Toast.makeText(adapter.context, "已跳转到第三方插件网站！\n添加的插件可在设置-插件和脚本进行整理", Toast.LENGTH_LONG).show();
            }
            // 功能开关：搜索引擎
            if (item.folderId == 10087) {
                //加载视图
                LinkAdapter.engineDialog = new Dialog(adapter.context, R.style.BottomDialog);
                // The engine dialog is held in the static LinkAdapter.engineDialog so it stays
                // reachable outside this method. Its list is read from the yinqing table each time
                // this branch runs.
                LinearLayout shangxiazuoyouview = (LinearLayout) LayoutInflater.from(adapter.context).inflate(R.layout.yinqingset, null);
                EditText dFileName = shangxiazuoyouview.findViewById(R.id.d文件名称a);
                EditText dfileurl = shangxiazuoyouview.findViewById(R.id.d文件url);
                CardView weizhi = shangxiazuoyouview.findViewById(R.id.weizhi);
                TextView wjia = shangxiazuoyouview.findViewById(R.id.d文件);

                RecyclerView recyclerView = shangxiazuoyouview.findViewById(R.id.reccc搜索历史);
                ArrayList<FolderItem> items;
                items = new ArrayList<FolderItem>();
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(adapter.context, "myiusql.db", null);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // A fixed first entry named 默认 with text moren and id -1 comes before the stored
                // engines. Each yinqing row then adds its name, text and id.
                items.add(new FolderItem("默认", "moren", -1 ));


                Cursor cursor = db.query("yinqing", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex("name"));
                        @SuppressLint("Range") String text = cursor.getString(cursor.getColumnIndex("text"));
                        @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("id"));

                        items.add(new FolderItem(name, text, id));

                    } while (cursor.moveToNext());
                }
                cursor.close();
                // Cursor and database are closed before the dialog is shown, because the list
                // already holds the values read out.
                db.close();


                // One vertical column filled by EngineAdapter; rows added later appear only when
                // this dialog is built again.
                recyclerView.setLayoutManager(new LinearLayoutManager(adapter.context));
                recyclerView.setAdapter(new EngineAdapter(items));

                Button dstart = shangxiazuoyouview.findViewById(R.id.d开始收藏);
                dstart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Add button: the list dialog closes first, then a second bottom sheet
                        // (xinyinqing) collects a name and text.
                        LinkAdapter.engineDialog.cancel();

                            Dialog MzDialog = new Dialog(adapter.context, R.style.BottomDialog);
                            LinearLayout cview = (LinearLayout) LayoutInflater.from(adapter.context).inflate(R.layout.xinyinqing, null);
                            EditText dFileName = cview.findViewById(R.id.d文件名称a);
                            EditText dfileurl = cview.findViewById(R.id.d文件url);
                            Button dstart = cview.findViewById(R.id.d开始收藏);
                            dstart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                        // Save inserts one row into yinqing from the two fields
                                        // and closes the sheet. The database is opened and closed
                                        // within this click.
                                        AppDatabaseHelper dbHelper = new AppDatabaseHelper(adapter.context, "myiusql.db", null);
                                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                                        ContentValues values = new ContentValues();
                                        OutlineHelpers.putText(dFileName, values, "name");
                                        OutlineHelpers.putText(dfileurl, values, "text");
                                        db.insert("yinqing", null, values);
                                        db.close();

                                   MzDialog.cancel();
                                }
                            });
                            //唤出
                            WindowManager.LayoutParams MzDialogs = OutlineHelpers.attachContent(MzDialog, cview, Gravity.BOTTOM);
                            // attachContent returns the window params, which are sized here as -1
                            // (MATCH_PARENT) wide and -2 (WRAP_CONTENT) tall, with a 0.3 dim.
                            MzDialogs.width = -1;
                            MzDialogs.height = -2;
                            MzDialogs.dimAmount = 0.3f;
                            OutlineHelpers.applyAndShow(MzDialog, MzDialogs);
                    }
                });
                LinkAdapter.engineDialog.setContentView(shangxiazuoyouview);
                LinkAdapter.engineDialog.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams engineDialogs = LinkAdapter.engineDialog.getWindow().getAttributes();
                engineDialogs.width = -1;
                engineDialogs.height = -2;
                engineDialogs.dimAmount = 0.3f;
                // This dialog is sized and shown directly with setAttributes and show().
                LinkAdapter.engineDialog.getWindow().setAttributes(engineDialogs);
                // adapter.dialog is not cancelled in this branch, unlike the single-action codes.
                LinkAdapter.engineDialog.show();

            }
            // 功能开关：UA伪装
            if (item.folderId == 10086) {
                //加载视图
                LinkAdapter.sortDialog = new Dialog(adapter.context, R.style.BottomDialog);
                // UA list: same flow as the engine list, but backed by the ua table,
                // UaListAdapter, the xinua add sheet and the static LinkAdapter.sortDialog.
                LinearLayout shangxiazuoyouview = (LinearLayout) LayoutInflater.from(adapter.context).inflate(R.layout.uaset, null);
                EditText dFileName = shangxiazuoyouview.findViewById(R.id.d文件名称a);
                EditText dfileurl = shangxiazuoyouview.findViewById(R.id.d文件url);
                CardView weizhi = shangxiazuoyouview.findViewById(R.id.weizhi);
                TextView wjia = shangxiazuoyouview.findViewById(R.id.d文件);

                RecyclerView recyclerView = shangxiazuoyouview.findViewById(R.id.reccc搜索历史);
                ArrayList<FolderItem> items;
                items = new ArrayList<FolderItem>();
                AppDatabaseHelper dbHelper = new AppDatabaseHelper(adapter.context, "myiusql.db", null);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // The built-in default again comes first with id -1 and text moren, ahead of each
                // ua row.
                items.add(new FolderItem("默认", "moren", -1 ));

                Cursor cursor = db.query("ua", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex("name"));
                        @SuppressLint("Range") String text = cursor.getString(cursor.getColumnIndex("text"));
                        @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex("id"));
                        items.add(new FolderItem(name, text, id));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.close();

                recyclerView.setLayoutManager(new LinearLayoutManager(adapter.context));
                recyclerView.setAdapter(new UaListAdapter(items));

                Button dstart = shangxiazuoyouview.findViewById(R.id.d开始收藏);
                dstart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The UA list closes before the add sheet opens, so only one sheet is
                        // visible.
                        LinkAdapter.sortDialog.cancel();

                            Dialog MzDialog = new Dialog(adapter.context, R.style.BottomDialog);
                            LinearLayout cview = (LinearLayout) LayoutInflater.from(adapter.context).inflate(R.layout.xinua, null);
                            EditText dFileName = cview.findViewById(R.id.d文件名称a);
                            EditText dfileurl = cview.findViewById(R.id.d文件url);
                            Button dstart = cview.findViewById(R.id.d开始收藏);
                            dstart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    AppDatabaseHelper dbHelper = new AppDatabaseHelper(adapter.context, "myiusql.db", null);
                                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    OutlineHelpers.putText(dFileName, values, "name");
                                    OutlineHelpers.putText(dfileurl, values, "text");
                                    // One row goes into ua with name and text, and the UA list
                                    // shows it the next time it is built.
                                    db.insert("ua", null, values);
                                    db.close();

                                    MzDialog.cancel();
                                }
                            });
                            //唤出
                            WindowManager.LayoutParams MzDialogs = OutlineHelpers.attachContent(MzDialog, cview, Gravity.BOTTOM);
                            // Full width, content height and a 0.3 dim, with Gravity.BOTTOM passed
                            // to attachContent.
                            MzDialogs.width = -1;
                            MzDialogs.height = -2;
                            MzDialogs.dimAmount = 0.3f;
                            OutlineHelpers.applyAndShow(MzDialog, MzDialogs);
                    }
                });
                LinkAdapter.sortDialog.setContentView(shangxiazuoyouview);
                LinkAdapter.sortDialog.getWindow().setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams sortDialogs = LinkAdapter.sortDialog.getWindow().getAttributes();
                sortDialogs.width = -1;
                sortDialogs.height = -2;
                sortDialogs.dimAmount = 0.3f;
                LinkAdapter.sortDialog.getWindow().setAttributes(sortDialogs);
                // As with the engine list, adapter.dialog stays open here.
                LinkAdapter.sortDialog.show();
            }
        }
    }
}
