package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dalvolix.whitecollar.AppTest;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Finding and clicking what the user sees, for the tests of this package. */
final class Screens extends AppTest {

    private Screens() {
    }

    static Callable<Boolean> viewShown(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id) != null;
            }
        };
    }

    static View waitForView(final Activity activity, final String text) throws Exception {
        waitForText(activity, text);
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The first shown TextView under the view whose text starts with the given text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding the view: the child of the nearest list (RecyclerView/ListView) above it. */
    static View rowOf(View view) {
        View row = view;
        while (row.getParent() instanceof View
                && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The first shown RecyclerView under the view. */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first ViewPager under the view (a banner's pages). */
    static View findPager(View view) {
        if (view instanceof android.support.v4.view.ViewPager) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the activity has started another screen, and answers its Intent. */
    static Intent started(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
