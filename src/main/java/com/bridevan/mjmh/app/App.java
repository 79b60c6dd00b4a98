/*
 * Process-wide state kept in statics: the Application set in onCreate, a list of open activities
 * without duplicates, and the pending target. Screens register with addActivity and leave with
 * removeActivity, and finishAllActivity finishes whatever is left.
 */
package com.bridevan.mjmh.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open activities so that sign-out can close them all, and the page a
 * push or a payment result should lead to.
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static App instance;
    private static final List<Activity> activities = new ArrayList<>();
    private static String target = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Checked first so that an activity added twice is still removed by one removeActivity
        // call.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivity() {
        // Copied first: each finish may come back through removeActivity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static String getTarget() {
        return target;
    }

    public static void setTarget(String target) {
        // Null becomes the empty string, so getTarget never returns null.
        App.target = target == null ? "" : target;
    }
}
