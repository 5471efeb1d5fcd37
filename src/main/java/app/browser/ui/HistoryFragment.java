/*
 * Loads up to the 100 newest lishi rows on a background thread and shows them in a RecyclerView,
 * along with a card that opens the lishijilu activity. onCreateView returns the inflated layout at
 * once. The thread later posts to the UI thread, which fills the static historyItems list,
 * attaches a new HistoryAdapter2 over it and wires the card. The database helper is opened and
 * closed inside the thread each time the view is created.
 */
package app.browser.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrano.iu.R;
import com.torrano.iubrowser.lishijilu;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {


    /**
     * Given a new helper on every load, which is closed as soon as the rows are read.
     */
    public AppDatabaseHelper database;
    /**
     * These fields are static, so one list and one adapter are shared by every instance. Each load
     * refills the list on the UI thread and tells the adapter that showed it.
     */
    public static List<HistoryItem> historyItems = new ArrayList<>();
    public static HistoryAdapter2 adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        
        // The database is read on this thread into a list of its own. The shared list and all view
        // work are changed only through runOnUiThread below.
        Thread thread = new Thread(new Runnable(){

                @Override
                public void run() {
                    database = new AppDatabaseHelper(getContext(), "myiusql.db", null);
                    final List<HistoryItem> items = new ArrayList<>();
                    SQLiteDatabase db = database.getWritableDatabase();
                    // Rows come highest id first, so the limit below keeps the most recently added
                    // entries.
                    Cursor cursor = db.query("lishi", null, null, null, null, null, "id desc");
                    if (cursor.moveToFirst()) {
                        // ii counts rows added, and the loop checks it after each add: with 250
                        // rows it stops after the 100th, with 3 rows after the 3rd.
                        int ii = 0;
                        do {
                            String url = cursor.getString(cursor.getColumnIndex("url"));
                            String title = cursor.getString(cursor.getColumnIndex("title"));
                            String time = cursor.getString(cursor.getColumnIndex("time"));
                            int id = cursor.getInt(cursor.getColumnIndex("id"));
                            // Each row also yields its pdtupian flag and its tupian blob, which is
                            // wrapped in a stream and passed to HistoryItem.
                            int imageFlag = cursor.getInt(cursor.getColumnIndex("pdtupian"));
                            byte[] bytes = cursor.getBlob(cursor.getColumnIndex("tupian"));
                            ByteArrayInputStream imageStream = new ByteArrayInputStream(bytes);
                            items.add(new HistoryItem(title, url, time, id, imageStream, imageFlag));
                            ii++;
                        } while (cursor.moveToNext() && ii < 100);
                    }
                    cursor.close();
                    database.close();
                    // If getActivity() returns null, the read rows are dropped and the list view is never
                    // set up.
                    if (getActivity() != null)		
                    {		
                        getActivity().runOnUiThread(new Runnable(){		

                                @Override
                                public void run() {
                                    // Refilling in place keeps the same list object, which the
                                    // previous adapter still holds, so notifying that adapter
                                    // matches its data.
                                    historyItems.clear();
                                    historyItems.addAll(items);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // getView() here is the layout returned by onCreateView; the
                                    // RecyclerView and the card are both looked up in it.
                                    RecyclerView recyclerView = getView().findViewById(R.id.rec历史记录2);
                                    recyclerView.setNestedScrollingEnabled(false);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                    // A fresh adapter replaces the static one on each load; the
                                    // assignment inside the call leaves adapter pointing at the
                                    // one now attached.
                                    recyclerView.setAdapter(adapter = new HistoryAdapter2(historyItems));
                                    CardView allHistoryCard = getView().findViewById(R.id.ck窗口0111);
                                    allHistoryCard.setOnClickListener(new View.OnClickListener(){

                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(getContext(), lishijilu.class);
                                                Object host = getHost();
                                                if (host == null) {
                                                    // A click while getHost() is null throws instead of being
                                                    // ignored.
                                                    throw new IllegalStateException("Fragment " + HistoryFragment.this + " not attached to Activity");
                                                } else {
                                                    startActivity(intent);
                                                }
                                            }

                                        
                                    });
                                }
                            });}
                }
            });
        thread.start();
        // Returned before the thread finishes, so the view shows no rows until the posted runnable
        // has run.
        return inflater.inflate(R.layout.aaa, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        getArguments().getString("label");

    }

    
}
