package com.torrano.iubrowser;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import app.browser.ui.BookmarkItem;
import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.BrowserDatabaseHelper;
import app.browser.ui.UpdateCheckRunnable;
import app.browser.ui.UpdateDialogRunnable3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class setActiviybeifen extends AppCompatActivity {
    public List<BookmarkItem> backupEntries = new ArrayList<>();
    public List<BookmarkItem> dbFolders = new ArrayList<>();
    public List<BookmarkItem> dbBookmarks = new ArrayList<>();
    public List<BookmarkItem> htmlFolders = new ArrayList<>();
    public List<BookmarkItem> htmlBookmarks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setbeifen_activiy);
        getSupportActionBar().hide();
        ((TextView) findViewById(R.id.tabname)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActiviybeifen.this.finish();
            }
        });
        Button beixuanbu = findViewById(R.id.bu1);
        Switch beixuanswitch = findViewById(R.id.beifenxuanze);
        SharedPreferences dataSP = getSharedPreferences("mydata", MODE_PRIVATE);
        int pdbeifen = dataSP.getInt("pd备份", 1);
        if (pdbeifen != 1) {
            beixuanswitch.setChecked(false);
        } else {
            beixuanswitch.setChecked(true);
        }
        beixuanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (beixuanswitch.isChecked()) {
                    dataSP.edit().putInt("pd备份", 2).apply();
                    beixuanswitch.setChecked(false);
                    return;
                }
                dataSP.edit().putInt("pd备份", 1).apply();
                beixuanswitch.setChecked(true);
            }
        });
        ((Button) findViewById(R.id.bu4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date now = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd-mmss");
                String filestr = "IU浏览器" + dateFormat.format(now) + ".html";
                Uri dir = Uri.parse("content://com.android.externalstorage.documents/document/primary:Download%2fIU");
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.putExtra("android.provider.extra.INITIAL_URI", dir);
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.TITLE", filestr);
                setActiviybeifen.this.startActivityForResult(intent, 3);
            }
        });
        ((Button) findViewById(R.id.bu3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri dir = Uri.parse("content://com.android.externalstorage.documents/document/primary:Download%2fIU");
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.putExtra("android.provider.extra.INITIAL_URI", dir);
                intent.setType("*/*");
                setActiviybeifen.this.startActivityForResult(intent, 1);
            }
        });
        ((Button) findViewById(R.id.bu5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri dir = Uri.parse("content://com.android.externalstorage.documents/document/primary:Download%2fIU");
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.putExtra("android.provider.extra.INITIAL_URI", dir);
                intent.setType("text/html");
                setActiviybeifen.this.startActivityForResult(intent, 2);
            }
        });
        ((Button) findViewById(R.id.bu2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final ProgressDialog dialog1 = new ProgressDialog(setActiviybeifen.this);
                dialog1.setMessage("数据备份中，请耐心等待...");
                dialog1.setCancelable(false);
                dialog1.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String datastr = null;
                        try {
                            setActiviybeifen.this.backupEntries.clear();
                            Date now = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yy.MM.dd-HH.mm.ss");
                            String filestr = "/IU备份" + dateFormat.format(now) + ".db";
                            datastr = "IU备份" + dateFormat.format(now) + ".db";
                            String filestr2 = "/IU备份" + dateFormat.format(now) + ".db-journal";
                            String pathname = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/IU";
                            File path = new File(pathname);
                            File file = new File(pathname + filestr);
                            File file2 = new File(pathname + filestr2);
                            try {
                                if (!path.exists()) {
                                    path.mkdirs();
                                }
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            SQLiteDatabase bookmarkDb = new BrowserDatabaseHelper(setActiviybeifen.this, pathname + filestr, null, 1).getWritableDatabase();
                            SQLiteDatabase appDb = new AppDatabaseHelper(setActiviybeifen.this, "myiusql.db", null).getWritableDatabase();
                            Cursor cursor = appDb.query("shuqianjia", null, null, null, null, null, null);
                            if (cursor.moveToFirst()) {
                                do {
                                    String title = cursor.getString(cursor.getColumnIndex("title"));
                                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                                    setActiviybeifen.this.backupEntries.add(new BookmarkItem(title, "", "", id, 2));
                                } while (cursor.moveToNext());
                                cursor.close();
                            }
                            for (int i = 0; i < setActiviybeifen.this.backupEntries.size(); i++) {
                                ContentValues values = new ContentValues();
                                values.put("title", setActiviybeifen.this.backupEntries.get(i).title);
                                values.put("id", Integer.valueOf(setActiviybeifen.this.backupEntries.get(i).id));
                                bookmarkDb.insert("shuqianjia", null, values);
                            }
                            setActiviybeifen.this.backupEntries.clear();
                            Cursor cursor2 = appDb.query("shuqian", null, null, null, null, null, null);
                            if (cursor2.moveToFirst()) {
                                do {
                                    String url = cursor2.getString(cursor2.getColumnIndex("url"));
                                    String title2 = cursor2.getString(cursor2.getColumnIndex("title"));
                                    String time = cursor2.getString(cursor2.getColumnIndex("time"));
                                    int leixingint = cursor2.getInt(cursor2.getColumnIndex("fenzu"));
                                    int id2 = cursor2.getInt(cursor2.getColumnIndex("id"));
                                    setActiviybeifen.this.backupEntries.add(new BookmarkItem(title2, url, time, id2, leixingint));
                                } while (cursor2.moveToNext());
                                cursor2.close();
                            }
                            for (int i2 = 0; i2 < setActiviybeifen.this.backupEntries.size(); i2++) {
                                ContentValues values2 = new ContentValues();
                                values2.put("title", setActiviybeifen.this.backupEntries.get(i2).title);
                                values2.put("id", Integer.valueOf(setActiviybeifen.this.backupEntries.get(i2).id));
                                values2.put("url", setActiviybeifen.this.backupEntries.get(i2).url);
                                values2.put("time", setActiviybeifen.this.backupEntries.get(i2).time);
                                values2.put("fenzu", Integer.valueOf(setActiviybeifen.this.backupEntries.get(i2).type));
                                bookmarkDb.insert("shuqian", null, values2);
                            }
                            if (file.exists()) {
                                file2.delete();
                            }
                            Thread.sleep(1000L);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        } catch (SQLiteException e3) {
                            e3.printStackTrace();
                            datastr = null;
                        }
                        final String datastr2 = datastr;
                        setActiviybeifen.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(setActiviybeifen.this, datastr2 == null ? "备份失败！" : "备份成功！文件名:/Download/IU/" + datastr2 + "", Toast.LENGTH_LONG).show();
                                dialog1.cancel();
                            }
                        });
                    }
                }).start();
            }
        });
        ((Button) findViewById(R.id.bu8)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateCheckRunnable UpdateCheckRun = new UpdateCheckRunnable(setActiviybeifen.this);
                new Thread(UpdateCheckRun).start();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/IU";
            String filename = "data.db";
            File path = new File(dirName);
            File file = new File(dirName + "/" + filename);
            try {
                if (!path.exists()) {
                    path.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri uri = data.getData();
            String outputPath = dirName + "/" + filename;
            try {
                InputStream is = getContentResolver().openInputStream(uri);
                FileOutputStream fos = new FileOutputStream(outputPath);
                byte[] buffer = new byte[1444];
                int byteCount = 0;
                while (true) {
                    int byteRead = is.read(buffer);
                    if (byteRead == -1) {
                        break;
                    } else {
                        byteCount += byteRead;
                        System.out.println(byteCount);
                        fos.write(buffer, 0, byteRead);
                    }
                }
                is.close();
                restoreDatabase();
            } catch (Exception e2) {
                System.out.println("操作出错");
                e2.printStackTrace();
            }
            uri.toString();
        }
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Uri uri2 = data.getData();
            String html = null;
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri2);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1444];
                int byteRead;
                while ((byteRead = inputStream.read(buffer)) != -1) {
                    bytes.write(buffer, 0, byteRead);
                }
                inputStream.close();
                html = new String(bytes.toByteArray());
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
                return;
            } catch (IOException e4) {
                e4.printStackTrace();
                return;
            }
            this.dbFolders.clear();
            this.dbBookmarks.clear();
            this.htmlBookmarks.clear();
            this.htmlFolders.clear();
            // Stack of folder indices; -1 stands for bookmarks outside any folder
            List<Integer> foldermulu = new ArrayList<>();
            int foldersum = 0;
            foldermulu.add(-1);
            char[] chars = html.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == '<' && chars[i + 1] == 'H' && chars[i + 2] == '3') {
                    int zimu1 = i;
                    do {
                        zimu1++;
                    } while (chars[zimu1] != '>');
                    String folderContent = "";
                    do {
                        zimu1++;
                        folderContent = folderContent + chars[zimu1];
                    } while (chars[zimu1 + 1] != '<');
                    this.htmlFolders.add(new BookmarkItem(folderContent, "", "", foldersum, -1));
                    foldermulu.add(Integer.valueOf(foldersum));
                    foldersum++;
                    System.out.println("aaaaaaaa" + folderContent);
                }
                if (chars[i] == '<' && chars[i + 1] == '/' && chars[i + 2] == 'D' && chars[i + 3] == 'L' && chars[i + 4] == '>') {
                    foldermulu.remove(foldermulu.size() - 1);
                }
                if (chars[i] == '<' && chars[i + 1] == 'A' && chars[i + 2] == ' ' && chars[i + 3] == 'H' && chars[i + 4] == 'R' && chars[i + 5] == 'E' && chars[i + 6] == 'F' && chars[i + 7] == '=') {
                    int zimu2 = i + 8;
                    String wangzhi = "";
                    do {
                        zimu2++;
                        wangzhi = wangzhi + chars[zimu2];
                    } while (chars[zimu2 + 1] != '\"');
                    do {
                        zimu2++;
                    } while (chars[zimu2] != '>');
                    String wangzhiname = "";
                    do {
                        zimu2++;
                        wangzhiname = wangzhiname + chars[zimu2];
                    } while (chars[zimu2 + 1] != '<');
                    this.htmlBookmarks.add(new BookmarkItem(wangzhiname, wangzhi, "", foldermulu.get(foldermulu.size() - 1).intValue(), -1));
                }
            }
            for (int i2 = 0; i2 < this.htmlBookmarks.size(); i2++) {
                System.out.println("aaaaaaaaaaa" + this.htmlBookmarks.get(i2).title + "  " + this.htmlBookmarks.get(i2).url + "   " + this.htmlBookmarks.get(i2).id);
            }
            for (int i3 = 0; i3 < this.htmlFolders.size(); i3++) {
                System.out.println("aaaaaaaaaaa" + this.htmlFolders.get(i3).title + "  " + this.htmlFolders.get(i3).url + "   " + this.htmlFolders.get(i3).id);
            }
            SQLiteDatabase codeshuchu002 = new AppDatabaseHelper(this, "myiusql.db", null).getWritableDatabase();
            Cursor cursor = codeshuchu002.query("shuqianjia", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    this.dbFolders.add(new BookmarkItem(title, "", "", id, 2));
                } while (cursor.moveToNext());
                cursor.close();
            }
            Cursor cursor2 = codeshuchu002.query("shuqian", null, null, null, null, null, null);
            if (cursor2.moveToFirst()) {
                do {
                    String url = cursor2.getString(cursor2.getColumnIndex("url"));
                    String title2 = cursor2.getString(cursor2.getColumnIndex("title"));
                    String time = cursor2.getString(cursor2.getColumnIndex("time"));
                    int leixingint = cursor2.getInt(cursor2.getColumnIndex("fenzu"));
                    int id2 = cursor2.getInt(cursor2.getColumnIndex("id"));
                    this.dbBookmarks.add(new BookmarkItem(title2, url, time, id2, leixingint));
                } while (cursor2.moveToNext());
                cursor2.close();
            }
            // Map each imported folder to an existing folder id, creating missing folders
            for (int i4 = 0; i4 < this.htmlFolders.size(); i4++) {
                if (this.htmlFolders.size() > i4) {
                    String foldername = this.htmlFolders.get(i4).title;
                    int pdfolder = 0;
                    for (int b = 0; b < this.dbFolders.size(); b++) {
                        if (foldername.equals(this.dbFolders.get(b).title)) {
                            this.htmlFolders.get(i4).type = this.dbFolders.get(b).id;
                            pdfolder++;
                        }
                    }
                    if (pdfolder == 0) {
                        ContentValues values2 = new ContentValues();
                        values2.put("title", this.htmlFolders.get(i4).title);
                        codeshuchu002.insert("shuqianjia", null, values2);
                        Cursor cursor3newid = codeshuchu002.query("shuqianjia", null, null, null, null, null, "id desc");
                        cursor3newid.moveToFirst();
                        int lastid = cursor3newid.getInt(cursor3newid.getColumnIndex("id"));
                        this.htmlFolders.get(i4).type = lastid;
                    }
                }
            }
            for (int i5 = 0; i5 < this.htmlBookmarks.size(); i5++) {
                if (this.htmlBookmarks.size() > i5) {
                    int foldersid = this.htmlBookmarks.get(i5).id;
                    for (int b2 = 0; b2 < this.htmlFolders.size(); b2++) {
                        if (foldersid == this.htmlFolders.get(b2).id) {
                            this.htmlBookmarks.get(i5).type = this.htmlFolders.get(b2).type;
                        }
                    }
                }
            }
            // Drop imported bookmarks that already exist in the same folder
            for (int i6 = 0; i6 < this.htmlBookmarks.size(); i6++) {
                if (this.htmlBookmarks.size() > i6) {
                    int pdcunzai = 0;
                    for (int b3 = 0; b3 < this.dbBookmarks.size(); b3++) {
                        System.out.println(b3 + "ssssvvvv" + i6 + "  " + this.dbBookmarks.size() + "  " + this.htmlBookmarks.size());
                        if (this.htmlBookmarks.size() > i6 && this.htmlBookmarks.get(i6).type == this.dbBookmarks.get(b3).type && this.htmlBookmarks.get(i6).title.equals(this.dbBookmarks.get(b3).title) && this.htmlBookmarks.get(i6).url.equals(this.dbBookmarks.get(b3).url)) {
                            if (pdcunzai != 1) {
                                this.htmlBookmarks.remove(i6);
                                pdcunzai = 1;
                                b3 = -1;
                            } else {
                                b3 = this.dbBookmarks.size();
                                i6--;
                            }
                        }
                    }
                }
            }
            for (int i8 = 0; i8 < this.htmlBookmarks.size(); i8++) {
                ContentValues values3 = new ContentValues();
                values3.put("title", this.htmlBookmarks.get(i8).title);
                values3.put("url", this.htmlBookmarks.get(i8).url);
                Date now = new Date();
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String n = dateFormat2.format(now);
                values3.put("time", n);
                int wangzhiin = this.htmlBookmarks.get(i8).type;
                values3.put("fenzu", Integer.valueOf(wangzhiin));
                codeshuchu002.insert("shuqian", null, values3);
            }
            System.out.println("ssss" + this.htmlBookmarks);
            Toast.makeText(this, "恢复成功！", Toast.LENGTH_SHORT).show();
        }
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            this.dbFolders.clear();
            this.dbBookmarks.clear();
            AppDatabaseHelper dbHelper = new AppDatabaseHelper(this, "myiusql.db", null);
            SQLiteDatabase appDb = dbHelper.getWritableDatabase();
            Cursor cursor = appDb.query("shuqianjia", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    this.dbFolders.add(new BookmarkItem(title, "", "", id, 2));
                } while (cursor.moveToNext());
                cursor.close();
            }
            Cursor cursor2 = appDb.query("shuqian", null, null, null, null, null, null);
            if (cursor2.moveToFirst()) {
                do {
                    String url = cursor2.getString(cursor2.getColumnIndex("url"));
                    String title2 = cursor2.getString(cursor2.getColumnIndex("title"));
                    String time = cursor2.getString(cursor2.getColumnIndex("time"));
                    int leixingint = cursor2.getInt(cursor2.getColumnIndex("fenzu"));
                    int id2 = cursor2.getInt(cursor2.getColumnIndex("id"));
                    this.dbBookmarks.add(new BookmarkItem(title2, url, time, id2, leixingint));
                } while (cursor2.moveToNext());
                cursor2.close();
            }
            Uri uri3 = data.getData();
            String extends5 = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<!-- 来自简单纯粹的IU浏览器--This is an automatically generated file.\nIt will be read and overwritten.\nDO NOT EDIT! -->\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n";
            for (int i2 = 0; i2 < this.dbFolders.size(); i2++) {
                int foldersid = this.dbFolders.get(i2).id;
                String folderName = this.dbFolders.get(i2).title;
                String extends52 = extends5 + "<DT><H3 DATA=\"FOLDER\">";
                String extendsfold = extends52 + folderName + "</H3>\n<DL><p>\n";
                for (int b = 0; b < this.dbBookmarks.size(); b++) {
                    int wangzhiInt = this.dbBookmarks.get(b).type;
                    if (foldersid == wangzhiInt) {
                        extendsfold = extendsfold + "<DT><A HREF=\"" + this.dbBookmarks.get(b).url + "\">" + this.dbBookmarks.get(b).title + "</A>\n";
                    }
                }
                extends5 = extendsfold + "</DL><p>\n";
            }
            for (int b2 = 0; b2 < this.dbBookmarks.size(); b2++) {
                int wangzhiInt2 = this.dbBookmarks.get(b2).type;
                if (-1 == wangzhiInt2) {
                    extends5 = extends5 + "<DT><A HREF=\"" + this.dbBookmarks.get(b2).url + "\">" + this.dbBookmarks.get(b2).title + "</A>\n";
                }
            }
            String extends53 = extends5 + "</DL><p>\n";
            try {
                OutputStream outputStream = getContentResolver().openOutputStream(uri3);
                outputStream.write(extends53.getBytes());
                outputStream.close();
                Toast.makeText(this, "导出成功！", Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e5) {
                e5.printStackTrace();
            } catch (IOException e6) {
                e6.printStackTrace();
            }
        }
    }

    public void restoreDatabase() {
        final ProgressDialog dialog1 = new ProgressDialog(setActiviybeifen.this);
        dialog1.setMessage("数据恢复中，请耐心等待...");
        dialog1.setCancelable(false);
        dialog1.show();
        this.dbFolders.clear();
        this.dbBookmarks.clear();
        this.htmlBookmarks.clear();
        this.htmlFolders.clear();
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd--HH-mm-ss");
        String pathname = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/IU";
        File path = new File(pathname);
        File file = new File(pathname + "/data.db");
        File file2 = new File(pathname + "/data.db-journal");
        try {
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        SQLiteDatabase backupDb = new BrowserDatabaseHelper(this, pathname + "/data.db", null, 1).getWritableDatabase();
        Cursor cursor = backupDb.query("shuqianjia", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                this.htmlFolders.add(new BookmarkItem(title, "", "", id, -1));
            } while (cursor.moveToNext());
            cursor.close();
        }
        Cursor cursor2 = backupDb.query("shuqian", null, null, null, null, null, null);
        if (cursor2.moveToFirst()) {
            do {
                String url = cursor2.getString(cursor2.getColumnIndex("url"));
                String title2 = cursor2.getString(cursor2.getColumnIndex("title"));
                String time = cursor2.getString(cursor2.getColumnIndex("time"));
                int leixingint = cursor2.getInt(cursor2.getColumnIndex("fenzu"));
                int id2 = cursor2.getInt(cursor2.getColumnIndex("id"));
                this.htmlBookmarks.add(new BookmarkItem(title2, url, time, leixingint, leixingint));
            } while (cursor2.moveToNext());
            cursor2.close();
        }
        System.out.println("ssss最初" + this.htmlBookmarks);
        SQLiteDatabase codeshuchu002 = new AppDatabaseHelper(this, "myiusql.db", null).getWritableDatabase();
        Cursor cursor3 = codeshuchu002.query("shuqianjia", null, null, null, null, null, null);
        if (cursor3.moveToFirst()) {
            do {
                String title3 = cursor3.getString(cursor3.getColumnIndex("title"));
                int id3 = cursor3.getInt(cursor3.getColumnIndex("id"));
                this.dbFolders.add(new BookmarkItem(title3, "", "", id3, 2));
            } while (cursor3.moveToNext());
            cursor3.close();
        }
        Cursor cursor4 = codeshuchu002.query("shuqian", null, null, null, null, null, null);
        if (cursor4.moveToFirst()) {
            do {
                String url2 = cursor4.getString(cursor4.getColumnIndex("url"));
                String title4 = cursor4.getString(cursor4.getColumnIndex("title"));
                String time2 = cursor4.getString(cursor4.getColumnIndex("time"));
                int leixingint2 = cursor4.getInt(cursor4.getColumnIndex("fenzu"));
                int id4 = cursor4.getInt(cursor4.getColumnIndex("id"));
                this.dbBookmarks.add(new BookmarkItem(title4, url2, time2, id4, leixingint2));
            } while (cursor4.moveToNext());
            cursor4.close();
        }
        // Map each restored folder to an existing folder id, creating missing folders
        for (int i = 0; i < this.htmlFolders.size(); i++) {
            if (this.htmlFolders.size() > i) {
                String foldername = this.htmlFolders.get(i).title;
                int pdfolder = 0;
                for (int b = 0; b < this.dbFolders.size(); b++) {
                    if (foldername.equals(this.dbFolders.get(b).title)) {
                        this.htmlFolders.get(i).type = this.dbFolders.get(b).id;
                        pdfolder++;
                    }
                }
                if (pdfolder == 0) {
                    ContentValues values2 = new ContentValues();
                    values2.put("title", this.htmlFolders.get(i).title);
                    codeshuchu002.insert("shuqianjia", null, values2);
                    Cursor cursor3newid = codeshuchu002.query("shuqianjia", null, null, null, null, null, "id desc");
                    cursor3newid.moveToFirst();
                    int lastid = cursor3newid.getInt(cursor3newid.getColumnIndex("id"));
                    this.htmlFolders.get(i).type = lastid;
                }
            }
        }
        for (int i2 = 0; i2 < this.htmlBookmarks.size(); i2++) {
            if (this.htmlBookmarks.size() > i2) {
                int foldersid = this.htmlBookmarks.get(i2).id;
                for (int b2 = 0; b2 < this.htmlFolders.size(); b2++) {
                    if (foldersid == this.htmlFolders.get(b2).id) {
                        this.htmlBookmarks.get(i2).type = this.htmlFolders.get(b2).type;
                    }
                }
            }
        }
        // Drop restored bookmarks that already exist in the same folder
        for (int i3 = 0; i3 < this.htmlBookmarks.size(); i3++) {
            if (this.htmlBookmarks.size() > i3) {
                int pdcunzai = 0;
                for (int b3 = 0; b3 < this.dbBookmarks.size(); b3++) {
                    System.out.println(b3 + "ssssvvvv" + i3 + "  " + this.dbBookmarks.size() + "  " + this.htmlBookmarks.size());
                    if (this.htmlBookmarks.size() > i3 && this.htmlBookmarks.get(i3).type == this.dbBookmarks.get(b3).type && this.htmlBookmarks.get(i3).title.equals(this.dbBookmarks.get(b3).title) && this.htmlBookmarks.get(i3).url.equals(this.dbBookmarks.get(b3).url)) {
                        if (pdcunzai != 1) {
                            this.htmlBookmarks.remove(i3);
                            pdcunzai = 1;
                            b3 = -1;
                        } else {
                            b3 = this.dbBookmarks.size();
                            i3--;
                        }
                    }
                }
            }
        }
        for (int i5 = 0; i5 < this.htmlBookmarks.size(); i5++) {
            ContentValues values3 = new ContentValues();
            values3.put("title", this.htmlBookmarks.get(i5).title);
            values3.put("url", this.htmlBookmarks.get(i5).url);
            String n = this.htmlBookmarks.get(i5).time;
            values3.put("time", n);
            int wangzhiin = this.htmlBookmarks.get(i5).type;
            values3.put("fenzu", Integer.valueOf(wangzhiin));
            codeshuchu002.insert("shuqian", null, values3);
        }
        System.out.println("ssss" + this.htmlBookmarks);
        if (file.exists()) {
            file.delete();
            file2.delete();
        }
        Toast.makeText(this, "恢复成功！", Toast.LENGTH_SHORT).show();
        dialog1.cancel();
    }

    public void checkForUpdate(String html) {
        try {
            JSONArray jsonArray = new JSONArray(html);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("name");
                String url = jsonObject.getString("id");
                double version = jsonObject.getDouble("version");
                String why = jsonObject.getString("why");
                if (version > 1.0) {
                    runOnUiThread(new UpdateDialogRunnable3(setActiviybeifen.this, url, why, name));
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(setActiviybeifen.this, "已是最新版本！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
