/*
 * Shows a searchable list of tutorial titles from the advance_tutorial string array and puts a
 * done mark on each one already read. onCreate wires up the search bar, the back button and the
 * RecyclerView. It then builds tutorialList from the array and from read flags in DataStorage.
 * Each text change goes through filter, which hands MyAdapter a narrower list of the same
 * BeanTutorial objects. The first tap on a row saves its read flag and the new totalRead, and
 * every tap opens WebActivity with the tutorial's 1-based position.
 */
package com.learning.learnphp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class Array extends AppCompatActivity
{
    /**
     * Holds one entry per title, in array order. The adapter gets this same list object, so the
     * entries added later in onCreate are what it shows.
     */
    private List<BeanTutorial> tutorialList = new ArrayList<>();
    TextView title;
    SearchUtility searchUtility;
    DataStorage storage;
    int totalRead;

    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_list);

        searchUtility = new SearchUtility(this);
        searchUtility.searchHandler(findViewById(R.id.search),
                findViewById(R.id.close), findViewById(R.id.rRoot), findViewById(R.id.rRootSearch),
                findViewById(R.id.searchView), new SearchUtility.OnFilterListener() {
                    @Override
                    public void filteredText(CharSequence charSequence) {
                        filter(String.valueOf(charSequence));
                    }
                });

        title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra(StaticValues.PUT_TITLE_KEY));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Array.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        myAdapter = new MyAdapter(tutorialList);

        LinearLayoutManager mLayoutMan =
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // This manager replaces the one set above, so rows run vertically from top to bottom.
        recyclerView.setLayoutManager(mLayoutMan);
        recyclerView.setAdapter(myAdapter);

        // UI Settings
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        List<String> titles = Arrays.asList(this.getResources().getStringArray(R.array.advance_tutorial));
        ArrayList<String> convertedTitles = new ArrayList<>(titles);

        storage = new DataStorage(getApplicationContext(), getResources().getString(R.string.data_storage_file));
        totalRead = 0;
        for (int i = 0; i < convertedTitles.size(); i++) {
            // The key is the read key plus "_" and the zero-based index, e.g. "<key>_2" for the
            // third title. The result is cast to boolean, so a null or non-Boolean value would
            // throw here.
            boolean readStatus = (boolean) storage.read(getResources().
                    getString(R.string.advance_tutorial_isread_key) + "_" + i , 5);

            if (readStatus) {
                totalRead += 1; // increment the total read value
            }

            // Stores the 1-based number shown in the row. The click handler turns it back into the
            // storage index.
            BeanTutorial beanTutorial = new BeanTutorial(convertedTitles.get(i), readStatus, i+1);
            tutorialList.add(beanTutorial);
        }
    }

    private void filter(String newText)
    {
        List<BeanTutorial> filteredList = new ArrayList<>();

        // Only the query is lowercased here, while each title is lowercased and trimmed. So "Loop"
        // matches " for loop ", but "loop " with a trailing space does not. An empty query matches
        // every title and brings back the full list.
        newText = newText.toLowerCase();
        for (BeanTutorial item : tutorialList){
            if (item.getTitle().toLowerCase().trim().contains(newText)){
                filteredList.add(item);
            }
        }

        // The filtered list holds the same BeanTutorial objects, so marking one read also updates
        // tutorialList.
        myAdapter.filterList(filteredList);
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>
    {
        private List<BeanTutorial> list;

        public class ViewHolder extends RecyclerView.ViewHolder{
            View mview;
            TextView txtTitle;
            TextView mNum;
            ImageView image_Done;

            public ViewHolder(View itemView) {
                super(itemView);
                mview = itemView;
                txtTitle = itemView.findViewById(R.id.txtTitle);
                image_Done = itemView.findViewById(R.id.image_done);
                mNum = itemView.findViewById(R.id.mNum);
            }
        }

        public MyAdapter(List<BeanTutorial> list)
        {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.list_item, parent, false);
            return new ViewHolder(view);
        }

        public void filterList(List<BeanTutorial> filteredList)
        {
            list = filteredList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position)
        {
            // position is the row in the current, possibly filtered list, not the tutorial number.
            // The third title shown at row 0 still displays "3".
            final BeanTutorial tutorial = list.get(position);
            holder.txtTitle.setText(tutorial.getTitle());
            holder.image_Done.setImageResource(R.drawable.done);
            holder.mNum.setText(tutorial.getPosition()+"");

            // Both branches set visibility because a recycled row may still show the mark of its
            // previous item.
            if (tutorial.isReaded()) {
                holder.image_Done.setVisibility(View.VISIBLE);
            } else {
                holder.image_Done.setVisibility(View.INVISIBLE);
            }

            holder.mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tutorial.isReaded()) {
                        // Turns the 1-based position back into the loop index. Position 3 gives
                        // index 2, so the flag goes under the same "<key>_2" that onCreate reads.
                        int index = tutorial.getPosition() - 1;
                        totalRead += 1; // increment the total read
                        tutorial.setReaded(true);
                        storage.write(getResources().
                                getString(R.string.advance_tutorial_isread_key) + "_" + index, true);
                        // The stored total is the flags counted at load plus the first taps made
                        // since then.
                        storage.write(getResources().
                                getString(R.string.advance_tutorial_totalread_key), totalRead);

                        holder.image_Done.setVisibility(View.VISIBLE);
                        startActivity(new Intent(Array.this, WebActivity.class)
                                .putExtra("uri", tutorial.getPosition())
                                .putExtra("type", getResources().getInteger(R.integer.type_advance_tutorial)));
                    } else {
                        // For an already-read tutorial nothing is written and totalRead stays the
                        // same.
                        startActivity(new Intent(Array.this, WebActivity.class)
                                .putExtra("uri", tutorial.getPosition())
                                .putExtra("type", getResources().getInteger(R.integer.type_advance_tutorial)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the current list, so the count shrinks while a filter is active.
            return list.size();
        }
    }
}
