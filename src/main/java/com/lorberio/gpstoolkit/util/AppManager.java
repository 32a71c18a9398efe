package com.lorberio.gpstoolkit.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open screens; BaseActivity adds each screen on create and removes it on destroy.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Activities stay referenced here until removeActivity is called for them.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the screen opened last. */
    public void finishCurrentActivity() {
        if (!activities.isEmpty()) {
            // finish does not remove the entry; it stays until removeActivity runs for that
            // screen.
            activities.get(activities.size() - 1).finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy so the list can change while screens are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match; subclasses are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /** Finishes every tracked screen, the calling one included. */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
