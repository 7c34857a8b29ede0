/*
 * Builds a searchable list of function and array lessons. The titles come from the
 * function_and_array resource and the read flags come from DataStorage under the function keys.
 * onCreate connects the search bar to filter, sets up the RecyclerView with MyAdapter, and then
 * creates one BeanTutorial per title, counting the stored read flags into totalRead. filter passes
 * a narrowed copy of the full list to the adapter. Tapping a row marks it read once, saves its
 * flag and the new totalRead, and opens WebActivity for that lesson's number.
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

public class Function extends AppCompatActivity {
    SearchUtility searchUtility;
    RecyclerView recyclerView;
    MyAdapter myAdapter;


    TextView title;
    /**
     * Number of read lessons. It is counted from storage in onCreate, grows by one on the first
     * tap of each unread row, and is saved under function_totalread_key.
     */
    int totalRead;
    /**
     * Master list that filter always searches. The adapter starts out holding this same object.
     */
    private List<BeanTutorial> tutorialList = new ArrayList<>();
    DataStorage storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_list);

        searchUtility = new SearchUtility(this);
        // The listener forwards each query that SearchUtility reports to filter as a String.
        searchUtility.searchHandler(findViewById(R.id.search), findViewById(R.id.close), findViewById(R.id.rRoot), findViewById(R.id.rRootSearch), findViewById(R.id.searchView), new SearchUtility.OnFilterListener() {
            @Override
            public void filteredText(CharSequence query) {
                filter(String.valueOf(query));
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
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares tutorialList, so the beans the loop below adds are the rows it shows.
        myAdapter = new MyAdapter(tutorialList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(myAdapter);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        List<String> array = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.function_and_array)));

        storage = new DataStorage(getApplicationContext(), getResources().getString(R.string.data_storage_file));
        totalRead = 0;
        for (int i = 0; i < array.size(); i++) {
            BeanTutorial bean;
            boolean isReaded = false;

            // Reads the flag stored under "<function isread key>_<i>" with a zero-based i. The
            // cast to boolean throws if storage returns anything else.
            isReaded = (boolean) storage.read(getResources().getString(R.string.function_isread_key) + "_" + i, 5);
            if (isReaded) {
                totalRead++;
            }
            // Rows are numbered from 1, so title i = 0 shows as 1.
            bean = new BeanTutorial(array.get(i), isReaded, i + 1);

            tutorialList.add(bean);

        }

    }

    /**
     * Case-insensitive substring match on lowercased, trimmed titles. An empty query keeps every
     * row.
     */
    private void filter(String text) {
        ArrayList<BeanTutorial> filteredList = new ArrayList<>();

        text = text.toLowerCase();

        for (BeanTutorial object : tutorialList) {
            if (object.getTitle().toLowerCase().trim().contains(text)) {
                filteredList.add(object);
            }
        }

        // The adapter gets a new list, so tutorialList keeps all lessons for later searches.
        myAdapter.filterList(filteredList);
    }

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
            // The icon is set on each bind; only visibility depends on the read flag, which
            // matters for recycled holders.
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
                    // Storage is written only on the first tap of an unread row.
                    if (!tutorial.isReaded()) {
                        // Position 4 gives index 3, the same "_3" key onCreate read for the fourth
                        // title.
                        int index = tutorial.getPosition() - 1;
                        totalRead++;
                        tutorial.setReaded(true);
                        storage.write(getResources().getString(R.string.function_isread_key) + "_" + index, true);
                        // Saves the raised total immediately, so it includes this tap.
                        storage.write(getResources().getString(R.string.function_totalread_key), totalRead);

                        holder.image_Done.setVisibility(View.VISIBLE);
                        // Opens the lesson by its one-based number and the function-array type.
                        // The else branch starts the identical intent.
                        startActivity(new Intent(Function.this, WebActivity.class).putExtra("uri", tutorial.getPosition()).putExtra("type", getResources().getInteger(R.integer.type_function_array)));
                    } else {
                        startActivity(new Intent(Function.this, WebActivity.class).putExtra("uri", tutorial.getPosition()).putExtra("type", getResources().getInteger(R.integer.type_function_array)));

                    }
                }
            });
        }

        /**
         * Swaps in the given list as is and redraws all rows.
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
