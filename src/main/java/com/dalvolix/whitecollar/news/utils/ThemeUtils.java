package com.dalvolix.whitecollar.news.utils;

import android.app.Activity;
import android.content.Intent;

import com.dalvolix.whitecollar.R;

/**
 * Day and night themes of the news screens. changeToTheme records the choice and restarts the
 * screen; onActivityCreateSetTheme applies it before the screen sets its content.
 */
public class ThemeUtils {

    private static final int THEME_NIGHT = 1;
    private static final int THEME_DAY = 2;

    private static int sTheme;

    public static void changeToTheme(Activity activity, int theme) {
        sTheme = theme;
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    public static void onActivityCreateSetTheme(Activity activity) {
        switch (sTheme) {
            case THEME_NIGHT:
                activity.setTheme(R.style.NewsNightTheme);
                break;
            case THEME_DAY:
                activity.setTheme(R.style.AppTheme);
                break;
            default:
                break;
        }
    }
}
