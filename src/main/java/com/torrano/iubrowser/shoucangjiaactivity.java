package com.torrano.iubrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import b.b.c.h_2;
import b.k.a.j;

import com.torrano.iu.R;

import app.browser.ui.FavoritesFragment;

import java.util.ArrayList;

/**
 * Opens one favourites folder. "title" names the header, and "id" (default -1 when absent) goes to
 * FavoritesFragment as "label".
 */
public class shoucangjiaactivity extends h_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucangjiaactivity);
		r().c();
        Intent intent=getIntent();
        String name=intent.getStringExtra("title");
        int id=intent.getIntExtra("id",-1);
         TextView tabname = (TextView)this.findViewById(R.id.tabname);
        // Concatenation turns a missing "title" extra into the text "null" rather than throwing.
        tabname.setText(""+name);
            j fragmentManager = (j) this.m();
                			
                			b.k.a.a_2 transaction = new b.k.a.a_2(fragmentManager);
                			int currentGroup =FavoritesFragment.currentGroup;
                            Bundle args = new Bundle();
                            args.putInt("label", id);
                            Fragment fragment = new FavoritesFragment(); // 创建FavoritesFragment的实例
                            fragment.L(args);
				// Places the fragment in fra1 with operation code 2.
				transaction.c(R.id.fra1, fragment, null, 2);
        // 提交事务
        if (transaction.r) {
            throw new IllegalStateException("commit already called");
        }
        Interpolator interpolator = j.c;
        transaction.r = true;
        // When h is set, s gets a slot index. The last entry of o is reused, overwriting that n_2
        // slot. Otherwise the transaction is appended: with n_2 of size 3 and o empty, s becomes
        // 3. Without h, s is -1.
        if (transaction.h) {
            j manager = transaction.q;
            int index;
            synchronized (manager) {
                ArrayList<Integer> freeIndices = manager.o;
                if (freeIndices != null && freeIndices.size() > 0) {
                    index = freeIndices.remove(freeIndices.size() - 1).intValue();
                    manager.n_2.set(index, transaction);
                } else {
                    if (manager.n_2 == null) {
                        manager.n_2 = new ArrayList<>();
                    }
                    index = manager.n_2.size();
                    manager.n_2.add(transaction);
                }
            }
            transaction.s = index;
        } else {
            transaction.s = -1;
        }
        j manager = transaction.q;
        manager.h();
        // Queued under the manager's lock. If y is set or r is null, this throws "Activity has
        // been destroyed" instead of queueing.
        synchronized (manager) {
            if (manager.y || manager.r == null) {
                throw new IllegalStateException("Activity has been destroyed");
            }
            if (manager.e == null) {
                manager.e = new ArrayList<>();
            }
            manager.e.add(transaction);
            manager.l0();
        }
    }

}
