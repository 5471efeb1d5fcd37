/*
 * Fragment that inflates the favourites layout and starts a BookmarkLoader on a new thread each
 * time it resumes. The adapter, the bookmark and history lists and editMode are static, so every
 * instance shares one copy. The bookmark listeners read and change these fields directly instead
 * of going through the fragment.
 */
package app.browser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrano.iu.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment2 extends Fragment {
    public static BookmarkAdapter adapter;
    public View rootView;
    public static List<BookmarkItem> bookmarkList = new ArrayList<>();
    public static List<BookmarkItem> historyList = new ArrayList<>();
    public AppDatabaseHelper dbHelper;
    /**
     * The long-press listeners set this to 3 for edit mode and back to 0.
     */
    public static int editMode = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shoucangfragment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new thread is started on every resume, so the load runs off the UI thread and is
        // repeated each time the fragment comes back.
        new Thread(new BookmarkLoader(this)).start();
    }
}
