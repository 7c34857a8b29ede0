/*
 * Launches the home activity under Robolectric and checks its section grid, the intent each cell
 * starts, the menu dialog's four actions and the two-press exit. A fresh activity is built before
 * every test. The main looper is idled so the grid has bound its view holders. The cell helper
 * only finds holders the grid has laid out, so all six sections must be on screen at once.
 */
package com.learning.learnphp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1, 2, 7 and 8: the home grid, its taps, the menu dialog and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    MainActivity activity;
    RecyclerView grid;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        grid = activity.findViewById(R.id.recyclerView);
    }

    RecyclerView.ViewHolder cell(int position) {
        return grid.findViewHolderForAdapterPosition(position);
    }

    /**
     * Besides the grid contents, this test pins two points of the header fade. A 25 px scroll
     * gives 0.8 alpha on both header and description, and scrolling back to 5 px restores full
     * opacity.
     */
    @Test
    public void showsSixSectionsInTwoColumnsAndFadesHeaderOnScroll() {
        String[] titles = {"Basic\nSelf Learning", "Control Statement", "Function", "Array", "Interview", "Examples"};
        int[] icons = {R.drawable.basic, R.drawable.control, R.drawable.function, R.drawable.array,
                R.drawable.interview, R.drawable.examples};
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < titles.length; i++) {
            RecyclerView.ViewHolder holder = cell(i);
            assertEquals(titles[i], ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
            ImageView icon = holder.itemView.findViewById(R.id.icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        NestedScrollView scrollView = activity.findViewById(R.id.nestedScrollView);
        TextView header = activity.findViewById(R.id.header);
        TextView desc = activity.findViewById(R.id.desc);
        scrollView.scrollTo(0, 25);
        assertEquals(0.8f, header.getAlpha(), 0.001f);
        assertEquals(0.8f, desc.getAlpha(), 0.001f);
        scrollView.scrollTo(0, 5);
        assertEquals(1f, header.getAlpha(), 0.001f);
    }

    @Test
    public void gridTapsOpenTheirSections() {
        // The interview cell has no list screen. It opens the lesson page directly with uri 1 and
        // type 5, and WebActivityTest maps that pair to the interview page.
        Class<?>[] screens = {Basic.class, ControlStatement.class, Function.class, Array.class, null, Example.class};
        // The put_title extras differ from the grid labels, for example "Functions" against
        // "Function" and "Basic" against the two-line label, so each one is checked exactly.
        String[] titles = {"Basic", "Control Statement", "Functions", "Array", null, "Example"};
        for (int i = 0; i < screens.length; i++) {
            cell(i).itemView.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (screens[i] == null) {
                assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(1, started.getIntExtra("uri", 0));
                assertEquals(5, started.getIntExtra("type", 0));
            } else {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                assertEquals(titles[i], started.getStringExtra("put_title"));
            }
        }
    }

    @Test
    public void menuDialogItemsStartTheirIntentsAndClose() {
        int[] items = {R.id.rateUs, R.id.shareApp, R.id.moreApp, R.id.contactUs};
        // Share is the only item wrapped in a chooser, and the chooser carries no data URI, which
        // is why its expected data is null.
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW, Intent.ACTION_SENDTO};
        String[] data = {"https://play.google.com/store/apps/details?id=com.learning.learnphp", null,
                "https://play.google.com/store/apps/developer?id=Learning", "mailto:developer@mail.example"};
        for (int i = 0; i < items.length; i++) {
            // The dialog is reopened for every item because tapping an item must dismiss it, as
            // the next assertions check.
            activity.findViewById(R.id.menu_icon).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(items[i]).performClick();
            assertFalse(dialog.isShowing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(actions[i], started.getAction());
            assertEquals(data[i], started.getDataString());
        }
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Waiting 3100 ms passes the three-second window, so the second press only shows a second
        // toast. The third press, 1000 ms later, falls inside the second press's window and
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        activity.onBackPressed();
        assertFalse("after 3 s the first press is forgotten", activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
