/*
 * Download screen. It starts and binds two services and keeps their binders in static fields. It
 * loads table "xiazai", newest first, into the static downloads list shown by DownloadAdapter.
 * Unless one is already running, it starts a background thread that reloads that list from the
 * table once a second on the UI thread. onDestroy unbinds both services and resets threadStarted
 * so that a later opening can start a new thread.
 */
package com.torrano.iubrowser;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import app.browser.ui.AppDatabaseHelper;
import app.browser.ui.DownloadAdapter;
import app.browser.ui.DownloadEntry;

import java.util.ArrayList;
import java.util.List;

public class xiazaiActivity extends AppCompatActivity {
    /**
     * The list is cleared and refilled in place, so the adapter keeps pointing at the same list
     * object across reloads.
     */
    public static List<DownloadEntry> downloads = new ArrayList<>();
       public static DownloadAdapter downloadAdapter;
       public AppDatabaseHelper dbHelper;
             /**
              * Static, so only one refresh thread runs at a time, however often this screen is
              * reopened. It is cleared when the screen that started it is destroyed.
              */
             public static int threadStarted = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiazai);
		TextView tabname = (TextView)this.findViewById(R.id.tabname);
        
        tabname.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    xiazaiActivity.this.finish();
                  }
          });
		  dbHelper = new AppDatabaseHelper(this, "myiusql.db", null);	
        // Field initializers run before onCreate, so both connections already exist here. Each
        // service is started as well as bound, so it keeps running after onDestroy unbinds it.
        Intent service2Intent = new Intent(xiazaiActivity.this, downloadService2.class);
				startService(service2Intent); // 启动服务
				bindService(service2Intent, service2Connection, BIND_AUTO_CREATE); // 绑定服务
          Intent serviceIntent = new Intent(xiazaiActivity.this, downloadService.class);
				startService(serviceIntent); // 启动服务
				bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE); // 绑定服务
		getSupportActionBar().hide();
        // The list is static and outlives the previous screen, so it must be emptied before the
        // table is read again.
        downloads.clear();    
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor=db.query("xiazai",null,null,null,null,null,"time desc");
		if (cursor.moveToFirst()){
			do{ String 地址 =cursor.getString(cursor.getColumnIndex("url"));
				String title =cursor.getString(cursor.getColumnIndex("name"));
				String time =cursor.getString(cursor.getColumnIndex("time"));
				int id =cursor.getInt(cursor.getColumnIndex("id"));
                int isok =cursor.getInt(cursor.getColumnIndex("isok"));
                int size =cursor.getInt(cursor.getColumnIndex("size"));
				downloads.add(new DownloadEntry(title,地址,time,isok,id,size));
			}while (cursor.moveToNext());
		}
		cursor.close();
        RecyclerView recy=(RecyclerView)this.findViewById(R.id.xizairec);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
               recy.setLayoutManager(layoutManager);
               recy.setAdapter(downloadAdapter=new DownloadAdapter(downloads));
        // The check here and the reset in onDestroy both run on the main thread, so they do not
        // interleave.
        if (threadStarted == 0) {
                     threadStarted = 1; 
                new Thread(new Runnable() {
                    
            @Override
            public void run() {
                // The loop ends once the screen that started it is destroyed. An interrupt is only
                // logged and the loop goes on.
                while (!isDestroyed()) {     
                         try {
                        Thread.sleep(1000);
                            } catch (InterruptedException e) {
                     e.printStackTrace();
                    }

                // The reload runs on the UI thread because it changes the list the adapter shows.
                // It uses the static downloadAdapter, which the latest onCreate replaced, but the
                // dbHelper of the screen that started the thread.
                runOnUiThread(new Runnable() {
                @Override
                public void run() {
                // The notify call comes before the refill, but the clear and refill run in the
                // same UI-thread task, so the RecyclerView lays out only after the list has been
                // refilled.
                downloadAdapter.notifyDataSetChanged();
                downloads.clear();  
                // Each reload reads every row again and rebuilds the whole list, not just the rows
                // that changed.
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                Cursor cursor=db.query("xiazai",null,null,null,null,null,"time desc");
                if (cursor.moveToFirst()){
                    do{  String 地址 =cursor.getString(cursor.getColumnIndex("url"));
                        String title =cursor.getString(cursor.getColumnIndex("name"));
                        String time =cursor.getString(cursor.getColumnIndex("time"));
                        int id =cursor.getInt(cursor.getColumnIndex("id"));
                        int isok =cursor.getInt(cursor.getColumnIndex("isok"));
                        int size =cursor.getInt(cursor.getColumnIndex("size"));
                        downloads.add(new DownloadEntry(title,地址,time,isok,id,size)); 
                    }while (cursor.moveToNext());
                }
                cursor.close();
    
            }
        });
            }
         
            }
        }).start();
    }
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(service2Connection);
        unbindService(serviceConnection);
        // Once the starting screen is destroyed, its thread sees isDestroyed become true after its
        // current sleep and exits. A new opening of the screen can then start its own thread.
        threadStarted = 0;
    }
    /**
     * Static, so other classes can reach the service after any opening of this screen has
     * connected.
     */
    public static downloadService.DownloadBinder downloadBinder;

    public ServiceConnection serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The cast only works if the service's onBind returns a DownloadBinder.
				xiazaiActivity.downloadBinder = (downloadService.DownloadBinder) service;
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {

			}
		};
    public static downloadService2.DownloadBinder2 downloadBinder2;
		
		public ServiceConnection service2Connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The cast likewise depends on downloadService2 returning a DownloadBinder2 from
				// onBind.
				xiazaiActivity.downloadBinder2 = (downloadService2.DownloadBinder2) service;
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {

			}
		};
}
