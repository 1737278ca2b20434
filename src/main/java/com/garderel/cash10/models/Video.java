/*
 * Holds one video's panel fields. Values are set only by the constructors and read through
 * getters, as DatabaseHandlerFavorite does when it stores and rebuilds favorites.
 */
package com.garderel.cash10.models;

public class Video {

    private String category_name;
    private String vid;
    private String video_title;
    private String video_url;
    private String video_id;
    private String video_thumbnail;
    private String video_duration;
    private String video_description;
    private String video_type;
    /**
     * The only numeric field; it goes to the INTEGER column total_views.
     */
    private long total_views;
    private String date_time;

    /**
     * Leaves every other field null and total_views 0, which is enough where only the vid key is
     * read.
     */
    public Video(String vid) {
        this.vid = vid;
    }

    /**
     * Parameter order matches DatabaseHandlerFavorite's COLUMNS, because getFavRow fills these by
     * cursor index; reordering either side mixes up fields.
     */
    public Video(String category_name, String vid, String video_title, String video_url, String video_id,
                 String video_thumbnail, String video_duration, String video_description, String video_type,
                 long total_views, String date_time) {
        this.category_name = category_name;
        this.vid = vid;
        this.video_title = video_title;
        this.video_url = video_url;
        this.video_id = video_id;
        this.video_thumbnail = video_thumbnail;
        this.video_duration = video_duration;
        this.video_description = video_description;
        this.video_type = video_type;
        this.total_views = total_views;
        this.date_time = date_time;
    }

    public String getCategoryName() { return category_name; }
    public String getVid() { return vid; }
    public String getVideoTitle() { return video_title; }
    public String getVideoUrl() { return video_url; }
    public String getVideoId() { return video_id; }
    public String getVideoThumbnail() { return video_thumbnail; }
    public String getVideoDuration() { return video_duration; }
    public String getVideoDescription() { return video_description; }
    public String getVideoType() { return video_type; }
    public long getTotalViews() { return total_views; }
    public String getDateTime() { return date_time; }

}
