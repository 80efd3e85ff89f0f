// Stand-in for the PreferencesManager library (com.shawnlin.preferencesmanager), which no registry
// serves. Written from this app's call sites only: a static key/value store over one named
// SharedPreferences file, set up once with new PreferencesManager(context).setName(name).init().
// Objects are stored as Gson JSON strings. Only the members the app calls are here.
package com.shawnlin.preferencesmanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PreferencesManager {

    private static SharedPreferences prefs;
    private static final Gson GSON = new Gson();

    private final Context context;
    private String name;

    public PreferencesManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public PreferencesManager setName(String name) {
        this.name = name;
        return this;
    }

    /** Opens the preferences file; later static calls read and write it. */
    public void init() {
        String fileName = (name == null || name.isEmpty()) ? context.getPackageName() : name;
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("PreferencesManager.init() has not been called");
        }
        return prefs;
    }

    /** The stored string, or "" when the key is absent. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Stores the object as its Gson JSON text. */
    public static void putObject(String key, Object value) {
        prefs().edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The object read back from its JSON text, or null when the key is absent or empty. */
    public static <T> T getObject(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
