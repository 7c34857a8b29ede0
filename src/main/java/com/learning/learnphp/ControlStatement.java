/*
 * Shows the control_Statement titles in a searchable list and marks the ones already read.
 * onCreate sets up search first, then the title, the RecyclerView and the back button. It then
 * loads each title's read flag from DataStorage into tutorialList and counts them in totalRead.
 * filter gives MyAdapter the matching subset of the same objects. On the first tap of a row the
 * flag and total are saved and WebActivity opens with the position and the control-statement type.
 * Later taps only open it.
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

public class ControlStatement extends AppCompatActivity
{
    /**
     * One BeanTutorial per title, in resource order. The adapter's list refers to this same object
     * until a filter replaces it.
     */
    private List<BeanTutorial> tutorialList = new ArrayList<>();
    MyAdapter myAdapter;
    SearchUtility searchUtility;
    DataStorage storage;
    /**
     * Running count of read tutorials, written to the total-read key each time a tutorial is first
     * tapped.
     */
    int totalRead;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_list);

        searchUtility = new SearchUtility(this);
        // Each text change is turned into a String and filtered.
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

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ControlStatement.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Handed the still-empty list; the loop at the end of onCreate fills this same object.
        myAdapter = new MyAdapter(tutorialList);

        LinearLayoutManager mLayoutMan =
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // Overrides the earlier manager with a vertical, top-to-bottom one.
        recyclerView.setLayoutManager(mLayoutMan);
        recyclerView.setAdapter(myAdapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // UI Settings
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        List<String> titles = Arrays.asList(this.getResources().getStringArray(R.array.control_Statement));
        ArrayList<String> convertedTitles = new ArrayList<>(titles);

        storage = new DataStorage(getApplicationContext(), getResources().getString(R.string.data_storage_file));
        totalRead = 0;
        for (int i = 0; i < convertedTitles.size(); i++) {
            // The key pairs the read key with the zero-based index, e.g. "<key>_0" for the first
            // title. Casting to boolean fails on a null or non-Boolean value.
            boolean readStatus = (boolean) storage.read(getResources().
                    getString(R.string.control_statement_isread_key) + "_" + i , 5);

            if (readStatus) {
                totalRead += 1; // increment the total read value
            }

            // The 1-based i + 1 is both the row number shown and the value the click handler maps
            // back to a key.
            BeanTutorial beanTutorial = new BeanTutorial(convertedTitles.get(i), readStatus, i+1);
            tutorialList.add(beanTutorial);
        }

        initAnim();
    }

    private void initAnim() { }

    private void filter(String newText)
    {
        List<BeanTutorial> filteredList = new ArrayList<>();

        // Matching is case-insensitive. Titles are trimmed but the query is not, and an empty
        // query keeps every entry.
        newText = newText.toLowerCase();
        for (BeanTutorial item : tutorialList){
            if (item.getTitle().toLowerCase().trim().contains(newText)){
                filteredList.add(item);
            }
        }

        // Entries are shared with tutorialList, so read flags set while filtered survive clearing
        // the search.
        myAdapter.filterList(filteredList);
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>
    {
        /**
         * Whichever list is current; filterList swaps it and getItemCount reports its size.
         */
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
            // Full refresh, because the replacement list can change any row.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position)
        {
            // Row index into the current list. getPosition keeps the tutorial's own number, e.g.
            // row 1 of a filtered list may show "7".
            final BeanTutorial tutorial = list.get(position);
            holder.txtTitle.setText(tutorial.getTitle());
            holder.image_Done.setImageResource(R.drawable.done);
            holder.mNum.setText(tutorial.getPosition()+"");

            // Visibility is set in both cases so a reused row never keeps a stale mark.
            if (tutorial.isReaded()) {
                holder.image_Done.setVisibility(View.VISIBLE);
            } else {
                holder.image_Done.setVisibility(View.INVISIBLE);
            }

            // Rebound on each bind so the listener acts on the tutorial now in the row.
            holder.mview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!tutorial.isReaded()) {
                        // Tutorial 7 maps to index 6, the same index used when reading "<key>_6"
                        // at load.
                        int index = tutorial.getPosition() - 1;
                        totalRead += 1; // increment the total read
                        tutorial.setReaded(true);
                        storage.write(getResources().
                                getString(R.string.control_statement_isread_key) + "_" + index, true);
                        // The saved total equals the flags counted at load plus the first taps
                        // since.
                        storage.write(getResources().
                                getString(R.string.control_statement_totalread_key), totalRead);

                        holder.image_Done.setVisibility(View.VISIBLE);
                        startActivity(new Intent(ControlStatement.this, WebActivity.class)
                                .putExtra("uri", tutorial.getPosition())
                                .putExtra("type", getResources().getInteger(R.integer.type_control_statement)));
                    } else {
                        // An already-read tutorial only opens the screen; no storage write and no
                        // count change.
                        startActivity(new Intent(ControlStatement.this, WebActivity.class)
                                .putExtra("uri", tutorial.getPosition())
                                .putExtra("type", getResources().getInteger(R.integer.type_control_statement)));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Size of the current list, smaller while a filter is active.
            return list.size();
        }
    }
}
