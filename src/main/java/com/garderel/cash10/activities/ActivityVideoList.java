/*
 * Fetches a panel URL's JSON off the main thread and shows each video's title in a plain list. A
 * subclass calls loadVideos from its onCreate. loadVideos installs a new ListView as the whole
 * content view, then starts a VideoListTask: its doInBackground fetches the text with
 * Tools.getJSONString, and its onPostExecute hands the text to showVideos on the main thread.
 * showVideos keeps the parsed objects in a list aligned by index with the titles, so a tapped
 * position picks its own video.
 */
package com.garderel.cash10.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garderel.cash10.utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// The list of a panel's videos, shared by MainActivity and ActivityRelatedCategory: a tap opens the video's detail page.
public class ActivityVideoList extends AppCompatActivity {

    /**
     * Each key is copied from the tapped video's JSON as a string extra; a key the object lacks
     * becomes an empty string through optString.
     */
    private static final String[] EXTRAS = {"category_id", "category_name", "vid", "video_title", "video_url",
            "video_id", "video_thumbnail", "video_duration", "video_description", "video_type", "date_time"};

    ListView listView;

    protected void loadVideos(String url) {
        listView = new ListView(this);
        setContentView(listView);
        new VideoListTask().execute(url);
    }

    private class VideoListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return Tools.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            showVideos(response);
        }
    }

    private void showVideos(String response) {
        final List<JSONObject> videos = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        try {
            // A null response (failed fetch) gives an empty list; an empty or non-JSON body, or
            // one without "result", throws and is caught, also leaving the list empty.
            JSONArray jsonArray = response == null ? new JSONArray() : new JSONObject(response).getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject video = jsonArray.getJSONObject(i);
                videos.add(video);
                titles.add(video.getString("video_title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject video = videos.get(position);
                Intent intent = new Intent(ActivityVideoList.this, ActivityDetailVideo.class);
                intent.putExtra("POSITION_ID", position);
                for (String key : EXTRAS) {
                    intent.putExtra(key, video.optString(key));
                }
                // optLong gives 0 when the key is missing or not a number.
                intent.putExtra("total_views", video.optLong("total_views"));
                startActivity(intent);
            }
        });
    }

}
