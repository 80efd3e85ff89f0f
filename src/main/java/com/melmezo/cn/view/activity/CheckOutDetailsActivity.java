/*
 * Shows the acceptance details of one construction stage and lets the owner pass or fail it.
 * initData chooses between the content view and an error view by network state, and the error
 * view's button repeats that choice. initData2 reads the stage from the intent, starts
 * getCheckOutDetails and wires the two buttons: passing calls postCheck with status 1, while
 * failing opens checkPop, which calls postCheck with status 2 and a typed reason.
 * getCheckOutDetails fills the image pager, its dot row and the video block, and keeps its
 * subscription so onDestroy can cancel it.
 */
package com.melmezo.cn.view.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.ViewPagerAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.CheckOutDetailsData;
import com.melmezo.cn.models.NoteAuth_Code2;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckOutDetailsActivity extends BaseActivity {
    /**
     * Image entries of the last loaded response; entry i holds the time and content shown when
     * pager page i is selected.
     */
    private List<CheckOutDetailsData.DataBean.ImgsBean> dataBeanList = new ArrayList();
    private TextView neirong, shijian, xiaoqu, jieduan, jieshao, jieshao_time;
    private PopupWindow mPopWindow;
    private Screen_Adjust screen_adjust = new Screen_Adjust(this);
    private Button queren, weitongguo;
    private ImageView play_image, fanhui, preview_image;
    /**
     * Full image URLs handed to the pager adapter, one per page; cleared before each reload so a
     * retry does not add pages twice.
     */
    private List<String> stringListImage = new ArrayList<>();
    private List<CheckOutDetailsData.DataBean.VideosBean> stringListVideo = new ArrayList<>();
    /**
     * Dot views rebuilt by initcircle; dot i stands for page i.
     */
    private List<ImageView> imagelist;
    private LinearLayout dot;
    private ViewPager nPreloadViewPager;
    private RelativeLayout shipin, play_r,check_r;
    private View error;
    /**
     * Check status from the intent, 0 when absent; the values 0 and 3 show the action buttons.
     */
    private int ischeck;
    /**
     * Stage id from the intent, 1 when absent; used both to load the details and to post the
     * result.
     */
    private int schedule_id;
    /**
     * Kept so onDestroy can cancel the details request before its callback reaches views of a
     * destroyed screen.
     */
    private Subscription detailsSubscription;

    @Override
    protected void initData() {
        // check_r and error are assigned in initView, so initView must have run before this.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            check_r.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
            initData2();
        }else {
            MelmeZoApp.getToast();
            check_r.setVisibility(View.GONE);
            error.setVisibility(View.VISIBLE);
        }
        // The retry button repeats the same network test, so a missing connection or a failed load
        // can be retried from the error view without reopening the screen.
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    check_r.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                    initData2();
                } else {
                    MelmeZoApp.getToast();
                    check_r.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * View.setBackground, used for the button styling below, exists from this API level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initData2() {
        schedule_id = getIntent().getIntExtra("schedule_id", 1);
        String address = getIntent().getStringExtra("address");
        String scheduleContent = getIntent().getStringExtra("scheduleContent");
        ischeck = getIntent().getIntExtra("ischeck", 0);
        // The details request runs on every call, including retries from the error view, and
        // refills the views when it answers.
        if (EmptyUtils.isNotEmpty(schedule_id)) {
            getCheckOutDetails(schedule_id);
        }
        if (EmptyUtils.isNotEmpty(address)) {
            xiaoqu.setText(address);
        }
        if (EmptyUtils.isNotEmpty(scheduleContent)) {
            // The stage content gets the suffix 阶段, so content X is shown as X阶段.
            jieduan.setText(scheduleContent + "阶段");
        }
        if (EmptyUtils.isNotEmpty(ischeck)) {
            // 0 (unchecked) and 3 (to be checked again) show the two buttons. Any other value hides
            // both, so a stage that is already checked has no actions.
            if (ischeck == 0 || ischeck == 3) {
                queren.setVisibility(View.VISIBLE);
                weitongguo.setVisibility(View.VISIBLE);
                queren.setText("确认验收");
                weitongguo.setText("未通过");
                queren.setBackground(getResources().getDrawable(R.drawable.ordercase13));
                weitongguo.setBackground(getResources().getDrawable(R.drawable.ordercase14));
            } else {
                queren.setVisibility(View.GONE);
                weitongguo.setVisibility(View.GONE);
            }
        }


        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pass button sends status 1 with no reason; an ischeck of 1 from the intent
                // only shows a toast asking not to accept twice.
                if (ischeck == 1) {
                    Toast.makeText(MelmeZoApp.getInstance(), "请勿重复验收", Toast.LENGTH_SHORT).show();
                } else {
                    postCheck(schedule_id, 1, null);
                }

            }
        });
        // A failure needs a reason, so this button opens checkPop instead of posting directly.
        weitongguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPop();
            }
        });

    }

    /**
     * Builds a centered popup with a text field; submitting a non-blank reason closes it and posts
     * status 2 for schedule_id.
     */
    public void checkPop() {
        View main = LayoutInflater.from(CheckOutDetailsActivity.this).inflate(R.layout.unfinshdypopuwindow, null);
        // v is passed only to showAtLocation as the parent view; with CENTER and zero offsets the
        // popup sits in the middle of the window.
        View v = LayoutInflater.from(CheckOutDetailsActivity.this).inflate(R.layout.finish_dynamic, null);
        final EditText editText = (EditText) main.findViewById(R.id.unfinish_edit);
        final TextView unfinishsubmit = (TextView) main.findViewById(R.id.unfinishsubmit);

        mPopWindow = new PopupWindow(main, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tm));
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setFocusable(true);
        // Together with the background drawable set above, a tap outside closes the popup without
        // submitting anything.
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);// 这里设置显示PopuWindow的位置
        screen_adjust.backgroundAlpha(0.6f);// 设置屏幕透明度
        // Every dismissal, by submit or by tapping outside, undoes the 0.6 dimming.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1f);// 恢复屏幕透明度
            }
        });
        unfinishsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first makes a reason of only spaces count as empty, so it gets the
                // toast instead of a request.
                String content = editText.getText().toString().trim();
                //判断EditText是不是空的
                if (EmptyUtils.isNotEmpty(content)) {
                    // Dismissed before posting, so the screen is back to full opacity while the
                    // request runs.
                    mPopWindow.dismiss();
                    postCheck(schedule_id, 2, content);
                } else {
                    Toast.makeText(CheckOutDetailsActivity.this, "请您填写原因再提交", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sends the stage result: checkstatus 1 with a null reason for pass, 2 with the typed reason
     * for fail. On code 200 it toasts according to data.checkResult and hides both buttons, so the
     * stage can't be submitted again from this screen. Any other code shows the server's message
     * and keeps the buttons, and a network error is only logged.
     */
    public void postCheck(int id, int checkstatus, String reason) {
        RetrofitHelper.getAppService().postCheck(id, checkstatus, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a("Cwm", e);

                    }

                    @Override
                    public void onNext(NoteAuth_Code2 noteAuth_code) {
                        if (noteAuth_code.code == 200) {
                            if (noteAuth_code.data.checkResult) {
                                Toast.makeText(MelmeZoApp.getInstance(), "验收成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MelmeZoApp.getInstance(), "验收未通过", Toast.LENGTH_SHORT).show();
                            }
                            queren.setVisibility(View.GONE);
                            weitongguo.setVisibility(View.GONE);

                        } else {
                            Toast.makeText(MelmeZoApp.getInstance(), noteAuth_code.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    protected void initView() {
        // Every view that initData, initData2 and the request callbacks use is looked up here.
        fanhui = (ImageView) findViewById(R.id.fanhui);
        //返回
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xiaoqu = (TextView) findViewById(R.id.xiaoqu);
        preview_image = (ImageView) findViewById(R.id.preview_image);
        play_image = (ImageView) findViewById(R.id.play_image);
        jieshao = (TextView) findViewById(R.id.jieshao);
        jieshao_time = (TextView) findViewById(R.id.jieshao_time);
        shijian = (TextView) findViewById(R.id.shijian);
        neirong = (TextView) findViewById(R.id.neirong);
        jieduan = (TextView) findViewById(R.id.jieduan);
        queren = (Button) findViewById(R.id.queren);
        weitongguo = (Button) findViewById(R.id.weitongguo);
        nPreloadViewPager = (ViewPager) findViewById(R.id.nPreloadViewPager);
        dot = (LinearLayout) findViewById(R.id.dot);
        shipin = (RelativeLayout) findViewById(R.id.shipin);
        play_r = (RelativeLayout) findViewById(R.id.play_r);
        error = findViewById(R.id.error);
        check_r = (RelativeLayout) findViewById(R.id.check_r);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.checkoutdetails);
        MelmeZoApp.getInstance().addActivity(this);
    }

    //初始化小圆圈
    private void initcircle() {
        // Builds one dot per image URL, the first marked chosen to match page 0. Each dot is 20 by
        // 20 px with 15 px on both sides, so it takes 50 px of row width; four images make a 200
        // px row. The caller must empty dot first, as getCheckOutDetails does, or old dots stay in
        // the row.
        imagelist = new ArrayList<>();
        if (stringListImage.size() > 0) {
            for (int i = 0; i < stringListImage.size(); i++) {
                ImageView imageView = new ImageView(this);//初始化小圆圈
                //第一张使用选中的小圆圈
                if (i == 0) {
                    imageView.setImageResource(R.drawable.oval_choose);

                } else {
                    imageView.setImageResource(R.drawable.oval_un_choose);
                }
                // 一个圆点的大小
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                //   表示图标之间的间距
                params.setMargins(15, 0, 15, 0);
                //   将view按照一点一点的方法添加到LinearLayout上
                dot.addView(imageView, params);
                imagelist.add(imageView);
            }
        }
    }

    /**
     * 施工明细页面网络请求
     * int stateid  访问状态的id
     */
    public void getCheckOutDetails(int stateid) {

        // Loads the images and videos for stateid. An error swaps in the error view. A 200 answer
        // with at least one image or video rebuilds the pager and the video block, and any other
        // code leaves the views as they are.
        detailsSubscription = RetrofitHelper.getAppService().getCheckOutDetails(stateid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckOutDetailsData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        check_r.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(final CheckOutDetailsData checkOutDetailsData) {
                        // If both the image list and the video list are empty, nothing is set up.
                        // A failed request shows the error view, whose button retries.
                        if (checkOutDetailsData.getCode() == 200) {
                            if (checkOutDetailsData.getData().getImgs().size() > 0 || checkOutDetailsData.getData().getVideos().size() > 0) {
                                // A retry starts the pager and the dots afresh.
                                stringListImage.clear();
                                dot.removeAllViews();
                                //把图片全部取出来
                                for (int i = 0; i < checkOutDetailsData.getData().getImgs().size(); i++) {
                                    // Each URL is the stored BASEURL preference followed by the
                                    // image path, with no separator added: base B and path p/1.jpg
                                    // give Bp/1.jpg.
                                    stringListImage.add(PreferencesManager.getString("BASEURL") +
                                            checkOutDetailsData.getData().getImgs().get(i).getScheduleImage());
                                }
                                //保存图片数据，用于切换页面时显示日期和内容
                                dataBeanList = checkOutDetailsData.getData().getImgs();
                                //如果有视频，显示视频区域并展示第一个视频的信息
                                if (checkOutDetailsData.getData().getVideos().size() > 0) {
                                    shipin.setVisibility(View.VISIBLE);
                                    // Until a page is selected, the time and content texts show
                                    // the first video's values.
                                    shijian.setText(checkOutDetailsData.getData().getVideos().get(0).getScheduleTime());
                                    neirong.setText(checkOutDetailsData.getData().getVideos().get(0).getScheduleContent());
                                    //获取封面的url
                                    String logpath = checkOutDetailsData.getData().getVideos().get(0).getLogoPath();
                                    String urlimage = PreferencesManager.getString("BASEURL") + logpath;
                                    // When loading fails the cover falls back to defaultimage, and
                                    // the source file is kept in Glide's disk cache.
                                    Glide.with(CheckOutDetailsActivity.this)
                                            .load(urlimage)
                                            .error(getResources().getDrawable(R.drawable.defaultimage))
                                            .skipMemoryCache(false)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(preview_image);
                                } else {
                                    shipin.setVisibility(View.GONE);
                                }


                                //给视频设置点击事件
                                play_r.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the first video is played; the extra carries
                                        // BASEURL plus its video path to PlayVideoActivity.
                                        if (checkOutDetailsData.getData().getVideos().size() > 0) {
                                            Intent intent = new Intent(CheckOutDetailsActivity.this, PlayVideoActivity.class);
                                            intent.putExtra("video", PreferencesManager.getString("BASEURL") + checkOutDetailsData.getData().getVideos().get(0).getScheduleVideo());
                                            startActivity(intent);
                                        }
                                    }
                                });

                                // The dots are built before the adapter is set, so imagelist is
                                // filled before the page listener can fire.
                                initcircle();
                                //创建一个页面适配器
                                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(stringListImage, CheckOutDetailsActivity.this);
                                //给页面设置适配器
                                nPreloadViewPager.setAdapter(viewPagerAdapter);
                                //监听页面切换
                                nPreloadViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public void onPageSelected(int position) {
                                        //判断position和集合的位置是不是一样的，一样的就换图，并把下面的日期和内容改变
                                        for (int i = 0; i < imagelist.size(); i++) {
                                            // Page position, dot index and dataBeanList index line
                                            // up because all three come from the same image list:
                                            // selecting page 2 marks dot 2 and shows the time and
                                            // content of image 2.
                                            if (i == position) {
                                                imagelist.get(i).setImageResource(R.drawable.oval_choose);
                                                shijian.setText(dataBeanList.get(i).getScheduleTime());
                                                neirong.setText(dataBeanList.get(i).getScheduleContent());
                                            } else {
                                                imagelist.get(i).setImageResource(R.drawable.oval_un_choose);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }


                        }
                    }
                });


    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops onNext and onError from touching this activity's views once it is
        // destroyed.
        if (detailsSubscription != null) {
            detailsSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
