/*
 * Shows one stylist's profile with a paged list of their cases, and lets the user follow the
 * stylist, share the profile or book them. onCreate checks the network first. If it is up, init
 * wires the views and loads page 1 through getStyList. If not, an error layout's button re-runs
 * the same setup. Each getStyList reply refills the header views, adds its cases to caseList and
 * keeps the reply in stylistMessage. The follow button then flips the collect flag in
 * stylistMessage and reports the change through postSty.
 */
package com.melmezo.cn.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.umeng.socialize.UMShareAPI;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.StyAdapter;
import com.melmezo.cn.commonality.Pop_Up;
import com.melmezo.cn.commonality.Share;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.OrderModels;
import com.melmezo.cn.models.StylistMessage;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.util.StatusBarUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.FullScrollview;
import com.melmezo.cn.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StyMessageActivity extends Activity implements View.OnClickListener {

    private ImageView attention_image, sty_head;
    private RelativeLayout attention_sty;
    /**
     * Starts as an empty model and is replaced by each successful reply; the follow toggle edits
     * its collect flag in place, so the icon and the next toggle agree without a refetch.
     */
    private StylistMessage stylistMessage = new StylistMessage();
    private Observable<StylistMessage> sty;
    private TextView sty_name, sty_performance, sty_works_count, sty_be_good_at;
    private Observable<NoteAuth_Code> followRequest;
    private Subscription stySubscription;
    //分页
    private int pagesize = 10;
    /**
     * Page number sent to getSty; starts at 1 and only grows, by one per stop at the list's
     * bottom.
     */
    private int refresh = 1;
    //recycerview
    private RecyclerView recyclerView;
    /**
     * Cases from every loaded page; it is never cleared, so page 2's cases follow page 1's.
     */
    private List<StylistMessage.DataBean.CaseListBean> caseList = new ArrayList<>();
    /**
     * Computed once when the activity object is built, before onCreate; the retry button checks
     * the network again instead of reading this.
     */
    private boolean networkAvailable = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this, 0x00000000);
        StatusBarUtil.StatusBarLightMode(this);
        // With no network the profile views do not exist yet, so init must wait until a retry
        // finds the network up.
        if (networkAvailable) {
            setContentView(R.layout.stylistmessage);
            init();

        } else {
            Toast.makeText(MelmeZoApp.getInstance(), R.string.hint, Toast.LENGTH_SHORT).show();
            setContentView(R.layout.errorlayout);
            findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again at click time, since connectivity may have returned since
                    // onCreate.
                    boolean networkAvailableHappen = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());
                    if (networkAvailableHappen) {
                        setContentView(R.layout.stylistmessage);
                        init();
                    } else {
                        MelmeZoApp.getToast();
                    }
                }
            });
        }
        // Runs in both branches, so the app registers the screen whether or not the profile
        // loaded.
        MelmeZoApp.getInstance().addActivity(this);
    }

    /**
     * True only when the list has children on screen, its last adapter item is the last visible
     * one, and scrolling has stopped; for example 10 items, last visible position 9 and state idle
     * gives true.
     */
    public static boolean isVisBottom(RecyclerView recyclerview) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerview.getScrollState();
        // The visibleItemCount check covers an empty list: there the last visible position is
        // NO_POSITION (-1) and totalItemCount - 1 is also -1, which would otherwise count as the
        // bottom.
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerview.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    private OrderModels orderModels;
    private Pop_Up pop_up;

    public void init() {
        // Pop_Up gets a newly inflated copy of the profile layout, not the view set as content.
        pop_up = new Pop_Up(this, LayoutInflater.from(this).inflate(R.layout.stylistmessage, null));
        RelativeLayout yuyueSty = findViewById(R.id.yuyueSty);
        yuyueSty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored UserId counts as logged in: the order is posted at once with the stored
                // name and phone. Otherwise reserve gets the stylist id and the same 10.
                if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                    orderModels = new OrderModels();
                    orderModels.nickname = PreferencesManager.getString("newName");
                    orderModels.mobile = PreferencesManager.getString("phone");
                    orderModels.type = 10;
                    orderModels.userType = 3;
                    // The stylist id comes from the "sty" extra, defaulting to 0 when it is
                    // absent.
                    orderModels.appoinmentId = getIntent().getIntExtra("sty", 0);
                    pop_up.postLoginOrder(orderModels);
                } else {
                    pop_up.reserve(getIntent().getIntExtra("sty", 0), 10);
                }
            }
        });
        ImageView sty_share = findViewById(R.id.sty_share);
        sty_share.setOnClickListener(this);
        FullScrollview fullscrollview = findViewById(R.id.fullscrollview);
        fullscrollview.scrollTo(0, 0);
        recyclerView = findViewById(R.id.sty_racycler);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        attention_sty = findViewById(R.id.attention_sty);
        attention_sty.setOnClickListener(this);
        sty_name = findViewById(R.id.sty_name);
        sty_performance = findViewById(R.id.sty_performance);
        sty_works_count = findViewById(R.id.sty_works_count);
        sty_be_good_at = findViewById(R.id.sty_be_good_at);
        attention_image = findViewById(R.id.attention_image);
        sty_head = findViewById(R.id.sty_image);
        RelativeLayout sty_back = findViewById(R.id.setting_back);
        sty_back.setOnClickListener(this);

        // First load: page 1 with 10 per page.
        getStyList(refresh, pagesize);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean visBottom = isVisBottom(recyclerView);
                // After the first load refresh is 1; a stop at the bottom makes it 2 and requests
                // page 2 for the same stylist.
                if (visBottom) {
                    refresh++;
                    getStyList(refresh, pagesize);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.sty_share:
                View view1 = LayoutInflater.from(this).inflate(R.layout.stylistmessage, null);
                Share share = new Share(view1, this);
                // The share link is CASE_SHARE followed by "id=" and the stylist id; id 5 ends the
                // link with "id=5".
                int sty = getIntent().getIntExtra("sty", 0);
                if (EmptyUtils.isNotEmpty(sty)) {
                    share.setShare(WebLink.CASE_SHARE + "id=" + sty, null, null, null);
                }
                break;
            case R.id.attention_sty:
                if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                    // The flag and icon change before the request is sent: a followed stylist
                    // becomes unfollowed with type 1, otherwise followed with type 0.
                    if (stylistMessage.getData().isIsCollect()) {
                        stylistMessage.getData().setIsCollect(false);
                        attention_image.setImageResource(R.drawable.case6);
                        postSty(stylistMessage.getData().getId(), 1);
                    } else {
                        stylistMessage.getData().setIsCollect(true);
                        attention_image.setImageResource(R.drawable.mine14);
                        postSty(stylistMessage.getData().getId(), 0);
                    }

                } else {
                    // Shown instead of a follow change when no UserId is stored ("you are not
                    // logged in").
                    Toast.makeText(this, "您还未登录", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // A stylist answer still on its way does not load images into this closed screen.
        if (stySubscription != null) {
            stySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share flow started from this screen gets
        // its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the stored UserId when logged in, or null otherwise, with the stylist id from the
     * "sty" extra. Each call overwrites stySubscription, so only the latest request is kept for
     * onDestroy.
     */
    public void getStyList(int pageno, int pagesize) {
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
            sty = RetrofitHelper.getAppService().getSty(getIntent().getIntExtra("sty", 0), PreferencesManager.getString("UserId"), pageno, pagesize);
        } else {
            sty = RetrofitHelper.getAppService().getSty(getIntent().getIntExtra("sty", 0), null, pageno, pagesize);
        }
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the views may be changed.
        stySubscription = sty.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<StylistMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows the exception message; the page already counted in
                // refresh is not asked for again.
                MelmeZoApp.getCustomToast(e.getMessage());
            }

            @Override
            public void onNext(final StylistMessage response) {
                if (response.getCode() == 200) {
                    stylistMessage = response;
                    // The avatar URL is the stored BASEURL followed by the reply's logo path.
                    Glide.with(StyMessageActivity.this).load(PreferencesManager.getString("BASEURL") + response.getData().getLogoPath()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(sty_head);
                    sty_name.setText(stylistMessage.getData().getName());
                    // Reads as "<serverNum> design services · <appointmentNum> bookings".
                    sty_performance.setText(response.getData().getServerNum() + "次设计服务 · " + response.getData().getAppointmentNum() + "人预约");
                    List<String> styles = response.getData().getStyles();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Joins the styles with "、", so ["a", "b", "c"] becomes "a、b、c"; an empty list
                    // leaves the buffer empty, and the line is then hidden.
                    if (styles.size() > 0) {
                        for (int i = 0; i < styles.size(); i++) {
                            if (i == styles.size() - 1) {
                                stringBuffer.append(styles.get(i));
                            } else {
                                stringBuffer.append(styles.get(i) + "、");
                            }
                        }
                    }
                    if (stringBuffer.length() > 0) {
                        sty_be_good_at.setText("风格类型：" + stringBuffer);
                        sty_be_good_at.setVisibility(View.VISIBLE);
                    } else {
                        sty_be_good_at.setVisibility(View.GONE);
                    }

                    // The icon follows the server's collect flag on every page reply, which undoes
                    // any local toggle the reply does not reflect.
                    if (response.getData().isIsCollect()) {
                        attention_image.setImageResource(R.drawable.mine14);
                    } else {
                        attention_image.setImageResource(R.drawable.case6);
                    }
                    List<StylistMessage.DataBean.CaseListBean> newCaseList = response.getData().getCaseList();
                    // Only a non-empty page is added. A new adapter is then built over the whole
                    // caseList; an empty page leaves the list as it was.
                    if (newCaseList.size() > 0) {
                        caseList.addAll(newCaseList);
                        StyAdapter styAdapter = new StyAdapter(StyMessageActivity.this, caseList);
                        recyclerView.setAdapter(styAdapter);
                        styAdapter.setStyImage(new StyAdapter.StyImage() {
                            @Override
                            public void setOnClickListener(int position) {
                                Intent intent = new Intent(StyMessageActivity.this, ComboDetailsActivity.class);
                                // Opens the case details with the case and designer ids from
                                // caseList, so positions from any loaded page map to the right
                                // case.
                                intent.putExtra("case_id", caseList.get(position).getId());
                                intent.putExtra("designerId", caseList.get(position).getDesignerId());
                                intent.putExtra("designerName", response.getData().getName());
                                startActivity(intent);
                            }
                        });

                    }
                    // The works count is the server's sum, not the number of cases loaded so far.
                    sty_works_count.setText(response.getData().getSum() + "作品");

                } else {
                    MelmeZoApp.getCustomToast(response.getMessage());
                }

            }
        });
    }

    /**
     * Sends null as the third value for an unfollow (type > 0) and the type itself, 0, for a
     * follow; postSty(id, 1) therefore sends null.
     */
    public void postSty(int stylistId, final int type) {
        if (type > 0) {
            followRequest = RetrofitHelper.getAppService().postStylist(PreferencesManager.getString("UserId"), stylistId, null);
        } else {
            followRequest = RetrofitHelper.getAppService().postStylist(PreferencesManager.getString("UserId"), stylistId, type);
        }
        followRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NoteAuth_Code>() {
            @Override
            public void onCompleted() {

            }

            // Failures are dropped, so the flag and icon already changed in onClick stay as they
            // are.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(NoteAuth_Code noteAuth_code) {
                // Code 200 gives "unfollowed" or "successfully followed this designer", depending
                // on type.
                if (noteAuth_code.code == 200) {
                    if (type > 0) {
                        Toast.makeText(StyMessageActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(StyMessageActivity.this, "成功关注该设计师", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other code shows the server's own message.
                    Toast.makeText(StyMessageActivity.this, noteAuth_code.message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
