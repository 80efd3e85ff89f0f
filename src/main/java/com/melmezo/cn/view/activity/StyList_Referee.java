/*
 * Fetches a referee list for the logged-in user and, when an item is tapped, opens a centred popup
 * with that item's details. setContentView inflates the layout and binds the views, initView wires
 * the back button and the list's layout manager, and initData requests the data using the stored
 * UserId. Each popup shows either a single image or, when the item has a plist, a banner whose
 * page changes refill the model, specification and description text and move a row of indicator
 * dots. The shared des buffer and listImage list hold the text and dots of the latest popup.
 * onDestroy cancels the request and unbinds the views.
 */
package com.melmezo.cn.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.StyList_Referee_Item;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.models.RefereeData;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener;
import com.melmezo.cn.widget.GlideImage;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StyList_Referee extends BaseActivity {
    /**
     * The popup currently or last shown. It is used only to check whether one is already open.
     */
    private PopupWindow PopWindow1;
    private Unbinder mBind;
    /**
     * The pending request, kept so that onDestroy can cancel it. It stays null when no UserId was
     * stored.
     */
    private Subscription mSubscription;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.image_dim)
    ImageView imageDim;
    /**
     * Scratch buffer for the newline-joined description. It is cleared and refilled each time a
     * popup opens or a banner page changes.
     */
    public StringBuffer des = new StringBuffer();
    /**
     * Indicator dots of the latest banner, one per image, in page order.
     */
    private ArrayList<ImageView> listImage = new ArrayList<>();
    @Override
    protected void initData() {
        // Without a stored UserId, only a login prompt toast appears and no request is made.
        if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
            MelmeZoApp.getCustomToast("请您先登录");
        } else {
            // The request runs on the io scheduler and results arrive on the main thread, which
            // the adapter and view calls in onNext require.
            mSubscription = RetrofitHelper.getAppService().getMaterial(PreferencesManager.getString("UserId"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RefereeData>() {
                        @Override
                        public void onCompleted() {

                        }

                        // On error nothing is shown, and the list stays without an adapter.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(final RefereeData refereeData) {
                            // Only code 200 counts as success; any other code shows the server's
                            // message. A successful reply with an empty list sets no adapter, so
                            // nothing appears.
                            if (refereeData.getCode() == 200) {
                                if (refereeData.getData().size() > 0) {
                                    StyList_Referee_Item mRefereeItem = new StyList_Referee_Item(StyList_Referee.this, refereeData.getData(), R.layout.stylist_referee_item);
                                    recycler.setAdapter(mRefereeItem);
                                    mRefereeItem.setListener(new ItemViewClickListener<Integer>() {
                                        @Override
                                        public void OnClickListener(Integer position) {
                                            // The click position indexes the same list that was
                                            // given to the adapter, so the tapped row's data fills
                                            // the popup.
                                            setPopu_Combo(refereeData.getData().get(position));
                                        }
                                    });
                                }
                            } else {
                                MelmeZoApp.getCustomToast(refereeData.getMessage());
                            }
                        }
                    });
        }

    }

    @Override
    protected void initView() {
        //返回
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list needs a layout manager before the adapter set in initData can lay out rows.
        recycler.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.stylist_referee);
        MelmeZoApp.getInstance().addActivity(this);
        // Binding must follow the layout call because it looks up views in that layout. onDestroy
        // relies on mBind being set here.
        mBind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onNext from touching views after unbind has nulled them.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mBind.unbind();
    }

    /***
     * 套餐详情
     */
    public void setPopu_Combo(RefereeData.DataBean dataBean) {
        // A tap while a popup is showing does nothing. Otherwise a fresh view and window are built
        // each time.
        if (PopWindow1 == null || !PopWindow1.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.stylist_referee_popu, null, false);
            final ImageView  canel = (ImageView) view.findViewById(R.id.canel1);
            canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PopWindow1!=null){
                        PopWindow1.dismiss();
                    }
                }
            });
            ImageView image = (ImageView) view.findViewById(R.id.image);
            BannerLayout banner = (BannerLayout) view.findViewById(R.id.banner);
            LinearLayout ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView model_text1 = (TextView) view.findViewById(R.id.model_text1);
            TextView specification2 = (TextView) view.findViewById(R.id.specification1);
            TextView intro = (TextView) view.findViewById(R.id.intro);

            final List<RefereeData.DataBean.PlistBean> bannerImgsBeanList = dataBean.getPlist();
            // Emptied first so that text from the previous popup does not carry over.
            des.delete(0, des.length());
            if (bannerImgsBeanList != null && bannerImgsBeanList.size() > 0) {
                image.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                ll_container.setVisibility(View.VISIBLE);
                model_text1.setText(bannerImgsBeanList.get(0).getModel());
                specification2.setText("规格   " + bannerImgsBeanList.get(0).getSpecification());
                // This local des hides the buffer field, which is why the buffer is written
                // through this.des below.
                String des = bannerImgsBeanList.get(0).getDes();
                // Splits on the full-width semicolon and rejoins the parts with newlines, so
                // "a；b；c" becomes three lines a, b and c with no trailing newline. getDes must not
                // return null, because split is called on it directly.
                String[] arry = des.split("；");
                for (int i = 0; i < arry.length; i++) {
                    this.des.append(arry[i]);
                    if (i < arry.length - 1) {
                        this.des.append("\n");
                    }
                }
                intro.setText(this.des);
                // Passes the whole plist to the banner, which later rewrites these same text views
                // on each page change.
                setBanner(banner, dataBean.getPlist(), model_text1, specification2, ll_container, intro);
            } else {
                // Without a plist, the single image is loaded by Glide from the stored BASEURL
                // followed by the item's logo path.
                image.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                ll_container.setVisibility(View.GONE);
                model_text1.setText(dataBean.getModel());
                String specification = dataBean.getSpecification();
                specification2.setText("规格    " + specification);
                Glide.with(this).load(PreferencesManager.getString("BASEURL") + dataBean.getLogoPath()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
                String des = dataBean.getDes();
                String[] arry = des.split("；");
                for (int i = 0; i < arry.length; i++) {
                    this.des.append(arry[i]);
                    if (i < arry.length - 1) {
                        this.des.append("\n");
                    }
                }
                intro.setText(this.des);
            }


            name.setText(dataBean.getName());

            // Focusable and outside-touchable, so a tap outside dismisses the popup, which also
            // hides the dim overlay through the listener below.
            PopWindow1 = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            PopWindow1.setBackgroundDrawable(getResources().getDrawable(R.color.sty_text2));
            PopWindow1.setFocusable(true);
            PopWindow1.setOutsideTouchable(true);
            PopWindow1.setContentView(view);
            PopWindow1.showAtLocation(view, Gravity.CENTER, 0, 0);
            //设置popupwindow屏幕透明度
            imageDim.setVisibility(View.VISIBLE);
            PopWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Hides the overlay that was made visible just before this listener was set.
                    imageDim.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 设置滚动图片
     */
    public void setBanner(final BannerLayout bannerLayout, final List<RefereeData.DataBean.PlistBean> bannerImgsBeanList, final TextView model, final TextView specification, LinearLayout ll, final TextView des) {
        // Builds one URL per plist entry and one 20x20 dot per page in ll, the first drawn with
        // roundness_1 and the rest with roundness_2.
        bannerLayout.setImageLoader(new GlideImage(), true);
        bannerLayout.isShow(false);
        List<String> strings = new ArrayList<>();
        if (bannerImgsBeanList != null && bannerImgsBeanList.size() > 0) {
            for (int i = 0; i < bannerImgsBeanList.size(); i++) {
                strings.add(PreferencesManager.getString("BASEURL") + bannerImgsBeanList.get(i).getLogoPath());
            }
            // ll is a freshly inflated container for each popup, so the dots left in listImage
            // belong to a closed popup and are discarded.
            listImage.clear();
            for (int i = 0; i < strings.size(); i++) {
                ImageView iv = new ImageView(this);
                if (i == 0) {
                    iv.setImageResource(R.drawable.roundness_1);
                } else {
                    iv.setImageResource(R.drawable.roundness_2);
                }
                int w = 20;
                int h = 20;
                // These sizes and margins are raw pixels, not scaled for screen density.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
                param.setMargins(5, 0, 5, 5);
                listImage.add(iv);
                ll.addView(iv, param);

            }
            bannerLayout.setViewUrls(strings);
            bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            // On page p, the dot at p switches to roundness_1 and all others to roundness_2, and
            // the texts show entry p. For example, with three images, moving to page 2 marks the
            // third dot and shows the third entry's model.
            bannerLayout.setPageChangeListener(new BannerLayout.PageChangeListener() {
                @Override
                public void setOnClickListener(int p) {
                    for (int i = 0; i < listImage.size(); i++) {
                        if (i == p) {
                            listImage.get(i).setImageResource(R.drawable.roundness_1);
                        } else {
                            listImage.get(i).setImageResource(R.drawable.roundness_2);
                        }
                        model.setText(bannerImgsBeanList.get(p).getModel());
                        specification.setText("规格   " + bannerImgsBeanList.get(p).getSpecification());
                        // The buffer is named through the outer class because the parameter des
                        // here is the TextView.
                        StyList_Referee.this.des.delete(0, StyList_Referee.this.des.length());
                        String desc = bannerImgsBeanList.get(p).getDes();
                        String[] arry = desc.split("；");
                        for (int j = 0; j < arry.length; j++) {
                            StyList_Referee.this.des.append(arry[j]);
                            if (j < arry.length - 1) {
                                StyList_Referee.this.des.append("\n");
                            }
                        }
                        des.setText(StyList_Referee.this.des);
                    }
                }
            });
        }
    }
}
