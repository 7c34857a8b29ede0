/*
 * Opens each of the five lesson-list activities with a put_title extra and checks the numbered
 * rows and the tick a tapped row gets. It also checks that ticks and the read total persist in the
 * shared preferences file, that the back arrow works, and that search filters rows. The static
 * arrays are parallel. Index s pairs a list screen with its title array, the type it passes to
 * WebActivity and its total-read key, and WebActivityTest reuses ARRAYS and TYPES.
 */
package com.learning.learnphp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Jobs 3 and 4 on each of the five lesson lists: rows, read ticks, back arrow and search. */
@RunWith(RobolectricTestRunner.class)
public class LessonListTest {

    static final Class<?>[] LISTS = {Basic.class, ControlStatement.class, Function.class, Array.class, Example.class};
    static final int[] ARRAYS = {R.array.basic_tutorial, R.array.control_Statement, R.array.function_and_array,
            R.array.advance_tutorial, R.array.examples};
    /**
     * Type 5 is absent because it belongs to the interview page, which the home grid opens without
     * a list.
     */
    static final int[] TYPES = {1, 2, 3, 4, 6};
    static final int[] TOTAL_KEYS = {R.string.basic_tutorial_totalread_key, R.string.control_statement_totalread_key,
            R.string.function_totalread_key, R.string.advance_tutorial_totalread_key, R.string.example_tutorial_totalread_key};

    /**
     * Reads the count straight from the preferences file named by data_storage_file and gives 0
     * when the key was never written. After one lesson is opened, even twice, it must read 1.
     */
    static int totalRead(Activity activity, int section) {
        return activity.getSharedPreferences(activity.getString(R.string.data_storage_file), 0)
                .getInt(activity.getString(TOTAL_KEYS[section]), 0);
    }

    /**
     * put_title is the list class's simple name, which the list must show as its title. Idling the
     * looper lets the adapter bind its rows before they are read.
     */
    static Activity open(Class<?> list) {
        Intent intent = new Intent().putExtra("put_title", list.getSimpleName());
        Activity activity = Robolectric.buildActivity(list.asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Each shown row as "number title" with " ✓" when its tick shows. */
    static List<String> rows(Activity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Idles again so that changes from a tap or a search reach the bound holders before each
        // row's number, title and tick are read.
        ShadowLooper.idleMainLooper();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            View row = recyclerView.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.mNum)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txtTitle)).getText()
                    + (row.findViewById(R.id.image_done).getVisibility() == View.VISIBLE ? " ✓" : ""));
        }
        return rows;
    }

    static void tap(Activity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listsNumberedTitlesAndKeepEachSectionsTicks() {
        for (int s = 0; s < LISTS.length; s++) {
            Activity list = open(LISTS[s]);
            assertEquals(LISTS[s].getSimpleName(), ((TextView) list.findViewById(R.id.title)).getText().toString());
            String[] titles = list.getResources().getStringArray(ARRAYS[s]);
            List<String> expected = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                expected.add((i + 1) + " " + titles[i]);
            }
            // The sections run one after another in a single test, so a tick already showing here
            // would mean two sections share read keys.
            assertEquals("no section shares another's ticks", expected, rows(list));

            // Tapping position 1 opens lesson 2, because the uri extra is the 1-based position.
            // The row must gain its tick without reopening the list.
            tap(list, 1);
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(2, started.getIntExtra("uri", 0));
            assertEquals(TYPES[s], started.getIntExtra("type", 0));
            expected.set(1, expected.get(1) + " ✓");
            assertEquals(expected, rows(list));

            // A second instance must read the ticks back from storage. Reopening the read lesson
            // still starts WebActivity but must not raise the section total above 1.
            Activity again = open(LISTS[s]);
            assertEquals(expected, rows(again));
            tap(again, 1);
            assertEquals("a read lesson opens again", 2, shadowOf(again).getNextStartedActivity().getIntExtra("uri", 0));
            assertEquals("only the first open counts", 1, totalRead(again, s));

            again.findViewById(R.id.back).performClick();
            assertTrue(again.isFinishing());
        }
    }

    @Test
    public void searchFiltersIgnoringCaseAndCloseRestoresAllRows() {
        for (int s = 0; s < LISTS.length; s++) {
            Activity list = open(LISTS[s]);
            String[] titles = list.getResources().getStringArray(ARRAYS[s]);
            View titleBar = list.findViewById(R.id.rRoot);
            View searchBar = list.findViewById(R.id.rRootSearch);
            EditText searchView = list.findViewById(R.id.searchView);

            list.findViewById(R.id.search).performClick();
            assertEquals(View.GONE, titleBar.getVisibility());
            assertEquals(View.VISIBLE, searchBar.getVisibility());

            // Searching the last title in upper case must leave one row that keeps its full-list
            // number. For 20 titles that row reads "20 title", and tapping filtered position 0
            // must still send uri 20, so filtered positions map back to the full list.
            String last = titles[titles.length - 1];
            searchView.setText(last.toUpperCase());
            assertEquals(List.of(titles.length + " " + last), rows(list));
            tap(list, 0);
            assertEquals(titles.length, shadowOf(list).getNextStartedActivity().getIntExtra("uri", 0));
            assertEquals(List.of(titles.length + " " + last + " ✓"), rows(list));

            // Closing must clear the text, swap the bars back and restore every row. The tick set
            // during the search must still show on the last row.
            list.findViewById(R.id.close).performClick();
            assertEquals("", searchView.getText().toString());
            assertEquals(View.VISIBLE, titleBar.getVisibility());
            assertEquals(View.GONE, searchBar.getVisibility());
            List<String> all = rows(list);
            assertEquals(titles.length, all.size());
            assertEquals(titles.length + " " + last + " ✓", all.get(titles.length - 1));
        }
    }
}
