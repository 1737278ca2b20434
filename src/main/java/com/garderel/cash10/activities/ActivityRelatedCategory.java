/*
 * Lists one category's videos: titles the screen with the "category_name" extra and loads the
 * panel posts for the "category_id" extra.
 */
package com.garderel.cash10.activities;

import android.os.Bundle;

public class ActivityRelatedCategory extends ActivityVideoList {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("category_name"));
        loadVideos("http://panel.example/server//api/get_category_posts/?id=" + getIntent().getStringExtra("category_id"));
    }

}
