package com.dalvolix.whitecollar.news.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the news screens that are alive, from onCreate to onDestroy.
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
