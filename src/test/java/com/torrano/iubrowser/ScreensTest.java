/*
 * Runs each listed screen through a full Robolectric activity lifecycle. It checks that the
 * screen's own layout is inflated, by finding one view id known to be in it, and that the support
 * action bar is hidden.
 */
package com.torrano.iubrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.torrano.iu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen of the manifest opens with its own layout and hides its action bar. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsOwnLayout() {
        // Stores the current version code under "版本" in "mydata" before any screen is built, so
        // every screen starts against a preference store already at that version; SettingsTest
        // does the same in its setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("mydata", Context.MODE_PRIVATE)
                .edit().putInt("版本", MainActivity.versionCode).commit();
        // Each row pairs an activity class with a view id that must exist only once that class's
        // layout is in place; several screens share the id tabname.
        Object[][] screens = {
                {MainActivity.class, R.id.main_dizhi}, {helloword.class, R.id.bu11111},
                {errors.class, R.id.err}, {aboutActivity.class, R.id.tabname},
                {safetyActivity.class, R.id.sw5}, {seqingActivity.class, R.id.qy},
                {setActivityguli.class, R.id.bu3}, {setActiviygaoji.class, R.id.bu4},
                {setActiviybeifen.class, R.id.beifenxuanze}, {lishiandshuqian.class, R.id.lishiviewpager},
                {lishijilu.class, R.id.rec历史记录}, {shoucangjiaactivity.class, R.id.fra1},
                {shoucangactivity.class, R.id.rec历史记录1}, {setActiviyyinsiheanquan.class, R.id.tabname},
                {setActiviy.class, R.id.busq}, {setActivitygexinghua.class, R.id.bu底栏2},
                {setActiviychajian.class, R.id.tabname}, {xiazaiActivity.class, R.id.tabname},
        };
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            assertNotNull(screen[0] + " shows its layout", activity.findViewById((Integer) screen[1]));
            // Every listed screen is cast to AppCompatActivity, and a screen without a support
            // action bar would throw a NullPointerException here rather than fail the assertion.
            assertFalse(screen[0] + " hides its action bar",
                    ((AppCompatActivity) activity).getSupportActionBar().isShowing());
        }
    }
}
