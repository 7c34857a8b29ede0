/*
 * Opens WebActivity with uri and type extras and checks the action-bar title and the asset its
 * WebView loaded. It then checks the options menu and a fling on the page. Types 1 to 4 and 6 pair
 * in order with the lesson folders, so for position uri the page must show the uri-th title and
 * load folder/uri.htm. Type 5 loads the interview page and type 7 the error page.
 */
package com.learning.learnphp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Jobs 5 and 6: the lesson page for each type and position, and the page's menu and fling. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    static WebActivity open(int uri, int type) {
        Intent intent = new Intent().putExtra("uri", uri).putExtra("type", type);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /**
     * Strips the asset-URL prefix to get the asset path. It then opens and closes that asset, so a
     * page pointing at a missing file fails with IOException.
     */
    static String loadedAsset(WebActivity page) throws IOException {
        String url = shadowOf((WebView) page.findViewById(R.id.webTutorial)).getLastLoadedUrl();
        String prefix = "file:///android_asset/";
        assertTrue(url, url.startsWith(prefix));
        String asset = url.substring(prefix.length());
        page.getAssets().open(asset).close();
        return asset;
    }

    @Test
    public void eachTypeShowsItsTitleAndLoadsAnExistingPage() throws IOException {
        String[] folders = {"Basic", "ControlStatement", "Function", "Array", "Examples"};
        for (int t = 0; t < folders.length; t++) {
            String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(LessonListTest.ARRAYS[t]);
            // For example, uri 3 with type 2 must show the third control-statement title and load
            // ControlStatement/3.htm.
            for (int uri = 1; uri <= titles.length; uri++) {
                WebActivity page = open(uri, LessonListTest.TYPES[t]);
                assertEquals(titles[uri - 1], page.getSupportActionBar().getTitle());
                assertEquals(folders[t] + "/" + uri + ".htm", loadedAsset(page));
            }
        }

        WebActivity interview = open(1, 5);
        assertEquals("InterView Q & A", interview.getSupportActionBar().getTitle());
        assertEquals("Interview.htm", loadedAsset(interview));

        WebActivity error = open(1, 7);
        assertEquals("Error", error.getSupportActionBar().getTitle());
        assertEquals("error_page.htm", loadedAsset(error));
    }

    @Test
    public void menuSharesTogglesNightModeAndGoesBack() {
        WebActivity page = open(2, 1);

        // The chooser wraps the real share intent in EXTRA_INTENT, so the send action and app name
        // are checked on that inner intent.
        shadowOf(page).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Learn PHP"));

        // The test expects the unsupported-dark-theme toast rather than a change of theme.
        shadowOf(page).clickMenuItem(R.id.nightMode);
        assertEquals("Your Device Not Support Dark Theme", ShadowToast.getTextOfLatestToast());

        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void verticalFlingRedrawsThePage() {
        WebView web = open(1, 1).findViewById(R.id.webTutorial);
        // Clearing the flag first means only the gesture below can set it.
        shadowOf(web).clearWasInvalidated();
        long start = SystemClock.uptimeMillis();
        // Down at y 400, then 300 and 200 within 20 ms, makes a fast 200 px upward swipe, which
        // must make the page redraw.
        web.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, 400, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, 100, 200, 0));
        assertTrue(shadowOf(web).wasInvalidated());
    }
}
