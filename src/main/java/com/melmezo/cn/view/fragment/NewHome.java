/*
 * Drives the home screen: once the view is bound, it fetches the home payload through
 * RetrofitHelper, or reads the last cached copy from PreferencesManager when offline, and passes
 * it to setAdapter, which fills the activity card, four RecyclerViews and the banner. Each
 * successful fetch rewrites that cache, so the offline path shows whatever the last 200 response
 * held. Collect toggles from two of the adapters go through setCollect and setCollect2. These flip
 * the local flag only after the server answers 200, then refresh the list. Scrolling fades the top
 * bar in through onScrollChanged, and onClick routes the static entries to activities or to host
 * callbacks.
 */
package com.melmezo.cn.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.NewHomeAdapter1;
import com.melmezo.cn.adapter.NewHomeAdapter3;
import com.melmezo.cn.adapter.NewHomeAdapter4;
import com.melmezo.cn.adapter.NewHomeAdapter5;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.models.NewHomeData;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.ActiveDetailsActivity;
import com.melmezo.cn.view.activity.ActivityPage;
import com.melmezo.cn.view.activity.Aging_Finish;
import com.melmezo.cn.view.activity.ComboDetailsActivity;
import com.melmezo.cn.view.activity.Design_Master;
import com.melmezo.cn.view.activity.FreeOfferActivity;
import com.melmezo.cn.view.activity.HomeComDetActivity;
import com.melmezo.cn.view.activity.LocationActivity;
import com.melmezo.cn.view.activity.MessageCentreActivity;
import com.melmezo.cn.view.activity.StyMessageActivity;
import com.melmezo.cn.widget.FullScrollview;
import com.melmezo.cn.widget.GlideImage;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own click listener for every static entry and the scroll listener of
 * fullscrollview, so both onClick and onScrollChanged are wired in onActivityCreated rather than
 * in the layout.
 */
