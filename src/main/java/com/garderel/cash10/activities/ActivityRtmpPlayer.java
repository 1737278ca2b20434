package com.garderel.cash10.activities;

// Plays an rtmp:// stream (extra "url") through the platform's player, as ActivityVideoPlayer does.
public class ActivityRtmpPlayer extends ActivityVideoPlayer {
}
