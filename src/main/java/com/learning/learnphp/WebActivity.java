/*
 * Shows a bundled HTML page in a zoomable, JavaScript-enabled web view. onCreate reads a "type"
 * (default 1) and a "uri" page number (default 0) from the launching Intent, binds the views, then
 * setWebView chooses an asset folder and a title string array by type and loads that page. The
 * toolbar menu offers going back, sharing the app and a force-dark toggle whose state is kept in
 * isDarkmodeOn. A gesture listener attached to the web view invalidates it on vertical flings.
 */
package com.learning.learnphp;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.learning.learnphp.Utilities.AppUtility;
import com.learning.learnphp.Utilities.CustomWebView;

import java.util.Arrays;

public class WebActivity extends AppCompatActivity {

    Toolbar toolbar;
    CustomWebView webTutorial;
    int webPosition, type;
    boolean isDarkmodeOn = false;

    private void bindView() {
        toolbar = findViewById(R.id.toolBar);
        webTutorial = findViewById(R.id.webTutorial);
        webTutorial.getSettings().setJavaScriptEnabled(true);
        webTutorial.setGestureDetector(new GestureDetector(new CustomGestureDetector()));
        WebSettings webSettings = webTutorial.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        setSupportActionBar(toolbar);
        // Asks for dark status-bar icons, suited to a light status-bar background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Page numbers are 1-based here: setWebView reads the title at index webPosition - 1, so
        // for every type except 5 this must be at least 1 and no larger than the matching string
        // array.
        webPosition = getIntent().getIntExtra("uri", 0);
        type = getIntent().getIntExtra("type", 1);
        Log.e("TAG", "webPos: " + webPosition);
        Log.e("TAG", "type: " + type);
        // bindView must come before setWebView, which uses webTutorial and the action bar that
        // bindView installs with setSupportActionBar.
        bindView();
        setWebView();
        // getSupportActionBar returns the toolbar set in bindView; before that call it would be
        // null.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Check Toolbar Item clicked
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.share) {
            AppUtility.shareApp(WebActivity.this, getString(R.string.app_name));

        } else if (item.getItemId() == R.id.nightMode) {
            // Force dark is only available on some WebView builds, so the toggle runs only when
            // the feature check passes and otherwise shows a toast.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                //Check DarkMode open or close and set webView Mode
                if (isDarkmodeOn) {
                    // Flips the flag and the setting together so the next tap reverses the current
                    // mode.
                    isDarkmodeOn = false;
                    WebSettingsCompat.setForceDark(webTutorial.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
                } else {
                    isDarkmodeOn = true;
                    WebSettingsCompat.setForceDark(webTutorial.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                }

            } else {
                //if Device not support DarkMode
                Toast.makeText(this, "Your Device Not Support Dark Theme", Toast.LENGTH_SHORT).show();
            }

            // Every branch of this method returns false, reporting the item as not consumed.
            return false;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void setWebView() {

        switch (type) {
            case 1:
                getSupportActionBar().setTitle(Arrays.asList(getResources().getStringArray(
                        R.array.basic_tutorial)).get(webPosition - 1));
                webTutorial.loadUrl("file:///android_asset/Basic/" + webPosition + ".htm");

                break;
            case 2:
                getSupportActionBar().setTitle(Arrays.asList(getResources().getStringArray(
                        R.array.control_Statement)).get(webPosition - 1));
                webTutorial.loadUrl("file:///android_asset/ControlStatement/" + webPosition + ".htm");
                break;
            case 3:
                getSupportActionBar().setTitle(Arrays.asList(getResources().getStringArray(
                        R.array.function_and_array)).get(webPosition - 1));
                webTutorial.loadUrl("file:///android_asset/Function/" + webPosition + ".htm");
                break;
            // Type 4 takes titles from advance_tutorial but loads pages from the Array folder.
            case 4:
                getSupportActionBar().setTitle(Arrays.asList(getResources().getStringArray(
                        R.array.advance_tutorial)).get(webPosition - 1));
                webTutorial.loadUrl("file:///android_asset/Array/" + webPosition + ".htm");
                break;
            case 5:

                // Type 5 shows one fixed page and ignores webPosition.
                getSupportActionBar().setTitle("InterView Q & A");
                webTutorial.loadUrl("file:///android_asset/Interview.htm");

                break;
            case 6:
                getSupportActionBar().setTitle(Arrays.asList(getResources().getStringArray(
                        R.array.examples)).get(webPosition - 1));
                webTutorial.loadUrl("file:///android_asset/Examples/" + webPosition + ".htm");

                break;
            // Any type outside 1 to 6 shows the bundled error page.
            default:
                getSupportActionBar().setTitle("Error");
                webTutorial.loadUrl("file:///android_asset/error_page.htm");
        }
    }

    class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // The first event of a fling can be null, so both are checked before reading
            // coordinates.
            if (e1 == null || e2 == null)
                return false;
            // Multi-finger gestures such as pinch zoom are left alone.
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
                return false;
            else {
                try {
                    // A vertical distance over 20 px counts as a swipe; for example, a start y of
                    // 500 and end y of 470 gives 30, so the finger moved up and the view is
                    // invalidated.
                    if (e1.getY() - e2.getY() > 20) {
                        // bottom swipe
                        webTutorial.invalidate();
                        return false;
                    } else if (e2.getY() - e1.getY() > 20) {
                        // top swipe
                        webTutorial.invalidate();
                        return false;
                    }

                } catch (Exception e) {
                    webTutorial.invalidate();
                }
            }
            // Every path returns false, so the fling is never reported as handled here.
            return false;

        }
    }

}
