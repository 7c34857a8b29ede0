/*
 * Lists the basic_tutorial titles with their number and a done mark for each one read, and lets
 * the user narrow the list by search text. onCreate reads each title's flag from DataStorage under
 * "<isread key>_<index>", counts the read ones in totalRead and fills tutorialList. The search bar
 * is wired only after that. filter passes a subset of the same BeanTutorial objects to MyAdapter.
 * A tap opens WebActivity with the tutorial's position and type 1, and the first tap also saves
 * the flag and the total.
 */
package com.learning.learnphp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class Basic extends AppCompatActivity {

    /**
     * Built once in onCreate. The adapter starts out showing this exact list object.
     */
    private List<BeanTutorial> tutorialList = new ArrayList<>();
    TextView title;
    RecyclerView recyclerView;
    MyAdapter myAdapter;
    SearchUtility searchUtility;
    DataStorage storage;
    /**
     * Read count: set from stored flags at load, raised on each first tap, and saved under the
     * total-read key.
     */
    int totalRead;
    EditText searchView;
    RelativeLayout rRoot, rRootSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_list);

        title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra(StaticValues.PUT_TITLE_KEY));
        searchUtility = new SearchUtility(Basic.this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list is still empty here, but the loop below fills the same object the adapter
        // refers to.
        myAdapter = new MyAdapter(tutorialList);

        LinearLayoutManager mLayoutMan =
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // Replaces the manager set above; this vertical, non-reversed one is the one in use.
        recyclerView.setLayoutManager(mLayoutMan);
        recyclerView.setAdapter(myAdapter);

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        List<String> titles = Arrays.asList(this.getResources().getStringArray(R.array.basic_tutorial));
        ArrayList<String> convertedTitles = new ArrayList<>(titles);

        storage = new DataStorage(getApplicationContext(), getResources().getString(R.string.data_storage_file));
        totalRead = 0;
        for (int i = 0; i < convertedTitles.size(); i++) {
            // Builds keys "<key>_0", "<key>_1" and so on, matching the index the click handler
            // writes. A value that is not a Boolean makes the cast fail.
            boolean readStatus = (boolean) storage.read(getResources().
                    getString(R.string.basic_tutorial_isread_key) + "_" + i , 5);

            if (readStatus) {
                totalRead += 1; // increment the total read value
            }

            // i + 1 gives the 1-based number shown in each row and sent to WebActivity.
            BeanTutorial beanTutorial = new BeanTutorial(convertedTitles.get(i), readStatus, i+1);
            tutorialList.add(beanTutorial);
        }

        initAnim();

        // Each change in the search text is passed to filter as a String.
        searchUtility.searchHandler(findViewById(R.id.search),
                findViewById(R.id.close), findViewById(R.id.rRoot), findViewById(R.id.rRootSearch),
                findViewById(R.id.searchView), new SearchUtility.OnFilterListener() {
                    @Override
                    public void filteredText(CharSequence charSequence) {
                        filter(String.valueOf(charSequence));
                    }
                });
    }

    private void initAnim() {
    }

    private void filter(String newText)
    {
        List<BeanTutorial> filteredList = new ArrayList<>();

        // Lowercasing both sides makes the match case-insensitive. Titles are also trimmed, so
        // surrounding spaces in a title never block a match, while spaces in the query still
        // count.
        newText = newText.toLowerCase();
        for (BeanTutorial item : tutorialList){
            if (item.getTitle().toLowerCase().trim().contains(newText)){
                filteredList.add(item);
            }
        }

        myAdapter.filterList(filteredList);
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>
    {
        /**
         * Starts as the activity's list and is replaced by filterList. This field hides the
         * activity field of the same name inside the adapter.
         */
        private List<BeanTutorial> tutorialList;

        public MyAdapter(List<BeanTutorial> tutorialList)
        {
            this.tutorialList = tutorialList;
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
            tutorialList = filteredList;
            // Redraws every row, since the new list can differ from the old one anywhere.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position)
        {
            // position indexes the current list. After filtering, row 0 may hold tutorial 5, and
            // getPosition still returns 5.
            final BeanTutorial tutorial = tutorialList.get(position);
            holder.txtTitle.setText(tutorial.getTitle());
            holder.image_Done.setImageResource(R.drawable.done);
            holder.mNum.setText(tutorial.getPosition()+"");

            // Setting visibility in both branches clears a mark left on a recycled row.
            if (tutorial.isReaded()) {
                holder.image_Done.setVisibility(View.VISIBLE);
            } else {
                holder.image_Done.setVisibility(View.INVISIBLE);
            }

            // Set again on every bind so a recycled row acts on the tutorial it now holds.
            holder.mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tutorial.isReaded()) {
                        // Tutorial 5 gives index 4, the same index the onCreate loop used to read
                        // "<key>_4".
                        int index = tutorial.getPosition() - 1;
                        totalRead += 1; // increment the total read
                        tutorial.setReaded(true);
                        storage.write(getResources().
                                getString(R.string.basic_tutorial_isread_key) + "_" + index, true);
                        // Saved right after the flag. The total counts the flags found at load
                        // plus the first taps since.
                        storage.write(getResources().
                                getString(R.string.basic_tutorial_totalread_key), totalRead);

                        holder.image_Done.setVisibility(View.VISIBLE);
                        startActivity(new Intent(Basic.this, WebActivity.class)
                                .putExtra("uri", tutorial.getPosition())
                                .putExtra("type", 1));
                    } else {
                        // For a tutorial already read, only the screen is opened and storage is
                        // left unchanged.
                        startActivity(new Intent(Basic.this, WebActivity.class)
                                .putExtra("uri", tutorial.getPosition())
                                .putExtra("type", 1));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the current list, so the count drops while a filter is applied.
            return tutorialList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            View mview;
            TextView txtTitle;
            TextView mNum;
            ImageView image_Done;

            public ViewHolder(View mview) {
                super(mview);
                this.mview = mview;
                txtTitle = mview.findViewById(R.id.txtTitle);
                image_Done = mview.findViewById(R.id.image_done);
                mNum = mview.findViewById(R.id.mNum);
            }
        }
    }
}
