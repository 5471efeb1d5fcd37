package app.browser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torrano.iu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the bookmark list. A new loader thread starts every time the fragment resumes.
 */
public class FavoritesFragment extends Fragment {
    // 视图
    public View rootView;

    // Adapter
    public static BookmarkAdapter3 favoritesAdapter;


    // 状态与配置
    public static int currentGroup;
    public static int editMode;

    // 数据列表
    public static List<BookmarkItem> bookmarks = new ArrayList<>();

    // 数据库
    public AppDatabaseHelper dbHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shoucangfragment, container, false);
        // The view is returned at once. The list appears once the loader posts back to the UI
        // thread.
        return rootView;
    }

    // The lists are static: a folder screen opened from this one refills them, so they are
    // loaded again when this screen comes back, as FavoritesFragment2 does.
    @Override
    public void onResume() {
        super.onResume();
        new Thread(new FavoritesLoader(this)).start();
    }
}
