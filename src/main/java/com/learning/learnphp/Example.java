/*
 * Builds a searchable list of practice examples. The titles come from a string-array resource and
 * the read flags come from DataStorage. onCreate connects the search bar to filter, sets up the
 * RecyclerView with MyAdapter, and then loads one BeanTutorial per title, counting the ones
 * already read into totalRead. filter narrows the activity's full list and hands the result to the
 * adapter. Tapping a row marks it read once, saves its flag and the new totalRead, and opens
 * WebActivity for that example's number.
 */
package com.learning.learnphp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learning.learnphp.Models.BeanTutorial;
import com.learning.learnphp.Utilities.DataStorage;
import com.learning.learnphp.Utilities.SearchUtility;
import com.learning.learnphp.Utilities.StaticValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Example extends AppCompatActivity {
    SearchUtility searchUtility;
    RecyclerView recyclerView;
    MyAdapter myAdapter;

    TextView title;
    /**
     * Number of read examples. It is seeded in onCreate from the stored flags, raised by the first
     * tap on each unread row, and saved under the total-read key.
     */
    int totalRead;
    /**
     * Full, unfiltered list. The adapter starts with this same list object, and filter always
     * searches it, so an empty query brings back every row.
     */
    private List<BeanTutorial> tutorialList = new ArrayList<>();
    DataStorage storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_list);

        searchUtility = new SearchUtility(this);
        // Each query that SearchUtility reports through the listener is passed as a String to
        // filter.
        searchUtility.searchHandler(findViewById(R.id.search), findViewById(R.id.close), findViewById(R.id.rRoot), findViewById(R.id.rRootSearch), findViewById(R.id.searchView), new SearchUtility.OnFilterListener() {
            @Override
            public void filteredText(CharSequence query) {
                filter(String.valueOf(query));
            }
        });
        title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra(StaticValues.PUT_TITLE_KEY));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives tutorialList itself, so the beans added by the loop at the end of
        // onCreate are the ones it displays.
        myAdapter = new MyAdapter(tutorialList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(myAdapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        List<String> array = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.examples)));
        storage = new DataStorage(getApplicationContext(), getResources().getString(R.string.data_storage_file));
        totalRead = 0;
        for (int i = 0; i < array.size(); i++) {
            BeanTutorial bean;
            boolean isReaded = false;

            // Flags use the key "<isread key>_<index>" with a zero-based index, so the third title
            // reads "<key>_2". The result is cast to boolean, so anything other than a Boolean
            // from storage throws here.
            isReaded = (boolean) storage.read(getResources().getString(R.string.example_tutorial_isread_key) + "_" + i, 5);
            if (isReaded) {
                totalRead++;
            }
            // The position is one-based (i + 1), so it matches the number shown in the row and the
            // "uri" extra sent to WebActivity.
            bean = new BeanTutorial(array.get(i), isReaded, i + 1);

            tutorialList.add(bean);
        }
    }

    /**
     * Matching ignores case because the query and every title are lowercased; titles are also
     * trimmed. An empty query matches all titles, since contains("") is always true.
     */
    private void filter(String text) {
        ArrayList<BeanTutorial> filteredList = new ArrayList<>();

        text = text.toLowerCase();

        for (BeanTutorial object : tutorialList) {
            if (object.getTitle().toLowerCase().trim().contains(text)) {
                filteredList.add(object);
            }
        }

        // Matches go into a new list, so a search never shrinks tutorialList itself.
        myAdapter.filterList(filteredList);
    }

    /**
     * Shows whichever list it currently holds: at first the activity's full list, then each result
     * of filter.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<BeanTutorial> tutorialList;

        public MyAdapter(List<BeanTutorial> tutorialList) {
            this.tutorialList = tutorialList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BeanTutorial tutorial = tutorialList.get(position);
            holder.txtTitle.setText(tutorial.getTitle());
            // The icon is set on every bind and only its visibility changes. A recycled holder may
            // have shown a read row before.
            holder.image_Done.setImageResource(R.drawable.done);
            holder.mNum.setText("" + tutorial.getPosition());

            if (tutorial.isReaded()) {
                holder.image_Done.setVisibility(View.VISIBLE);
            } else {
                holder.image_Done.setVisibility(View.INVISIBLE);
            }

            holder.mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap on an unread row touches storage and totalRead. Later
                    // taps just open the page.
                    if (!tutorial.isReaded()) {
                        totalRead++;
                        tutorial.setReaded(true);
                        // Turns the one-based position back into the zero-based index used when
                        // the flag was read. Position 3 writes "<key>_2", the same key onCreate
                        // reads for the third title.
                        int index = tutorial.getPosition() - 1;
                        storage.write(getResources().getString(R.string.example_tutorial_isread_key) + "_" + index, true);
                        // The total is saved right after it is raised, so the stored total
                        // includes this tap.
                        storage.write(getResources().getString(R.string.example_tutorial_totalread_key), totalRead);

                        holder.image_Done.setVisibility(View.VISIBLE);
                        // Sends the one-based example number as "uri" and the practice-program
                        // type as "type". Both branches start the same intent.
                        startActivity(new Intent(Example.this, WebActivity.class).putExtra("uri", tutorial.getPosition()).putExtra("type", getResources().getInteger(R.integer.type_practice_program)));
                    } else {
                        startActivity(new Intent(Example.this, WebActivity.class).putExtra("uri", tutorial.getPosition()).putExtra("type", getResources().getInteger(R.integer.type_practice_program)));

                    }
                }
            });
        }

        /**
         * Replaces the held list without copying it, then redraws every row.
         */
        public void filterList(List<BeanTutorial> filteredList) {
            tutorialList = filteredList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tutorialList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtTitle, mNum;
            ImageView image_Done;
            View mview;

            public ViewHolder(View itemView) {
                super(itemView);
                mview = itemView;
                txtTitle = itemView.findViewById(R.id.txtTitle);
                image_Done = itemView.findViewById(R.id.image_done);
                mNum = itemView.findViewById(R.id.mNum);
            }
        }
    }
}
