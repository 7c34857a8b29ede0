/*
 * Home screen that shows six topic tiles in a two-column grid, fades its header and description as
 * the page scrolls, and opens a menu dialog. onCreate binds the views and schedules an automatic
 * scroll through initBind, then sets up the menu icon and the grid, and finally builds the dialog,
 * whose four buttons each call an AppUtility action and dismiss it. A tile tap starts the matching
 * topic activity with a title extra, or WebActivity for the interview tile. Leaving with Back
 * takes two presses within three seconds.
 */
package com.learning.learnphp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.learning.learnphp.Utilities.AppUtility;
import com.learning.learnphp.Utilities.DialogUtility;
import com.learning.learnphp.Utilities.StaticValues;

public class MainActivity extends AppCompatActivity {

    DialogUtility dialogUtility;
    DrawerLayout drawerLayout;
    ImageView menu;
    RecyclerView recyclerView;
    NestedScrollView scrollView;

    View mView;

    HomeAdapter adapter;
    TextView header, desc;
    /**
     * Set by the first back press and cleared 3000 ms later. A second press while it is true
     * finishes the activity.
     */
    boolean isExit = false;

    /**
     * images and title are parallel arrays indexed by grid position. The item count comes from
     * title.length, so images needs at least as many entries, in the same order as the switch
     * cases.
     */
    int[] images = {R.drawable.basic, R.drawable.control, R.drawable.function, R.drawable.array, R.drawable.interview, R.drawable.examples};
    String[] title = {"Basic\nSelf Learning", "Control Statement", "Function", "Array", "Interview", "Examples"};

    /**
     * Must run after setContentView, because every lookup reads the inflated layout. It also
     * creates dialogUtility, which initDrawer and the dialog setup in onCreate both use.
     */
    private void initBind() {
        dialogUtility = new DialogUtility(this);
        menu = findViewById(R.id.menu_icon);
        drawerLayout = findViewById(R.id.mDrawerLayout);
        recyclerView = findViewById(R.id.recyclerView);
        scrollView = findViewById(R.id.nestedScrollView);
        mView = findViewById(R.id.mView);
        header = findViewById(R.id.header);
        desc = findViewById(R.id.desc);
        scroll();
    }

    private void scroll() {

        // After 500 ms the scroll view moves smoothly to mView's top offset. The delay lets layout
        // run first, since getTop is 0 before a view is laid out.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        scrollView.smoothScrollTo(0, mView.getTop());
                    }
                },
                500);
        // Fade the header and description out step by step as the content scrolls up.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY / 10 is integer division, so alpha drops by 0.1 for every 10 pixels
                // scrolled. A scrollY of 57 gives 5 and alpha 0.5, and from 100 upward alpha is 0.
                float i = scrollY / 10;
                if (i < 1) {
                    setAlpha(1);
                } else if (i < 2) {
                    setAlpha((float) 0.9);
                } else if (i < 3) {
                    setAlpha((float) 0.8);
                } else if (i < 4) {
                    setAlpha((float) 0.7);
                } else if (i < 5) {
                    setAlpha((float) 0.6);
                } else if (i < 6) {
                    setAlpha((float) 0.5);
                } else if (i < 7) {
                    setAlpha((float) 0.4);
                } else if (i < 8) {
                    setAlpha((float) 0.3);
                } else if (i < 9) {
                    setAlpha((float) 0.2);
                } else if (i < 10) {
                    setAlpha((float) 0.1);
                } else {
                    setAlpha(0);
                }

            }
        });
    }

    /**
     * The header and description always get the same alpha value.
     */
    private void setAlpha(float j) {
        header.setAlpha(j);
        desc.setAlpha(j);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat and later, the window may extend beyond the screen bounds, so content can draw
        // under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        setContentView(R.layout.activity_main);

        // The order matters: initBind fills in the views and dialogUtility that initDrawer and
        // initRecyclerView read.
        initBind();
        initDrawer();
        initRecyclerView();

        // The dialog is built once here, and the menu icon later only shows it. Each button runs
        // its action and then closes the dialog.
        dialogUtility.createDialog(R.layout.dialog_drawer, new DialogUtility.OnViewListener() {
            @Override
            public void getView(Dialog dialog) {

                dialog.findViewById(R.id.rateUs).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtility.rateApp(MainActivity.this);
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.shareApp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtility.shareApp(MainActivity.this, getString(R.string.app_name));
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.moreApp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtility.moreApp(MainActivity.this);
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.contactUs).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands a fixed contact address to AppUtility.sendEmail.
                        AppUtility.sendEmail(MainActivity.this, "developer@mail.example");
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * The menu icon shows the dialog built in onCreate. This method does not use drawerLayout.
     */
    private void initDrawer() {
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "onClick: ");
                dialogUtility.show();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new HomeAdapter(this);
        // Two columns with vertical scrolling, so the six tiles fill three rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * These drawer helpers act only on drawerLayout's start-edge drawer.
     */
    private boolean isDrawerOpen() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            return true;
        }
        return false;
    }

    private void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    private void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        if (isExit) {
            finish();
        } else {
            isExit = true;
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            // Clears isExit after three seconds, so a back press after that shows the toast again
            // instead of exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 3000);
        }
    }

    /**
     * Has no data of its own: each tile reads the activity's images and title arrays at its
     * position.
     */
    private class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
        Activity activity;

        public HomeAdapter(Activity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, so the tile gets the grid's layout
            // params while RecyclerView adds it itself.
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View view = layoutInflater.inflate(R.layout.item_home, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            holder.icon.setImageResource(images[position]);
            holder.title.setText(title[position]);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the position from bind time. Cases 0 to 3 and 5 open the list
                    // activities and pass the screen title through PUT_TITLE_KEY. Case 4 skips a
                    // list and opens WebActivity with uri 1 and the "more" type. title has six
                    // entries, so the default case is reached only if more tiles are added.
                    switch (position) {
                        case 0:
                            // PUT_TITLE_KEY is read by the list screens and shown as their title.
                            startActivity(new Intent(getApplicationContext(), Basic.class).putExtra(StaticValues.PUT_TITLE_KEY, "Basic"));
                            break;
                        case 1:
                            startActivity(new Intent(getApplicationContext(), ControlStatement.class).putExtra(StaticValues.PUT_TITLE_KEY, "Control Statement"));
                            break;
                        case 2:
                            startActivity(new Intent(getApplicationContext(), Function.class).putExtra(StaticValues.PUT_TITLE_KEY, "Functions"));
                            break;
                        case 3:
                            startActivity(new Intent(getApplicationContext(), Array.class).putExtra(StaticValues.PUT_TITLE_KEY, "Array"));
                            break;
                        case 4:
                            startActivity(new Intent(MainActivity.this, WebActivity.class)
                                    .putExtra("uri", 1)
                                    .putExtra("type", getResources().getInteger(R.integer.type_more)));
                            break;
                        case 5:
                            startActivity(new Intent(getApplicationContext(), Example.class).putExtra(StaticValues.PUT_TITLE_KEY, "Example"));
                            break;
                        default:
                            Toast.makeText(activity, "Not Supported", Toast.LENGTH_SHORT).show();
                            break;
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Six tiles, one per entry in title.
            return title.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView title;

            /**
             * icon and title are looked up once here and reused on every bind of this holder.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
            }
        }
    }
}