public class NewHome extends Fragment implements View.OnClickListener,FullScrollview.ScrollViewListener
{
    private View view;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. After unbind the
     * bound view fields are null, which is why the asynchronous callbacks check loadingLayout and
     * refreshLayout before touching them.
     */
    Unbinder unbinder;
    @BindView(R.id.shangcheng)
    ImageView shangcheng;
    @BindView(R.id.fenqi)
    ImageView fenqi;
    @BindView(R.id.gonglue)
    LinearLayout gonglue;
    @BindView(R.id.lll)
    LinearLayout lll;
    @BindView(R.id.rmhd)
    LinearLayout rmhd;
    @BindView(R.id.jzht)
    LinearLayout jzht;
    @BindView(R.id.time_icon)
    ImageView timeIcon;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.liji)
    Button liji;
    @BindView(R.id.huo_address)
    TextView huoAddress;
    @BindView(R.id.huo_time_text)
    TextView huoTimeText;
    @BindView(R.id.huo_title)
    TextView huoTitle;
    @BindView(R.id.banner)
    BannerLayout banner;
    @BindView(R.id.combo_r)
    RelativeLayout comboR;
    @BindView(R.id.design_r)
    RelativeLayout designR;
    @BindView(R.id.case_r)
    RelativeLayout caseR;
    @BindView(R.id.huodong_r)
    RelativeLayout huodongR;
    @BindView(R.id.jiazhuang_r)
    RelativeLayout jiazhuangR;
    @BindView(R.id.zhinengjiaju)
    ImageView zhinengjiaju;
    @BindView(R.id.hot_case)
    TextView hotCase;
    @BindView(R.id.more4)
    ImageView more4;
    @BindView(R.id.jiazhuang)
    TextView jiazhuang;
    @BindView(R.id.more5)
    ImageView more5;
    @BindView(R.id.zhuangxiutaocan)
    TextView zhuangxiutaocan;
    @BindView(R.id.remenhuodong)
    TextView remenhuodong;
    @BindView(R.id.design_master)
    TextView designMaster;
    @BindView(R.id.location_Image)
    ImageView locationImage;
    @BindView(R.id.homefragment_location)
    TextView homefragmentLocation;
    @BindView(R.id.homelogo)
    ImageView homelogo;
    @BindView(R.id.homefragment_message)
    TextView homefragmentMessage;
    @BindView(R.id.homefragment_r1)
    RelativeLayout homefragmentR1;
    @BindView(R.id.new_home_image1)
    ImageView newHomeImage1;
    @BindView(R.id.more3)
    ImageView more3;
    @BindView(R.id.new_home_image2)
    ImageView newHomeImage2;
    @BindView(R.id.new_home_image3)
    ImageView newHomeImage3;
    @BindView(R.id.new_home_l)
    LinearLayout newHomeL;
    @BindView(R.id.new_home_l2)
    LinearLayout newHomeL2;
    @BindView(R.id.new_home_recycler1)
    RecyclerView newHomeRecycler1;
    @BindView(R.id.new_home_recycler3)
    RecyclerView newHomeRecycler3;
    @BindView(R.id.new_home_recycler4)
    RecyclerView newHomeRecycler4;
    @BindView(R.id.new_home_recycler5)
    RecyclerView newHomeRecycler5;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.more2)
    ImageView more2;
    @BindView(R.id.more1)
    ImageView more1;
    @BindView(R.id.loading_layout)
    DataLoadingLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    /**
     * Kept as fields, unlike the adapters for recyclers 3 and 5, because setCollect and
     * setCollect2 must reach them to refresh rows after a collect toggle.
     */
    private NewHomeAdapter1 newHomeAdapter1;
    private NewHomeAdapter4 newHomeAdapter4;


    /**
     * Flips on each tap of the location text to pick between two icons. onScrollChanged also sets
     * locationImage, so the chosen icon lasts only until the next scroll event.
     */
    private boolean locationToggled;

    /**
     * Scroll distance over which the top bar fades from transparent to opaque; a y between 0 and
     * this bound maps linearly onto alpha 0 to 255.
     */
    private int imageHeight = 250;
    @BindView(R.id.fullscrollview)
    FullScrollview fullscrollview;
    /**
     * Holds the timer whose WaitLoad callback makes the first getNewHome call in the online
     * branch.
     */
    private CountDown countDown;
    @BindView(R.id.ret)
    RelativeLayout ret;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only inflates and binds here; listeners and data loading wait for onActivityCreated,
        // when the bound fields exist and an activity is attached.
        view = inflater.inflate(R.layout.new_home, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homefragmentLocation.setOnClickListener(this);
        homefragmentMessage.setOnClickListener(this);
        fullscrollview.setScrollViewListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // 设置进度条颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        // 下拉刷新事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 2000 ms. The null check covers the view being unbound during
                // that wait, since the Handler still runs the posted task after onDestroyView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout == null) {
                            return;
                        }
                        getNewHome();
                        // 每次完毕后关闭
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // With a network, the loading layout shows its loading state over refreshLayout, and the
        // real fetch is handed to the CountDown WaitLoad callback, which is registered right after
        // start.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            loadingLayout.setDataView(refreshLayout);
            loadingLayout.loading();
            countDown = new CountDown(1000, 1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    getNewHome();

                }
            });
        } else {
            // Offline, the loading layout is hidden and the payload that getNewHome stored under
            // the key newHomeData is rendered if one exists. On a first run with nothing cached,
            // the sections stay as inflated.
            loadingLayout.setDataView(refreshLayout);
            loadingLayout.setVisibility(View.GONE);
            MelmeZoApp.getToast();
            NewHomeData newHomeData = PreferencesManager.getObject("newHomeData", NewHomeData.class);
            if (newHomeData != null) {
                setAdapter(newHomeData);
            }
        }


        // All of these route to the shared onClick switch below, which picks the action by view
        // id.
        fenqi.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        gonglue.setOnClickListener(this);
        jzht.setOnClickListener(this);
        more5.setOnClickListener(this);
        newHomeImage1.setOnClickListener(this);
        more3.setOnClickListener(this);
        more4.setOnClickListener(this);
        lll.setOnClickListener(this);
        more2.setOnClickListener(this);
        rmhd.setOnClickListener(this);
        zhinengjiaju.setOnClickListener(this);
        shangcheng.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    public CaseF caseF;

    /**
     * Registered by the host. onClick calls it for the case entries and for imageView, and does
     * nothing while it is null.
     */
    public void setCaseF(CaseF caseF) {
        this.caseF = caseF;
    }

    public interface CaseF {
        void setCaseF();
    }

    public ActivityF activityF;

    public void setactivityF(ActivityF activityF) {
        this.activityF = activityF;
    }

    public interface ActivityF {
        void setactivityF();
    }

    public StoreF storeF;

    /**
     * Same pattern for the store entry: onClick invokes setstoreF only once a host has registered
     * a StoreF.
     */
    public void setStoreF(StoreF storeF) {
        this.storeF = storeF;
    }

    public interface StoreF {
        void setstoreF();
    }

    public Rmhd rmhd1;

    public void setRmhd(Rmhd rmhd) {
        rmhd1 = rmhd;
    }

    public interface Rmhd {
        void setCaseF();
    }

    /**
     * 首页数据
     */
    public void getNewHome() {
        // Sends the stored UserId with the request. Results are observed on the main thread, so
        // the callbacks below may touch views directly.
        String userId = PreferencesManager.getString("UserId");
        RetrofitHelper.getAppService()
                .getNewHomeData(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewHomeData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parsing failure, the message is shown and the loading
                        // state ends only if the view still exists. Content already on screen is
                        // left in place.
                        MelmeZoApp.getCustomToast(e.getMessage());
                        if (loadingLayout != null && loadingLayout.getDataView() != null) {
                            loadingLayout.loadSuccess();
                        }

                    }

                    @Override
                    public void onNext(NewHomeData newHomeData) {
                        // Code 200 marks success. The payload is cached first so the offline
                        // branch can reuse it, and the null check then stops here when the view
                        // was unbound while the request was in flight.
                        if (newHomeData.getCode() == 200) {
                            PreferencesManager.putObject("newHomeData", newHomeData);
                            if (loadingLayout == null) {
                                return;
                            }
                            loadingLayout.loadSuccess();
                            setAdapter(newHomeData);
                        } else {
                            // Any other code shows the server message and clears the loading state
                            // without touching the lists.
                            MelmeZoApp.getCustomToast(newHomeData.getMessage());
                            if (loadingLayout != null && loadingLayout.getDataView() != null) {
                                loadingLayout.loadSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * Every call builds new adapters and listeners for all sections, so a refresh replaces the
     * previous content rather than merging into it. The listeners capture this newHomeData, and
     * the positions they receive index the same lists handed to the adapters.
     */
    public void setAdapter(NewHomeData newHomeData) {
        newHomeAdapter1 = new NewHomeAdapter1(getActivity(), newHomeData.getData().getPackageArray());
        NewHomeData.DataBean.ActivityArrayBean activityArray = newHomeData.getData().getActivityArray();
        // activityArray is a single bean despite its name; its title, note and times fill the
        // activity card.
        huoTitle.setText(activityArray.getTitle());
        huoAddress.setText(activityArray.getNote());
        // The two time strings are joined with a tilde, so values A and B display as A~B.
        huoTimeText.setText(activityArray.getStartTime() + "~" + activityArray.getEndTime());
        // Image paths in the payload are relative and are prefixed with the BASEURL preference;
        // the default drawable appears if loading fails.
        Glide.with(getActivity()).load(PreferencesManager.getString("BASEURL") + activityArray.getHotPath())
                .error(R.drawable.defaultimage)
                .into(newHomeImage3);
        // The card image opens the activity details only when the activity has a url path, while
        // the button below opens them without that check. Both send the same five extras.
        newHomeImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!EmptyUtils.isEmpty(activityArray.getUrlPath())) {
                    Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                    intent.putExtra("urlpath", activityArray.getUrlPath());
                    intent.putExtra("des", activityArray.getDes());
                    intent.putExtra("title", activityArray.getTitle());
                    intent.putExtra("apath", activityArray.getImage());
                    intent.putExtra("activity_id", activityArray.getId());
                    startActivity(intent);
                }
            }
        });

        liji.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
            intent.putExtra("urlpath", activityArray.getUrlPath());
            intent.putExtra("des", activityArray.getDes());
            intent.putExtra("title", activityArray.getTitle());
            intent.putExtra("apath", activityArray.getImage());
            intent.putExtra("activity_id", activityArray.getId());
            startActivity(intent);
        });
        NewHomeAdapter3 newHomeAdapter3 = new NewHomeAdapter3(getActivity(), newHomeData.getData().getDesignerArray());
        newHomeAdapter4 = new NewHomeAdapter4(getActivity(), newHomeData.getData().getDesignCaseArray());
        NewHomeAdapter5 newHomeAdapter5 = new NewHomeAdapter5(getActivity(), newHomeData.getData().getDecorateArray());
        // Change animations are turned off on the two lists whose rows get collect toggles, so
        // notifyItemRangeChanged redraws the collect state in place instead of cross-fading the
        // rows.
        newHomeRecycler1.setAdapter(newHomeAdapter1);
        ((SimpleItemAnimator) newHomeRecycler1.getItemAnimator()).setSupportsChangeAnimations(false);
        newHomeRecycler1.setLayoutManager(new LinearLayoutManager(getActivity()));
        newHomeRecycler3.setAdapter(newHomeAdapter3);
        // The designer, case and decoration lists scroll horizontally; only the package list is
        // vertical.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        newHomeRecycler3.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) newHomeRecycler4.getItemAnimator()).setSupportsChangeAnimations(false);
        newHomeRecycler4.setAdapter(newHomeAdapter4);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        newHomeRecycler4.setLayoutManager(linearLayoutManager1);
        newHomeRecycler5.setAdapter(newHomeAdapter5);
        newHomeRecycler5.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // A row tap opens the package detail with the title, id and url read from the payload at
        // that position.
        newHomeAdapter1.setMelmeZo(new NewHomeAdapter1.MelmeZo() {
            @Override
            public void setOnClickListener(int position) {
                Intent intent = new Intent(getActivity(), HomeComDetActivity.class);
                intent.putExtra("title", newHomeData.getData().getPackageArray().get(position).getTitle());
                intent.putExtra("pack_id", newHomeData.getData().getPackageArray().get(position).getId());
                intent.putExtra("url", newHomeData.getData().getPackageArray().get(position).getUrlPath());
                startActivity(intent);
            }


        });
        // A collect tap needs a stored UserId, otherwise only a login prompt appears. The current
        // flag chooses the request: an item already collected sends type null to remove it, and an
        // uncollected one sends 1 to add it.
        newHomeAdapter1.setIsCollect(new NewHomeAdapter1.IsCollect() {
            @Override
            public void setOnClickListener(int position) {
                if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                    MelmeZoApp.getCustomToast("请先登录");
                } else {
                    if (newHomeData.getData().getPackageArray().get(position).isCollect()) {
                        setCollect(PreferencesManager.getString("UserId"), newHomeData, position, null);
                    } else {
                        setCollect(PreferencesManager.getString("UserId"), newHomeData, position, 1);
                    }
                }

            }
        });
        // Same login check and null-or-1 choice for design cases, sent through setCollect2 with
        // the case list.
        newHomeAdapter4.setIsCollect(new NewHomeAdapter4.IsCollect() {
            @Override
            public void setOnClickListener(int position) {
                if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                    MelmeZoApp.getCustomToast("请先登录");
                } else {
                    if (newHomeData.getData().getDesignCaseArray().get(position).isCollect()) {
                        setCollect2(PreferencesManager.getString("UserId"), newHomeData, position, null);
                    } else {
                        setCollect2(PreferencesManager.getString("UserId"), newHomeData, position, 1);
                    }
                }
            }
        });
        // A designer row opens StyMessageActivity with that designer's id under the key sty.
        newHomeAdapter3.setStylistHead(new NewHomeAdapter3.StylistHead() {
            @Override
            public void setOnClickListener(int position) {
                Intent i = new Intent(getActivity(), StyMessageActivity.class);
                i.putExtra("sty", newHomeData.getData().getDesignerArray().get(position).getId());
                startActivity(i);
            }
        });
        // A case row opens the combo detail with the case id, designer id and designer name from
        // that position.
        newHomeAdapter4.setStylistHead(new NewHomeAdapter4.StylistHead() {
            @Override
            public void setOnClickListener(int position) {
                Intent intent = new Intent(getActivity(), ComboDetailsActivity.class);
                intent.putExtra("case_id", newHomeData.getData().getDesignCaseArray().get(position).getCaseId());
                intent.putExtra("designerId",newHomeData.getData().getDesignCaseArray().get(position).getDesigberId());
                intent.putExtra("designerName",newHomeData.getData().getDesignCaseArray().get(position).getDesignerName());
                startActivity(intent);
            }
        });
        // These two images load fixed absolute URLs instead of payload paths, so they look the
        // same for every response.
        Glide.with(getActivity()).load("http://home.oss-cn-beijing.aliyuncs.com/index/server.jpg")
                .error(R.drawable.defaultimage)
                .into(newHomeImage1);
        Glide.with(getActivity()).load("http://home.oss-cn-beijing.aliyuncs.com/index/vr.jpg")
                .error(R.drawable.defaultimage)
                .into(newHomeImage2);
        List<NewHomeData.DataBean.BannerArrayBean> bannerArray = newHomeData.getData().getBannerArray();
        setBanner(banner, bannerArray);

    }

    /**
     * 初始化轮播图
     */
    public void setBanner(final BannerLayout bannerLayout, final List<NewHomeData.DataBean.BannerArrayBean> bannerArray) {
        // Builds absolute image URLs in the same order as bannerArray, so the position given to
        // the click listener indexes both lists. An empty array gives an empty URL list.
        List<String> stringList = new ArrayList<>();
        if (bannerArray.size() > 0) {
            for (int i = 0; i < bannerArray.size(); i++) {
                stringList.add(PreferencesManager.getString("BASEURL") + bannerArray.get(i).getImagePath());
            }
        }

        bannerLayout.setImageLoader(new GlideImage(), true);
        bannerLayout.setViewUrls(stringList);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banners without a content path ignore taps. The others open the activity details
                // with the banner's fields, using imagePath as the picture extra.
                String contentPath = bannerArray.get(position).getContentPath();
                if (EmptyUtils.isNotEmpty(contentPath)) {
                Intent intent = new Intent(getActivity(), ActiveDetailsActivity.class);
                intent.putExtra("urlpath", bannerArray.get(position).getContentPath());
                intent.putExtra("des", bannerArray.get(position).getDes());
                intent.putExtra("title", bannerArray.get(position).getTitle());
                intent.putExtra("apath", bannerArray.get(position).getImagePath());
                intent.putExtra("activity_id", bannerArray.get(position).getId());
                startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Pending network and Handler callbacks rely on that to detect a
        // view that is gone.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Several ids share a case to reach one destination: more5 with jzht, rmhd with more2, and
        // lll with more4.
        switch (view.getId()) {
            case R.id.shangcheng:
                if (storeF != null) {
                    storeF.setstoreF();
                }
                break;
            // Every web-page entry starts Aging_Finish with a title, a subtitle and a page URL
            // under the keys finish, content and finish_uri.
            case R.id.fenqi:
                Bundle bundle = new Bundle();
                bundle.putString("finish", "分期装修");
                bundle.putString("content", "先装修后付款");
                bundle.putString("finish_uri", "http://www.app-host.example/app/stagefit.html");
                ActivityUtils.startActivity(bundle, getActivity(), Aging_Finish.class);
                break;
            // Only the topic entry adds isFlag true to that bundle.
            case R.id.more5://家装话题
            case R.id.jzht:
                Bundle bundle1 = new Bundle();
                bundle1.putString("finish", "家装话题");
                bundle1.putString("content", "装修的话题你了解多少？");
                bundle1.putString("finish_uri", "http://www.app-host.example/app/zxtopic.html");
                bundle1.putBoolean("isFlag",true);
                ActivityUtils.startActivity(bundle1, getActivity(), Aging_Finish.class);
                break;
            case R.id.gonglue:
                Bundle bundle2 = new Bundle();
                bundle2.putString("finish", "装修攻略");
                bundle2.putString("content", "装修前必看，不然容易返工");
                bundle2.putString("finish_uri", "http://www.app-host.example/app/strategy.html");
                ActivityUtils.startActivity(bundle2, getActivity(), Aging_Finish.class);
                break;
            case R.id.rmhd://热门活动更多
            case R.id.more2:
                startActivity(new Intent(getActivity(), ActivityPage.class));
                break;
            case R.id.lll:
            case R.id.more4:
                if (caseF != null) {
                    caseF.setCaseF();
                }
                break;
            case R.id.new_home_image1:
                Bundle bundle4 = new Bundle();
                bundle4.putString("finish", "装修服务");
                bundle4.putString("content", "装修服务");
                bundle4.putString("finish_uri", "http://www.app-host.example/app/serve.html");
                ActivityUtils.startActivity(bundle4, getActivity(), Aging_Finish.class);
                break;
            case R.id.imageView2:
                ActivityUtils.startActivity(getActivity(), FreeOfferActivity.class);
                break;
            case R.id.zhinengjiaju:
                Bundle bundle3 = new Bundle();
                bundle3.putString("finish", "智能家居");
                bundle3.putString("content", "智能家居，为居住在高端住宅的品质人士打造全宅智能控制系统，实现 智能照明、智能安防、智能控制、影音娱乐四大系统的各种 设备智能互联，让你尊享生活");
                bundle3.putString("finish_uri", "http://www.app-host.example/app/furnish3.html");
                ActivityUtils.startActivity(bundle3, getActivity(), Aging_Finish.class);
                break;
            case R.id.more3:
                ActivityUtils.startActivity(getActivity(), Design_Master.class);
                break;
            // imageView goes to the same host callback as the case entries.
            case R.id.imageView:
                if (caseF != null) {
                    caseF.setCaseF();
                }
                break;
            // Each tap alternates the icon between two drawables before opening the location
            // picker.
            case R.id.homefragment_location:
                if(!locationToggled){
                    locationToggled=true;
                    locationImage.setImageResource(R.drawable.bai1);
                }else{
                    locationToggled=false;
                    locationImage.setImageResource(R.drawable.bai2);
                }
                ActivityUtils.startActivity(getActivity(), LocationActivity.class);
                break;
            case R.id.homefragment_message:
                ActivityUtils.startActivity(getActivity(), MessageCentreActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollChanged(FullScrollview scrollView, int x, int y, int oldx, int oldy) {
        // y falls into three bands. At or above the top, the bar is transparent with white text
        // and no logo. Up to imageHeight it fades in, and beyond that it is fully opaque.
        if (y <= 0) {
            homefragmentLocation.setTextColor(Color.parseColor("#ffffff"));
            locationImage.setImageResource(R.drawable.bai1);
            // Alpha 0 hides the color channels, so the bar is fully transparent whatever the RGB
            // values.
            homefragmentR1.setBackgroundColor(Color.argb(0, 227, 29, 26));
            homelogo.setVisibility(View.GONE);
        } else if (y > 0 && y <= imageHeight) {
            // Worked example with imageHeight 250: y = 125 gives scale 0.5 and alpha 127.5, cast
            // to 127, so the white background and black text are about half opaque; y = 250 gives
            // 255.
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            locationImage.setImageResource(R.drawable.jiantou0);
            homefragmentR1.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            homefragmentLocation.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            homelogo.setVisibility(View.VISIBLE);
        } else {
            // Past imageHeight the bar stays fully opaque white. The location text is set to
            // opaque black.
            locationImage.setImageResource(R.drawable.jiantou0);
            homefragmentLocation.setTextColor(Color.BLACK);
            homefragmentR1.setBackgroundColor(Color.WHITE);
            homelogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a collect or uncollect for the package at position pon. Type 1 adds and null removes,
     * and onNext reads the same value to pick the toast and the new flag.
     */
    public void setCollect(String user_id, final NewHomeData newHomeData, final int pon, final Integer type) {
        RetrofitHelper.getAppService()
                .postStyle(user_id, newHomeData.getData().getPackageArray().get(pon).getId(),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the flag and the row stay unchanged.
                        LogUtils.a(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // The local model changes only after a 200 answer. Rows from pon onward
                        // are then re-bound so the adapter shows the new flag.
                        if (noteAuth_code.code == 200) {
                            if(EmptyUtils.isNotEmpty(type)){
                                MelmeZoApp.getCustomToast("收藏成功");
                                newHomeData.getData().getPackageArray().get(pon).setCollect(true);
                            }else{
                                MelmeZoApp.getCustomToast("取消收藏");
                                newHomeData.getData().getPackageArray().get(pon).setCollect(false);
                            }
                            // The null check covers a call made before setAdapter has created the
                            // adapter.
                            if(newHomeAdapter1!=null){
                                newHomeAdapter1.notifyItemRangeChanged(pon,newHomeData.getData().getPackageArray().size());
                            }
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }

                    }
                });
    }
    /**
     * Mirror of setCollect for design cases. It sends the case id instead of the package id,
     * updates the case list and refreshes newHomeAdapter4.
     */
    public void setCollect2(String user_id, final NewHomeData newHomeData, final int pon, final Integer type) {
        RetrofitHelper.getAppService()
                .postCase(user_id, newHomeData.getData().getDesignCaseArray().get(pon).getCaseId(),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // As in setCollect, a non-200 code leaves the flag alone and shows the
                        // server message.
                        if (noteAuth_code.code == 200) {
                            if(EmptyUtils.isNotEmpty(type)){
                                MelmeZoApp.getCustomToast("收藏成功");
                                newHomeData.getData().getDesignCaseArray().get(pon).setCollect(true);
                            }else{
                                MelmeZoApp.getCustomToast("取消收藏");
                                newHomeData.getData().getDesignCaseArray().get(pon).setCollect(false);
                            }
                            if(newHomeAdapter4!=null){
                                newHomeAdapter4.notifyItemRangeChanged(pon,newHomeData.getData().getDesignCaseArray().size());
                            }
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }

                    }
                });
    }

}
