/*
 * Parses the region tree with Gson on first request and caches it statically, so later calls
 * return the same list without reopening the asset. Each Division is a picker item: its name is
 * the text shown, and its children are the next level's items.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmezo.cn.widget.PickerView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The region picker's data: provinces, their cities and their districts, read once from the app's
 * asset divisions.json (a JSON list of {"name", "children"}).
 */
public class AnalysisDivisions {
    private static List<Division> provinces;

    public static synchronized List<Division> get(Context context) {
        // Under the class lock only the first caller parses. A read failure throws and leaves the
        // cache null, so a later call tries again.
        if (provinces == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("divisions.json"), "UTF-8")) {
                provinces = new Gson().fromJson(reader, new TypeToken<List<Division>>() {
                }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("divisions.json cannot be read", e);
            }
        }
        return provinces;
    }

    public static class Division implements PickerView.PickerItem {
        private String name;
        private List<Division> children;

        public List<Division> getChildren() {
            // A leaf gets a new empty list on each call.
            return children == null ? new ArrayList<Division>() : children;
        }

        @Override
        public String getText() {
            return name;
        }
    }
}
