/*
 * Creates the app's SQLite schema at version 2: eight tables, each with an autoincrement integer
 * id, all made together the first time the database is opened. Callers in this package open it as
 * "myiusql.db" and use lishi for history rows, shuqian for bookmarks and sousuo for search
 * entries. Upgrading from version 1 only adds two columns to shuqian.
 */
package app.browser.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {

    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // The factory argument is not passed on; null is given, so the default cursor is used.
        // Raising the 2 here is what makes onUpgrade run on existing databases.
        super(context, name, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // lishi keeps a blob tupian and an integer pdtupian per row; HistoryFragment reads both
        // and passes them to HistoryItem as a stream and a flag.
        db.execSQL("create table lishi(" +
                "id integer primary key autoincrement," +
                "title text," +
                "url text," +
                "tupian blob," +
                "pdtupian integer," +
                "time text" +
                ")");

        // shuqian is created here already holding tupian and pdtupian, the two columns onUpgrade
        // adds, so a fresh install and an upgraded version-1 database both end up with them.
        db.execSQL("create table shuqian(" +
                "id integer primary key autoincrement," +
                "title text," +
                "url text," +
                "tupian blob," +
                "pdtupian integer," +
                "fenzu integer," +
                "time text" +
                ")");

        db.execSQL("create table shuqianjia(" +
                "id integer primary key autoincrement," +
                "title text" +
                ")");

        db.execSQL("create table xiazai(" +
                "id integer primary key autoincrement," +
                "isok integer," +
                "url text," +
                "time text," +
                "size integer," +
                "name text" +
                ")");

        db.execSQL("create table sousuo(" +
                "id integer primary key autoincrement," +
                "time text," +
                "name text" +
                ")");

        db.execSQL("create table ua(" + 
                   "id integer primary key autoincrement," + 
                   "name text," + 
                   "text text" + 
                   ")");

        db.execSQL("create table yinqing(" + 
                   "id integer primary key autoincrement," + 
                   "name text," + 
                   "text text" + 
                   ")");
        db.execSQL("create table js(" + 
                   "id integer primary key autoincrement," + 
                   "name text," + 
                   "pd integer," + 
                   "text text" + 
                   ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any database older than version 2, and only shuqian is altered; the other
        // tables are left as they were. After this the stored version is 2, so this branch is not
        // entered again.
        if (oldVersion <= 1) {
            // 从版本1升级到版本2
            db.execSQL("alter table shuqian add column tupian blob");
            db.execSQL("alter table shuqian add column pdtupian integer");
        }
    }
}
