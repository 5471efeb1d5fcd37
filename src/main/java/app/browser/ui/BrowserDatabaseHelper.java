/*
 * SQLite open helper that creates the lishi, shuqian, shuqianjia, xiazai and sousuo tables when
 * the database file is first created. The factory argument is ignored and null is passed on, so
 * the default cursor factory is used.
 */
package app.browser.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BrowserDatabaseHelper extends SQLiteOpenHelper {

    public BrowserDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table lishi(id integer primary key autoincrement,title text,url text,tupian blob,pdtupian integer,time text)");
        // shuqian and shuqianjia declare id without a primary key or autoincrement, so inserting
        // code must supply ids itself.
        db.execSQL("create table shuqian(id integer,title text,url text,fenzu integer,time text)");
        db.execSQL("create table shuqianjia(id integer,title text)");
        db.execSQL("create table xiazai(id integer primary key autoincrement,isok integer,url text,time text,size integer,name text)");
        db.execSQL("create table sousuo(id integer primary key autoincrement,time text,name text)");


    }

    /**
     * Upgrades do nothing, so raising the version leaves existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
