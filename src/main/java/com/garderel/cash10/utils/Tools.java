/*
 * Static helpers with no shared state: count shortening, panel date parsing, a connectivity check,
 * and a blocking HTTP fetch of a whole response body.
 */
package com.garderel.cash10.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Scanner;

public class Tools {

    public static String withSuffix(long count) {
        if (count < 1000) return String.valueOf(count);
        double value = count;
        int exp = 0;
        // Divides by 1000 until the value is below 1000, at most six times, so E is the largest
        // suffix; 2400000 becomes 2400, then 2.4 with exp 2, giving "2.4M", and 1250 gives 1.25,
        // printed "1.3".
        while (value >= 1000 && exp < 6) {
            value /= 1000;
            exp++;
        }
        return String.format(Locale.US, "%.1f%c", value, "kMGTPE".charAt(exp - 1));
    }

    public static long timeStringtoMilis(String time) {
        long milis = 0;
        try {
            // The pattern has no zone, so the default time zone applies; a bad string returns 0.
            milis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milis;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getJSONString(String url) {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token, so an empty body returns "" and
            // an IOException returns null.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
