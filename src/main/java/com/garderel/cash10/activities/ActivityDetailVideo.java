/*
 * Shows the detail screen for one video whose fields arrive as intent extras. It fills the header,
 * thumbnail, counters and HTML description, and sends a thumbnail tap to one of three player
 * screens chosen by video type and URL scheme. onCreate reads the extras, sets up the toolbar and
 * binds the views before normalLayout, addFavorite and reportchannel run, because all three read
 * those fields. Favorite state lives in a local database keyed by the video code. A report dialog
 * builds the shared url field, which ReportTask sends in the background and reports back through
 * status_err.
 */
package com.garderel.cash10.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garderel.cash10.R;
import com.garderel.cash10.databases.DatabaseHandlerFavorite;
import com.garderel.cash10.models.Video;
import com.garderel.cash10.utils.Config;
import com.garderel.cash10.utils.Tools;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

public class ActivityDetailVideo extends AppCompatActivity {

    int position;
    String categoryId;
    String categoryName;
    /**
     * Key for the favorites table and for the view-count request; videoId is separate and is used
     * only for the YouTube thumbnail and player.
     */
    String videoCode;
    String videoTitle;
    String videoUrl;
    String videoId;
    String videoThumbnail;
    String videoDuration;
    String videoDescription;
    String videoType;
    /**
     * Falls back to 0 when the extra is missing.
     */
    long totalViews;
    /**
     * Raw timestamp string; normalLayout turns it into milliseconds through
     * Tools.timeStringtoMilis and shows it as a relative phrase.
     */
    String dateTime;

    CollapsingToolbarLayout collapsingToolbar;
    ImageView thumbnailView;
    TextView titleView;
    TextView categoryView;
    TextView durationView;
    TextView dateTimeView;
    TextView totalViewsView;
    WebView descriptionView;
    Snackbar snackbar;
    ImageButton favoriteButton;
    AppBarLayout appBar;
    DatabaseHandlerFavorite favoriteHandler;
    View contentView;

    //Interstitial Ad
    private InterstitialAd interstitialAd;

    //Banner
    private AdView mAdView;

    /**
     * Written by ReportTask on its background thread and read in onPostExecute on the UI thread;
     * success resets it to false, so each report shows its own outcome and not a stale error.
     */
    private boolean status_err = false;
    /**
     * Assembled by the dialog's send button and read by ReportTask.sendReport, so it must be
     * complete before the task is executed.
     */
    private String url = "";
    Button reportChannelButton;
    /**
     * Reassigned each time the report dialog opens; ReportTask clears whichever pair was assigned
     * last, even after that dialog is dismissed.
     */
    private EditText txtName = null;
    private EditText txtMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Root content view, kept as a field for later use.
        contentView = findViewById(android.R.id.content);

        reportChannelButton = (Button) findViewById(R.id.reportchannel);

        Log.d("Log", "Working in Normal Mode, RTL Mode is Disabled");

        // Must come after setContentView, because loadBannerAd looks up the ad container in the
        // inflated layout.
        loadBannerAd();

        favoriteHandler = new DatabaseHandlerFavorite(getApplicationContext());
        Intent intent = getIntent();
        // Without an intent every field keeps its default: null for the strings and 0 for position
        // and totalViews.
        if (intent != null) {
            position = intent.getIntExtra("POSITION_ID", 0);
            categoryId =  intent.getStringExtra("category_id");
            categoryName = intent.getStringExtra("category_name");
            videoCode = intent.getStringExtra("vid");
            videoTitle = intent.getStringExtra("video_title");
            videoUrl = intent.getStringExtra("video_url");
            videoId = intent.getStringExtra("video_id");
            videoThumbnail = intent.getStringExtra("video_thumbnail");
            videoDuration = intent.getStringExtra("video_duration");
            videoDescription = intent.getStringExtra("video_description");
            videoType = intent.getStringExtra("video_type");
            totalViews = intent.getLongExtra("total_views", 0);
            dateTime = intent.getStringExtra("date_time");
        }

        setupToolbar();

