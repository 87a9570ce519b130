/*
 * Static state for the whole process: a shared list of activities and a number set to nine.
 */
package com.dalvolix.whitecollar.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	public static List<Activity> activityList = new ArrayList<>();

	public static int num = 9;
}
