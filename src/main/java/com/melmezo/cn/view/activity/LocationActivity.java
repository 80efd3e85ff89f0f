/*
 * Lists city names from a resource array. When one is tapped, it builds a LocationData from that
 * entry and the stored UserId, posts it as JSON and waits for the server's reply. A reply with
 * code 200 confirms the city in a toast and closes the list. Any other code, or a failed request,
 * shows a message and leaves the list open for another choice.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.LocationData;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * City list. A tapped city is sent with its coordinates as the user's location (postLocation);
 * the screen closes when the server takes it. Each entry of array location_cities is
 * "city,longitude,latitude".
 */
public class LocationActivity extends BaseActivity {
    /**
     * Full resource entries are kept so a tapped row's position, which indexes the names list
     * built in the same order, leads back to its coordinates.
     */
    private String[] cities;

    @Override
    protected void setContentView() {
        setContentView(R.layout.location);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cities = getResources().getStringArray(R.array.location_cities);
        List<String> names = new ArrayList<>();
        for (String city : cities) {
            // Only the part before the first comma is shown in the list.
            names.add(city.split(",")[0]);
        }
        ListView listView = (ListView) findViewById(R.id.location_list);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.location_item, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each entry must have at least three comma-separated parts. For
                // "name,116.40,39.90", city[0] is the name, city[1] the longitude "116.40" and
                // city[2] the latitude "39.90", all kept as strings.
                String[] city = cities[position].split(",");
                LocationData locationData = new LocationData();
                locationData.userId = PreferencesManager.getString("UserId");
                locationData.city = city[0];
                locationData.longitude = city[1];
                locationData.latitude = city[2];
                postLocation(locationData);
            }
        });
    }

    @Override
    protected void initData() {
    }

    public void postLocation(final LocationData locationData) {
        // Gson serialises the LocationData fields into the JSON body, which is sent with an
        // explicit UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(locationData));
        RetrofitHelper.getAppService().postLocation(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the exception's own message and keeps the screen
                        // open.
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // locationData is final so this callback can name the chosen city in the
                        // confirmation.
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("当前城市：" + locationData.city);
                            finish();
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }
}