        // The views must be bound before normalLayout, addFavorite and reportchannel run, since
        // those methods call into them directly.
        thumbnailView = (ImageView) findViewById(R.id.video_thumbnail);
        titleView = (TextView) findViewById(R.id.video_title);
        categoryView = (TextView) findViewById(R.id.category_name);
        durationView = (TextView) findViewById(R.id.video_duration);
        descriptionView = (WebView) findViewById(R.id.video_description);
        totalViewsView = (TextView) findViewById(R.id.total_views);
        dateTimeView = (TextView) findViewById(R.id.date_time);
        favoriteButton = (ImageButton) findViewById(R.id.img_favorite);
        normalLayout();
        addFavorite();
        reportchannel();
    }

    /**
     * Each tap on the report button builds a new title-less dialog, rebinds the name and message
     * fields, and attaches its own send handler.
     */
    public void reportchannel() {
        reportChannelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(ActivityDetailVideo.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.fragment_report);


                txtName = (EditText) dialog.findViewById(R.id.txtName);
                txtMessage = (EditText) dialog.findViewById(R.id.txtMessage);
                Button btnSend = (Button) dialog.findViewById(R.id.btnSend);

                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A field needs at least three characters: "Al" is rejected and "Ali"
                        // passes. The name is checked first, so only one toast appears per tap.
                        if (txtName.length() <= 2) {
                            Toast.makeText(getApplicationContext(), "Name value is too short.", Toast.LENGTH_SHORT).show();
                        } else if (txtMessage.length() <= 2) {
                            Toast.makeText(getApplicationContext(), "Message value is too short.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Every query value is URL-encoded. The report text is first
                            // HTML-escaped by escape, so "a<b" becomes "a&lt;b" and then
                            // "a%26lt%3Bb" on the wire. The channel name is taken from the title
                            // view on screen.
                            url = "http://panel.example/server/rpt.php";
                            url += "?name_godev=" + URLEncoder.encode(getString(R.string.godev_name));
                            url += "&name_app=" + URLEncoder.encode(getString(R.string.app_name));
                            url += "&package_name=" + URLEncoder.encode(getPackageName());
                            url += "&channel_name=" + URLEncoder.encode(titleView.getText().toString());
                            url += "&name=" + URLEncoder.encode(txtName.getText().toString());
                            url += "&report=" + URLEncoder.encode(escape(txtMessage.getText().toString()));
                            url += "&link_dashboard_app=" + URLEncoder.encode("http://panel.example/server/");


                            // The task reads the url field rather than a parameter, which is why
                            // the whole URL is built before this call.
                            new ReportTask().execute();

                            Log.i("cekurl", url);


                            // The dialog closes as soon as the request starts; progress and the
                            // result come from ReportTask's own progress dialog and toasts.
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Turns plain text into HTML-safe text, and returns an empty string for empty input. In a run
     * of spaces the first is kept literally and the second becomes &nbsp;, with the flag reset
     * after it. So three spaces in "a   b" trace to "a &nbsp; b", and the spacing survives HTML
     * whitespace collapsing.
     */
    public static String escape(String s) {
        StringBuilder builder = new StringBuilder();
        boolean previousWasASpace = false;
        for (char c : s.toCharArray()) {
            if (c == ' ') {
                if (previousWasASpace) {
                    builder.append("&nbsp;");
                    previousWasASpace = false;
                    continue;
                }
                previousWasASpace = true;
            } else {
                previousWasASpace = false;
            }
            // Markup characters become entities, a newline becomes a line break, and a tab becomes
            // three non-breaking spaces separated by ordinary spaces.
            switch (c) {
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '&':
                    builder.append("&amp;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                case '\n':
                    builder.append("<br>");
                    break;
                case '\t':
                    builder.append("&nbsp; &nbsp; &nbsp;");
                    break;
                default:
                    // Anything outside ASCII becomes a numeric reference to its UTF-16 unit, e.g.
                    // 'é' (233) becomes "&#233;". A character outside the Basic Multilingual Plane
                    // yields two references, one for each surrogate.
                    if (c < 128) {
                        builder.append(c);
                    } else {
                        builder.append("&#").append((int) c).append(";");
                    }
            }
        }
        return builder.toString();
    }

    /**
     * Clears both the action bar title and the collapsing toolbar title, so the only title ever
     * shown is the category name, and only while the bar is fully collapsed.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        // Starts the header expanded, so the category title is hidden at first.
        appBar.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean titleShown = false;
            // -1 marks the range as not yet measured. It is filled on the first offset callback,
            // when the app bar has been laid out.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset is 0 when the bar is expanded and -scrollRange when it is fully
                // collapsed, so the sum is zero only at full collapse. For example, with a range
                // of 300 and an offset of -300 the title appears. titleShown stops setTitle("")
                // from being repeated on every scroll step after that.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(categoryName);
                    titleShown = true;
                } else if (titleShown) {
                    collapsingToolbar.setTitle("");
                    titleShown = false;
                }
            }
        });
    }

    /**
     * Fills every detail view from the fields set in onCreate and installs the category and
     * thumbnail tap handlers.
     */
    public void normalLayout() {
        titleView.setText(videoTitle);
        categoryView.setText(categoryName);
        durationView.setText(videoDuration);
        // The count is formatted by Tools.withSuffix and followed by the localized "views" label.
        totalViewsView.setText(Tools.withSuffix(totalViews) + " " + getResources().getString(R.string.views_count));
        PrettyTime prettyTime = new PrettyTime();
        long timeMilis = Tools.timeStringtoMilis(dateTime);
        // PrettyTime formats the timestamp relative to the current time.
        dateTimeView.setText(prettyTime.format(new Date(timeMilis)));
        // Type matching is case-sensitive. "youtube" loads YouTube's medium thumbnail for videoId,
        // and any other type loads videoThumbnail from the panel's upload folder. The placeholder
        // shows while the image loads.
        if (videoType != null && videoType.equals("youtube")) {
            Picasso.with(this)
                    .load("http://img.youtube.com/vi/" + videoId + "/mqdefault.jpg")
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(thumbnailView);
        } else {
            Picasso.with(this)
                    .load("http://panel.example/server//upload/" + videoThumbnail)
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(thumbnailView);
        }

        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the related-category list with the same id and name this screen received.
                Intent intent = new Intent(ActivityDetailVideo.this, ActivityRelatedCategory.class);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("category_name", categoryName);
                startActivity(intent);
            }
        });

        thumbnailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network connection only a toast is shown, and neither the view-count
                // request nor the interstitial is triggered.
                if (Tools.isNetworkAvailable(ActivityDetailVideo.this)) {
                    if (videoType != null && videoType.equals("youtube")) {
                        Intent intent = new Intent(ActivityDetailVideo.this,ActivityYoutubePlayer.class);
                        intent.putExtra("video_id",videoId);
                        startActivity(intent);
                    } else if (videoType != null && videoType.equals("Upload")) {
                        Intent intent = new Intent(ActivityDetailVideo.this,ActivityVideoPlayer.class);
                        intent.putExtra("url", "http://panel.example/server//upload/video/" + videoUrl);
                        startActivity(intent);
                    } else {
                        if (videoUrl != null && videoUrl.startsWith("rtmp://")) {
                            Intent intent = new Intent(ActivityDetailVideo.this,ActivityRtmpPlayer.class);
                            intent.putExtra("url", videoUrl);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ActivityDetailVideo.this,ActivityVideoPlayer.class);
                            intent.putExtra("url", videoUrl);
                            startActivity(intent);
                        }
                    }
                    // Runs after the player is started, on every tap that had network access, so
                    // each playback attempt sends one view-count request.
                    loadViewed();
                    MainActivity.app.showInterstitialAd();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_required), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // White, non-focusable background so the description web view does not take focus away
        // from the scrolling layout.
        descriptionView.setBackgroundColor(Color.parseColor("#ffffff"));
        descriptionView.setFocusableInTouchMode(false);
        descriptionView.setFocusable(false);
        descriptionView.getSettings().setDefaultTextEncodingName("UTF-8");
        descriptionView.getSettings().setDefaultFontSize(getResources().getInteger(R.integer.font_size));
        // The description is inserted into the body as is, so any HTML it holds is rendered, in
        // grey text at the font size from resources.
        String html_data = "<html><head><style type=\"text/css\">body{color: #525252;}" +
                "</style></head>" +
                "<body>" +
                videoDescription +
                "</body></html>";
        descriptionView.loadData(html_data, "text/html; charset=UTF-8", "utf-8");

    }

    /**
     * Same as normalLayout except that the description document is marked right-to-left and the
     * interstitial goes through the private helper.
     */
    public void rtlLayout() {
        titleView.setText(videoTitle);
        categoryView.setText(categoryName);
        durationView.setText(videoDuration);
        totalViewsView.setText(Tools.withSuffix(totalViews) + " " + getResources().getString(R.string.views_count));
        PrettyTime prettyTime = new PrettyTime();
        long timeMilis = Tools.timeStringtoMilis(dateTime);
        dateTimeView.setText(prettyTime.format(new Date(timeMilis)));
        if (videoType != null && videoType.equals("youtube")) {
            Picasso.with(this)
                    .load("http://img.youtube.com/vi/" + videoId + "/mqdefault.jpg")
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(thumbnailView);
        } else {
            Picasso.with(this)
                    .load("http://panel.example/server//upload/" + videoThumbnail)
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(thumbnailView);
        }

        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDetailVideo.this, ActivityRelatedCategory.class);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("category_name", categoryName);
                startActivity(intent);
            }
        });

        thumbnailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Tools.isNetworkAvailable(ActivityDetailVideo.this)) {
                    if (videoType != null && videoType.equals("youtube")) {
                        Intent intent = new Intent(ActivityDetailVideo.this,ActivityYoutubePlayer.class);
                        intent.putExtra("video_id",videoId);
                        startActivity(intent);
                    } else if (videoType != null && videoType.equals("Upload")) {
                        Intent intent = new Intent(ActivityDetailVideo.this,ActivityVideoPlayer.class);
                        intent.putExtra("url", "http://panel.example/server//upload/video/" + videoUrl);
                        startActivity(intent);
                    } else {
                        if (videoUrl != null && videoUrl.startsWith("rtmp://")) {
                            Intent intent = new Intent(ActivityDetailVideo.this,ActivityRtmpPlayer.class);
                            intent.putExtra("url", videoUrl);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ActivityDetailVideo.this,ActivityVideoPlayer.class);
                            intent.putExtra("url", videoUrl);
                            startActivity(intent);
                        }
                    }
                    loadViewed();
                    showInterstitialAd();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_required), Toast.LENGTH_SHORT).show();
                }
            }
        });

        descriptionView.setBackgroundColor(Color.parseColor("#ffffff"));
        descriptionView.setFocusableInTouchMode(false);
        descriptionView.setFocusable(false);
        descriptionView.getSettings().setDefaultTextEncodingName("UTF-8");
        descriptionView.getSettings().setDefaultFontSize(getResources().getInteger(R.integer.font_size));
        // dir='rtl' makes the web view lay out the description right to left.
        String html_data = "<html dir='rtl'><head><style type=\"text/css\">body{color: #525252;}" +
                "</style></head>" +
                "<body>" +
                videoDescription +
                "</body></html>";
        descriptionView.loadData(html_data, "text/html; charset=UTF-8", "utf-8");

    }

    /**
     * Sends videoCode as the id query parameter to the total-views endpoint on a background task.
     */
    private void loadViewed() {
        ViewCountTask task = new ViewCountTask();
        task.execute("http://panel.example/server//api/get_total_views/?id=" + videoCode);
    }

    /**
     * Declared static, so it holds no implicit reference to the activity and reaches no activity
     * state.
     */
    private static class ViewCountTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return fetchJson(params);
        }

        @Override
        protected void onPostExecute(String response) {
            showResult(response);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only the first parameter is used as the URL; Tools.getJSONString does the actual fetch.
         */
        protected String fetchJson(String... params) {
            String url = params[0];
            return Tools.getJSONString(url);
        }

        /**
         * A null or empty response is only logged. Otherwise the body must be a JSON object with a
         * "result" array, and a parse failure is caught and its stack trace printed.
         */
        protected void showResult(String response) {
            super.onPostExecute(response);
            try {
                if (response != null && response.length() != 0) {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                    }
                } else {
                    Log.d("TAG", "no data found!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the detail menu, which holds the share action handled below.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home acts as back. Share strips HTML from the title and the share text through
        // Html.fromHtml, then appends a store listing link built from the package name. Both
        // handled cases return true to mark the item as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.share:
                String videoTitleText = Html.fromHtml(videoTitle).toString();
                String shareText = Html.fromHtml(getResources().getString(R.string.share_text)).toString();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, videoTitleText + "\n\n" + shareText + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Sets the initial heart icon from the database. If there is no row the outline is shown, and
     * if the first row's vid matches videoCode the filled icon is shown.
     */
    public void addFavorite() {
        List<Video> videoList = favoriteHandler.getFavRow(videoCode);
        if (videoList.size() == 0) {
            favoriteButton.setImageResource(R.drawable.ic_fav_outline);
        } else {
            if (videoList.get(0).getVid().equals(videoCode)) {
                favoriteButton.setImageResource(R.drawable.ic_fav);
            }
        }

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is queried again on every click, so toggling follows the stored
                // state rather than the icon.
                List<Video> videoList = favoriteHandler.getFavRow(videoCode);
                if (videoList.size() == 0) {
                    // Adding stores a full Video built from every field, so the favorites list can
                    // show it without this screen.
                    favoriteHandler.AddtoFavorite(new Video(categoryName, videoCode, videoTitle, videoUrl,
                            videoId, videoThumbnail, videoDuration, videoDescription, videoType, totalViews, dateTime));
                    MainActivity.app.showInterstitialAd();
                    snackbar = Snackbar.make(v, getResources().getString(R.string.favorite_added), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    favoriteButton.setImageResource(R.drawable.ic_fav);
                } else {
                    if (videoList.get(0).getVid().equals(videoCode)) {
                        // Removal needs only the video code, so a Video built from the code alone
                        // is enough.
                        favoriteHandler.RemoveFav(new Video(videoCode));
                        // Both adding and removing a favorite request the shared interstitial
                        // before the snackbar shows.
                        MainActivity.app.showInterstitialAd();
                        snackbar = Snackbar.make(v, getResources().getString(R.string.favorite_removed), Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        favoriteButton.setImageResource(R.drawable.ic_fav_outline);
                    }
                }
            }
        });
    }

    /**
     * Declared as an inner class so it can read url and the dialog fields and write status_err on
     * the activity.
     */
    private class ReportTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            return sendReport(params);
        }

        @Override
        protected void onPostExecute(String response) {
            showSendResult(response);
        }

        /**
         * Performs one GET to the prebuilt url and ignores the response body. Any exception marks
         * the report as failed, and the connection manager is shut down in finally on both paths.
         */
        protected String sendReport(String... params) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(url);
                httpClient.execute(httpGet);
                status_err = false;

            } catch (Exception e) {
                status_err = true;
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            // Always returns null, so the outcome reaches showSendResult only through status_err.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog blocks input until showSendResult dismisses it.
            progressDialog = new ProgressDialog(ActivityDetailVideo.this);
            progressDialog.setTitle(null);
            progressDialog.setMessage("Operation in progress...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Dismisses the progress dialog first. On success it clears the last-bound name and
         * message fields and confirms; otherwise it shows a connection-problem toast.
         */
        protected void showSendResult(String response) {
            progressDialog.dismiss();
            if (!status_err) {
                txtName.setText("");
                txtMessage.setText("");
                Toast.makeText(getApplicationContext(), "Your message has been sent successfully.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Connection problem.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds the banner in code with the smart size and Config.banner_id, then adds it to the
     * adMobView container. The cast means that container must be a RelativeLayout.
     */
    public void loadBannerAd() {
        final View adContainer = findViewById(R.id.adMobView);
        mAdView = new AdView(getApplicationContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(Config.banner_id);
        ((RelativeLayout) adContainer).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Hiding the container on failure removes the space the empty banner would
                // otherwise take.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

    }

    /**
     * Delegates to the shared interstitial held by MainActivity.app rather than a per-activity ad.
     */
    private void showInterstitialAd() {
        MainActivity.app.showInterstitialAd();
    }

}
