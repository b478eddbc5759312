// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig (needs FirebaseApp and Google services): fetches nothing; every fetch fails and values are the static defaults (false, 0).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig sInstance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Ignores the resource here; Firebase would serve its defaults from getBoolean and getDouble.
     */
    public void setDefaultsAsync(int resourceId) {
    }

    public Task<Boolean> fetchAndActivate() {
        return new Task<Boolean>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public Boolean getResult() {
                return false;
            }
        };
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public double getDouble(String key) {
        return 0;
    }
}
