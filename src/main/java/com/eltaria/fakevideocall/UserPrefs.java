/*
 * A thin wrapper over one private SharedPreferences file named UserPrefs. Each getter reads a
 * fixed key with a default, and each setter writes it with apply. Every instance opens the same
 * file, so a value written on one screen is read back by a fresh instance on another.
 */
package com.eltaria.fakevideocall;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen caller and the banner counter, kept in SharedPreferences so that each screen reads
 * back what the previous one set.
 */
public class UserPrefs {
    private final SharedPreferences preferences;

    public UserPrefs(Context context) {
        preferences = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
    }

    public String getName() {
        // Unset strings come back as the empty string, and an unset banner counter comes back as
        // 0.
        return preferences.getString("name", "");
    }

    public void setName(String name) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // read right after sees the new value.
        preferences.edit().putString("name", name).apply();
    }

    public String getNumber() {
        return preferences.getString("number", "");
    }

    public void setNumber(String number) {
        preferences.edit().putString("number", number).apply();
    }

    public String getImageName() {
        return preferences.getString("imageName", "");
    }

    public void setImageName(String imageName) {
        preferences.edit().putString("imageName", imageName).apply();
    }

    public String getVideo() {
        return preferences.getString("video", "");
    }

    public void setVideo(String video) {
        preferences.edit().putString("video", video).apply();
    }

    public int getBannerCounter() {
        return preferences.getInt("bannerCounter", 0);
    }

    public void setBannerCounter(int bannerCounter) {
        preferences.edit().putInt("bannerCounter", bannerCounter).apply();
    }
}
