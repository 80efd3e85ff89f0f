/*
 * Shows the signed-in user's first design-scheme image in a zoomable PhotoView, or an error panel
 * with a retry button when the network is unavailable or the request fails. initView checks
 * connectivity, then either calls getDescheme or shows the panel, and the retry button repeats the
 * same check. getDescheme asks the server for the schemes of the stored UserId on an IO thread and
 * handles the reply on the main thread. On a reply it loads the first image with Glide, and on an
 * error it switches to the panel. The last request's Subscription is kept so that onDestroy can
 * cancel it.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.DesigningScheme;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;

public class DesSchemeActivity extends BaseActivity {


    private PhotoView imageView;
    private View view;
    /**
     * Set by each getDescheme call, so it holds only the most recent request; it stays null if the
     * activity starts offline and the retry button is never used.
     */
    private Subscription deschemeSubscription;

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        // These lookups need the R.layout.desscheme layout from setContentView to be inflated
        // already, or findViewById returns null here.
        imageView = (PhotoView) findViewById(R.id.descheme_image);

        findViewById(R.id.about_us_r1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        view = findViewById(R.id.error);
        // Offline at start means no request is made at all; the user has to press the retry button
        // inside the error panel to trigger one.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            view.setVisibility(View.GONE);
            getDescheme();
        } else {
            MelmeZoApp.getToast();
            view.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
        view.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否联网,网络正常时重新请求数据
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    DesSchemeActivity.this.view.setVisibility(View.GONE);
                    // The image view is shown again on retry because both the offline branch and
                    // onError hid it.
                    imageView.setVisibility(View.VISIBLE);
                    getDescheme();
                } else {
                    MelmeZoApp.getToast();
                    DesSchemeActivity.this.view.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.desscheme);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = (View) findViewById(R.id.status_bar_fix);
        // The spacer view is sized to StatusBarHeight.getStateBarHeight so the content below it
        // starts under the status bar; the LinearLayout params have to match the spacer's parent
        // layout type.
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }


    public void getDescheme() {
        deschemeSubscription = RetrofitHelper.getAppService().getDescheme(PreferencesManager.getString("UserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DesigningScheme>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or parsing, ends in the same state as being
                        // offline: the panel is visible, the image is hidden, and retry is
                        // possible.
                        MelmeZoApp.getToast();
                        view.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    }
                    @Override
                    public void onNext(DesigningScheme designingScheme) {
                        //有方案时加载第一张方案图片
                        if (designingScheme.getData().size() > 0) {
                            // The URL is the stored BASEURL string followed directly by the image
                            // path with no separator added, so any slash between them has to come
                            // from one of the two values. A failed load shows
                            // R.drawable.defaultimage, and DiskCacheStrategy.SOURCE keeps the
                            // downloaded original on disk.
                            Glide.with(DesSchemeActivity.this)
                                    .load(PreferencesManager.getString("BASEURL")+designingScheme.getData().get(0).getImagePath())
                                    .error(R.drawable.defaultimage)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imageView);
                        } else {
                            // An empty list is not treated as an error: the image view stays
                            // visible but nothing is loaded into it.
                            MelmeZoApp.getCustomToast("您还没有装修方案，请先去预约");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity that never sent a request because it started offline.
        if (deschemeSubscription != null) {
            deschemeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
