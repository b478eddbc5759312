/*
 * Keeps process-wide app state. init stores the Application and registers one set of lifecycle
 * callbacks, which then fill a list of live activities, hold a weak reference to the activity most
 * recently created, started or resumed, and count starts and stops. The lookup methods read that
 * list, getTopActivity reads the weak reference, and isApplicationInForeground compares the
 * counters. Activity pause and resume are also passed on to the Adjust SDK. init must run before
 * getApp, isApkInDebug or isNewUser can give real answers.
 */
package com.evvitra.game.klondike.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;
    /**
     * Activities in creation order; an entry leaves only when its activity is destroyed or through
     * finishActivity.
     */
    static List<Activity> sActivityList = new LinkedList<>();
    /**
     * Weak, so it does not keep a finished activity alive; get() can return null once that
     * activity is collected.
     */
    static WeakReference<Activity> sTopActivityWeakRef;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Finishes only the first live activity whose class equals cls exactly; subclasses do not
     * match, and nothing happens when none is found.
     */
    public static void finishActivity(Class<?> cls) {
        Activity activity = getActivity(cls);
        if (activity != null) {
            sActivityList.remove(activity);
            activity.finish();
        }
    }

    public static Activity getActivity(Class<?> cls) {
        for (Activity activity : sActivityList) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }

        return null;
    }


    public static Application getApp() {
        // Throws NullPointerException with this message when init has not been called yet.
        return (Application) Objects.requireNonNull(sApplication, "u should init first");
    }

    public static Activity getTopActivity() {
        WeakReference<Activity> weakReference = sTopActivityWeakRef;
        return weakReference != null ? (Activity) weakReference.get() : null;
    }

    public static void init(@NonNull Application app) {
        sApplication = app;
        app.registerActivityLifecycleCallbacks(mCallbacks);
    }


    /**
     * Returns false both when the debuggable flag is clear and when getApp throws because init has
     * not run.
     */
    public static boolean isApkInDebug() {
        boolean var = false;
        try {
            ApplicationInfo info = getApp().getApplicationInfo();
            var = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return var;
    }

    private static Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle bundle) {
            sActivityList.add(activity);
            setTopActivityWeakRef(activity);
        }

        public void onActivityDestroyed(Activity activity) {
            sActivityList.remove(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ++paused;
            Adjust.onPause();

        }

        public void onActivityResumed(Activity activity) {
            setTopActivityWeakRef(activity);
            ++resumed;
            Adjust.onResume();
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivityWeakRef(activity);
            ++started;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ++stopped;
        }
    };

    private static int resumed;
    private static int paused;
    private static int started;
    private static int stopped;

    /**
     * Example: A starts (1), B starts (2), A stops (1), so 2 > 1 is true; then B stops (2), so 2 >
     * 2 is false.
     */
    public static boolean isApplicationInForeground() {
        return started > stopped;
    }


    private static void setTopActivityWeakRef(Activity activity) {
        // Makes a new reference only when the activity changes, since started and resumed usually
        // repeat the current one.
        if (sTopActivityWeakRef == null || !activity.equals(sTopActivityWeakRef.get())) {
            sTopActivityWeakRef = new WeakReference<>(activity);
        }
    }


    public static boolean isNewUser() {
        try {
            PackageInfo pntoInfo = sApplication.getPackageManager().getPackageInfo(getApp().getPackageName(), 0);
            // Equal times mean the package has not been updated since install; a missing package
            // also yields false.
            if (pntoInfo.firstInstallTime == pntoInfo.lastUpdateTime) {
                //new user
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
