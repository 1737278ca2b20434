/*
 * Robolectric tests that drive the app as a user would, from the video list through the detail
 * screen to the players, favorites, report form and share intent, against PanelServer. The server
 * keeps its view counts and reports for the whole run, so tests measure changes against values
 * read first instead of fixed numbers. Network work runs on AsyncTask threads, so the helpers pump
 * the main looper and poll with await. titles, tap and openDetail chain to turn a listed title
 * into a created ActivityDetailVideo.
 */
package com.garderel.cash10.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.garderel.cash10.R;
import com.garderel.cash10.utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ocpsoft.prettytime.PrettyTime;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailVideoTest {

    /**
     * start returns at once when the server already runs, and nothing stops it after the class, so
     * one instance serves every test.
     */
    @BeforeClass
    public static void startPanel() throws Exception {
        PanelServer.start();
    }

    /**
     * Each round first runs the tasks posted to the main looper, such as onPostExecute, then
     * checks; 100 rounds of 100 ms give about ten seconds before failing.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(100);
        }
        fail("timed out");
    }

    private static List<String> titles(ActivityVideoList activity) throws Exception {
        // The adapter is set only in showVideos, so a non-null adapter means the list request has
        // finished.
        await(() -> activity.listView.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.listView.getCount(); i++) titles.add((String) activity.listView.getItemAtPosition(i));
        return titles;
    }

    private static Intent tap(ActivityVideoList activity, String title) throws Exception {
        // The title must be listed; -1 would make the click listener's videos.get fail.
        int position = titles(activity).indexOf(title);
        activity.listView.performItemClick(null, position, position);
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
        // the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ActivityDetailVideo openDetail(String title) throws Exception {
        // A fresh MainActivity each time, taken through create, start and resume, so its list is
        // fetched anew.
        Intent intent = tap(Robolectric.setupActivity(MainActivity.class), title);
        return Robolectric.buildActivity(ActivityDetailVideo.class, intent).setup().get();
    }

    private static long panelViews(String vid) throws Exception {
        // Reads the count straight from the server, not from any screen, so it sees the increments
        // the app sent.
        JSONArray videos = new JSONObject(Tools.getJSONString("http://panel.example/server//api/get_recent_posts/")).getJSONArray("result");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("vid").equals(vid)) return videos.getJSONObject(i).getLong("total_views");
        }
        throw new AssertionError("no video " + vid);
    }

    @Test
    public void launcherListsThePanelsVideosNewestFirst() throws Exception {
        List<String> titles = titles(Robolectric.setupActivity(MainActivity.class));
        System.out.println("MainActivity lists: " + titles);
        // The expected order is newest date_time first, as PanelServer sorts; comparing those
        // strings works because the format runs from year down to second.
        assertEquals(Arrays.asList("City Walk", "Studio Session", "Morning Song", "Harbour Cam"), titles);
    }

    @Test
    public void tappedVideoShowsItsDetailsAndHidesTheUnfilledBanner() throws Exception {
        ActivityDetailVideo detail = openDetail("Harbour Cam");
        assertEquals("Harbour Cam", detail.titleView.getText().toString());
        assertEquals("Live", detail.categoryView.getText().toString());
        assertEquals("LIVE", detail.durationView.getText().toString());
        assertEquals("2.4M views", detail.totalViewsView.getText().toString());
        // The expected text is computed now with PrettyTime, so the check keeps passing as the
        // relative wording changes over time.
        assertEquals(new PrettyTime().format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2026-11-20 12:00:00")),
                detail.dateTimeView.getText().toString());
        assertTrue(shadowOf(detail.descriptionView).getLastLoadData().data.contains("<p>The harbour, day and night.</p>"));
        // The ads stub fails every banner load with no fill, and the detail screen is expected to
        // hide the banner then.
        assertEquals(View.GONE, detail.findViewById(R.id.adMobView).getVisibility());
        // Opening a second detail lets the test wait for both thumbnail fetches, each recorded by
        // the server as Host header plus path.
        openDetail("Morning Song");
        await(() -> PanelServer.requests.contains("panel.example/server//upload/harbour.png")
                && PanelServer.requests.contains("img.youtube.com/vi/mSong000001/mqdefault.jpg"));
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void thumbnailTapPlaysEachTypeInItsPlayerAndCountsTheView() throws Exception {
        // Columns: title, vid, expected player class, extra key, expected extra value.
        Object[][] cases = {
                {"Morning Song", "1", ActivityYoutubePlayer.class, "video_id", "mSong000001"},
                {"Studio Session", "2", ActivityVideoPlayer.class, "url", "http://panel.example/server//upload/video/studio.mp4"},
                {"Harbour Cam", "3", ActivityRtmpPlayer.class, "url", "rtmp://live.example/cams/harbour"},
                {"City Walk", "4", ActivityVideoPlayer.class, "url", "http://media.example/walk.mp4"}};
        for (Object[] c : cases) {
            ActivityDetailVideo detail = openDetail((String) c[0]);
            // Read before the tap, since earlier tests may already have raised the count.
            long views = panelViews((String) c[1]);
            detail.thumbnailView.performClick();
            Intent started = shadowOf(detail).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), started.getComponent().getClassName());
            assertEquals(c[4], started.getStringExtra((String) c[3]));
            // The view is counted asynchronously, so the test polls until the server's count is
            // exactly one higher.
            await(() -> panelViews((String) c[1]) == views + 1);
        }
    }

    @Test
    public void thumbnailTapWithoutNetworkOnlyToasts() throws Exception {
        ActivityDetailVideo detail = openDetail("City Walk");
        // With no active network, Tools.isNetworkAvailable returns false.
        shadowOf(detail.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        detail.thumbnailView.performClick();
        assertEquals(detail.getString(R.string.network_required), ShadowToast.getTextOfLatestToast());
        // The queue is the detail's own; the intent that opened it was taken from MainActivity's
        // shadow.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void playersPlayWhatTheyAreGiven() throws Exception {
        Activity player = Robolectric.buildActivity(ActivityVideoPlayer.class, new Intent().putExtra("url", "http://media.example/walk.mp4")).setup().get();
        // The players set their view directly as content, so it is the first child of
        // android.R.id.content.
        VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://media.example/walk.mp4", shadowOf(videoView).getVideoURIString());
        // START shows that start() was already called during onCreate.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        Activity youtube = Robolectric.buildActivity(ActivityYoutubePlayer.class, new Intent().putExtra("video_id", "mSong000001")).setup().get();
        WebView webView = (WebView) ((ViewGroup) youtube.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/mSong000001", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void categoryTapListsThatCategorysVideos() throws Exception {
        ActivityDetailVideo detail = openDetail("Harbour Cam");
        detail.categoryView.performClick();
        ActivityRelatedCategory related = Robolectric.buildActivity(ActivityRelatedCategory.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Live", related.getTitle().toString());
        // The category listing keeps the server's file order instead of sorting by date, unlike
        // the recent list.
        assertEquals(Arrays.asList("Harbour Cam", "City Walk"), titles(related));
        Intent opened = tap(related, "City Walk");
        assertEquals(ActivityDetailVideo.class.getName(), opened.getComponent().getClassName());
        // The vid reaches the detail intent through ActivityVideoList's EXTRAS copy.
        assertEquals("4", opened.getStringExtra("vid"));
    }

    @Test
    public void heartAddsTheVideoToFavoritesAndRemovesIt() throws Exception {
        ActivityDetailVideo detail = openDetail("Studio Session");
        assertEquals(R.drawable.ic_fav_outline, icon(detail));
        detail.favoriteButton.performClick();
        // Drains the main looper so work the click posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_fav, icon(detail));
        assertEquals(detail.getString(R.string.favorite_added), snackbarText(detail));
        assertEquals(1, detail.favoriteHandler.getFavRow("2").size());

        // A new detail screen built from the same intent must read the favorite state back from
        // the database and start with the filled heart.
        ActivityDetailVideo reopened = Robolectric.buildActivity(ActivityDetailVideo.class, detail.getIntent()).setup().get();
        assertEquals(R.drawable.ic_fav, icon(reopened));
        reopened.favoriteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_fav_outline, icon(reopened));
        assertEquals(reopened.getString(R.string.favorite_removed), snackbarText(reopened));
        assertTrue(reopened.favoriteHandler.getFavRow("2").isEmpty());
    }

    private static int icon(ActivityDetailVideo detail) {
        return shadowOf(detail.favoriteButton.getDrawable()).getCreatedFromResId();
    }

    private static String snackbarText(Activity activity) {
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void reportIsCheckedThenSentToThePanel() throws Exception {
        ActivityDetailVideo detail = openDetail("City Walk");
        // Reports survive across tests, so new ones are found by index from this count.
        int reports = PanelServer.reports.size();
        report(detail, "Al", "Broken link");
        assertEquals("Name value is too short.", ShadowToast.getTextOfLatestToast());
        report(detail, "Alice", "no");
        assertEquals("Message value is too short.", ShadowToast.getTextOfLatestToast());
        // Neither rejected form, the two-letter name or the two-letter message, reached the
        // server.
        assertEquals(reports, PanelServer.reports.size());

        Dialog dialog = report(detail, "Alice", "Plays <none>\nat all");
        await(() -> "Your message has been sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = PanelServer.reports.get(reports);
        assertEquals("City Walk", sent.get("channel_name"));
        assertEquals("Alice", sent.get("name"));
        // The server URL-decodes the query, so this is what the app sent: angle brackets as HTML
        // entities and the newline as <br>.
        assertEquals("Plays &lt;none&gt;<br>at all", sent.get("report"));
        // A successful send is expected to clear the name field.
        assertEquals("", ((EditText) dialog.findViewById(R.id.txtName)).getText().toString());

        // With the server down, the send must fail with the connection message; the finally block
        // restarts the server for later tests, keeping its view counts, since stop leaves the
        // loaded videos in place.
        PanelServer.stop();
        try {
            report(detail, "Alice", "Still broken");
            await(() -> "Connection problem.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            PanelServer.start();
        }
    }

    private static Dialog report(ActivityDetailVideo detail, String name, String message) {
        detail.reportChannelButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtName)).setText(name);
        ((EditText) dialog.findViewById(R.id.txtMessage)).setText(message);
        dialog.findViewById(R.id.btnSend).performClick();
        return dialog;
    }

    @Test
    public void shareSendsTitleTextAndStoreLink() throws Exception {
        ActivityDetailVideo detail = openDetail("Morning Song");
        shadowOf(detail).clickMenuItem(R.id.share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the title, a blank line and share_text, and ends with the app's
        // package id as the id query.
        assertTrue(text.startsWith("Morning Song\n\n" + detail.getString(R.string.share_text)));
        assertTrue(text.endsWith("?id=com.garderel.cash10"));
    }

}
