/*
 * Runs the profile tab: a header with avatar, name and masked phone, some count fields, and a menu
 * whose entries open activities through onClick. init binds the views and listeners, then shows
 * either the profile scroll view or a login prompt depending on whether a UserId is stored. It
 * also registers a connectivity receiver whose callback calls getUserInfo when the device is
 * online and the user is logged in. getUserInfo fills the header from the server and falls back to
 * stored preferences, while setLocal refreshes it from preferences and a local image file whenever
 * a String arrives on the default EventBus. onDestroy undoes the bus registration, the request and
 * the receiver.
 */
package com.melmezo.cn.view.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.commonality.NetStateReceiver;
import com.melmezo.cn.models.UserMessage;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.AboutUsActivity;
import com.melmezo.cn.view.activity.DesSchemeActivity;
import com.melmezo.cn.view.activity.FinishOrderActivity;
import com.melmezo.cn.view.activity.Finish_DyActivity;
import com.melmezo.cn.view.activity.FirstPageActivity;
import com.melmezo.cn.view.activity.FreeOfferActivity;
import com.melmezo.cn.view.activity.MessageCentreActivity;
import com.melmezo.cn.view.activity.MineCollectActivity;
import com.melmezo.cn.view.activity.MineContractActivity;
import com.melmezo.cn.view.activity.MineWalletActivity;
import com.melmezo.cn.view.activity.PersonalDataActivity;
import com.melmezo.cn.view.activity.ProblemActivity;
import com.melmezo.cn.view.activity.Sales_Service;
import com.melmezo.cn.view.activity.SettingsActivity;
import com.melmezo.cn.view.activity.Share_MakeMoneyActivity;
import com.melmezo.cn.view.activity.StyList_Referee;
import com.melmezo.cn.view.activity.im.ChitChatActivity;
import com.melmezo.cn.view.activity.store.Store_Mine_Zhucai;
import com.melmezo.cn.view.new_shop.activity.order.NewOrder;
import com.melmezo.cn.widget.im.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFragment extends Fragment implements View.OnClickListener {
    private View view;
    private CircleImageView mine_titleimage;
    private TextView min_name;
    private TextView contractNum;
    private TextView decorateOrderNum;
    private TextView collectionNum;
    private TextView recommendNum;
    private TextView mine_accounts;
    /**
     * Created and registered together in init; onDestroy uses a non-null value to decide whether
     * to unregister it.
     */
    private NetStateReceiver mStateReceiver;
    /**
     * Masked form of the stored phone, written by setLocal and getUserInfo; it keeps its last
     * value when the stored phone is empty.
     */
    private String maskNumber;
    /**
     * Latest user-info request, cancelled in onDestroy.
     */
    private Subscription mUserInfoSubscription;
    /**
     * File path under external storage that setLocal decodes as the avatar.
     */
    public String userImage = Environment.getExternalStorageDirectory() + "/userImage";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater does not apply the layout attributes of the
        // XML root.
        view = inflater.inflate(R.layout.minefragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The registration lasts until onDestroy, which unregisters it.
        EventBus.getDefault().register(this);
        // init reads from view, so it has to run after onCreateView, which the fragment lifecycle
        // guarantees.
        init();
    }

    public void init() {
        LinearLayout mine_setting = (LinearLayout) view.findViewById(R.id.mine_setting);
        ImageView mine_message = (ImageView) view.findViewById(R.id.mine_message);
        mine_titleimage = (CircleImageView) view.findViewById(R.id.mine_titleimage);
        min_name = (TextView) view.findViewById(R.id.min_name);

        contractNum = (TextView) view.findViewById(R.id.contractNum);
        decorateOrderNum = (TextView) view.findViewById(R.id.decorateOrderNum);
        collectionNum = (TextView) view.findViewById(R.id.collectionNum);
        recommendNum = (TextView) view.findViewById(R.id.recommendNum);
        mine_accounts = (TextView) view.findViewById(R.id.mine_accounts);
        /*******************************头部设置点击事件********************************/
        mine_setting.setOnClickListener(this);
        mine_message.setOnClickListener(this);
        mine_titleimage.setOnClickListener(this);
        min_name.setOnClickListener(this);
        mine_accounts.setOnClickListener(this);
        LinearLayout mine_AboutUs = (LinearLayout) view.findViewById(R.id.mine_AboutUs);
        mine_AboutUs.setOnClickListener(this);


        //我的合同
        LinearLayout mine_contract = (LinearLayout) view.findViewById(R.id.mine_my_contract);
        mine_contract.setOnClickListener(this);

        //完成直播
        LinearLayout mine_finish_live_streaming = (LinearLayout) view.findViewById(R.id.mine_finish_live_streaming);
        mine_finish_live_streaming.setOnClickListener(this);

        //我的收藏
        LinearLayout mine_my_collect = (LinearLayout) view.findViewById(R.id.mine_my_collect);
        mine_my_collect.setOnClickListener(this);
        //明星信息
        LinearLayout mine_information = (LinearLayout) view.findViewById(R.id.mine_information);
        mine_information.setOnClickListener(this);
        //装修订单
        LinearLayout mine_indent = (LinearLayout) view.findViewById(R.id.mine_indent);
        mine_indent.setOnClickListener(this);
        //常见问题
        LinearLayout mine_common = (LinearLayout) view.findViewById(R.id.mine_common);
        mine_common.setOnClickListener(this);
        //我的方案
        LinearLayout mine_designing_scheme = (LinearLayout) view.findViewById(R.id.mine_designing_scheme);
        mine_designing_scheme.setOnClickListener(this);
        //我的关系
        LinearLayout mine_relation = (LinearLayout) view.findViewById(R.id.mine_relation);
        mine_relation.setOnClickListener(this);
        //售后服务
        LinearLayout mine_after_sale = (LinearLayout) view.findViewById(R.id.mine_after_sale);
        mine_after_sale.setOnClickListener(this);
        //推荐人
        LinearLayout tuijian = view.findViewById(R.id.tuijian);
        tuijian.setOnClickListener(this);
        //我的钱包
        LinearLayout mine_wallet = view.findViewById(R.id.mine_wallet);
        mine_wallet.setOnClickListener(this);
        // Login prompt, shown in place of the scroll view when no user is stored.
        View unloginmine = view.findViewById(R.id.unloginmine);
        //立即登录
        RelativeLayout unloginRel = unloginmine.findViewById(R.id.unlogin_rel);
        unloginRel.setOnClickListener(this);
        ScrollView mine_scrollew = view.findViewById(R.id.mine_scrollew);


        //免费贷款
        LinearLayout mine_loan = view.findViewById(R.id.mine_loan);
        mine_loan.setOnClickListener(this);
        //分享赚钱
        LinearLayout mine_make_money = view.findViewById(R.id.mine_make_money);
        mine_make_money.setOnClickListener(this);
        //主材订单
        LinearLayout mine_zhucai = view.findViewById(R.id.mine_zhucai);
        mine_zhucai.setOnClickListener(this);
        //软顶单
        LinearLayout mine_ruandingdan = view.findViewById(R.id.mine_ruandingdan);
        mine_ruandingdan.setOnClickListener(this);


        // Any non-empty stored UserId counts as logged in, and the choice between the two views is
        // made here in init.
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            unloginmine.setVisibility(View.GONE);
            mine_scrollew.setVisibility(View.VISIBLE);
        } else {
            unloginmine.setVisibility(View.VISIBLE);
            mine_scrollew.setVisibility(View.GONE);
        }
        //注册网路监听广播
        rigisterReceiver();
        // A receiver registered without a handler gets its broadcasts on the main thread, which is
        // busy running init, so none can arrive before this listener is set. A broadcast that
        // reports no network does nothing.
        mStateReceiver.setNetState(new NetStateReceiver.NetState() {
            @Override
            public void SetOnNetState(boolean netState) {
                if (netState) {
                    // The UserId is read again on each broadcast, so a login that happens after
                    // init is picked up.
                    String userId = PreferencesManager.getString("UserId");
                    if (EmptyUtils.isNotEmpty(userId)) {
                        getUserInfo();
                    }
                }
            }
        });
    }

    //EventBus 注册的方法 (此方法可以接收方法名随便写，只接收参数为String的方法)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(String str) {
        // The posted string is ignored; any String on the default bus refreshes the header from
        // preferences.
        setLocal();
    }

    //从本地读取名字、手机号和头像
    public void setLocal() {
        String phone = PreferencesManager.getString("phone");
        String newName = PreferencesManager.getString("newName");
        if (EmptyUtils.isNotEmpty(phone)) {
            // Keeps characters 0 to 2 and everything from index 7 on, with four asterisks between
            // them: 12345678901 becomes 123****8901.
            maskNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        // A stored name wins; otherwise the name line shows the masked phone.
        if (EmptyUtils.isNotEmpty(newName)) {
            min_name.setText(newName);
        } else {
            min_name.setText(maskNumber + "");
        }
        // The account line is changed only when a phone is stored.
        if (EmptyUtils.isNotEmpty(phone)) {
            mine_accounts.setText(maskNumber + "");
        }
        //设置图片
        Bitmap bitmap = ImageUtils.getBitmap(userImage);
        // When the file is missing or can't be decoded the bitmap is null, and the current avatar
        // stays.
        if (bitmap != null) {

            mine_titleimage.setImageBitmap(bitmap);
        }
    }

    private void rigisterReceiver() {
        // This action string is the system broadcast for connectivity changes.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        mStateReceiver = new NetStateReceiver();
        // Registered on the host activity, so onDestroy unregisters it from the activity as well.
        getActivity().registerReceiver(mStateReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Avatar, name and phone all open the same profile
        // screen, and ids not listed do nothing.
        switch (v.getId()) {
            case R.id.mine_titleimage://头像
                ActivityUtils.startActivity(getActivity(), PersonalDataActivity.class);
                break;
            case R.id.min_name://姓名
                ActivityUtils.startActivity(getActivity(), PersonalDataActivity.class);
                break;
            case R.id.mine_accounts://手机号
                ActivityUtils.startActivity(getActivity(), PersonalDataActivity.class);
                break;
            case R.id.tuijian://推荐人
                ActivityUtils.startActivity(getActivity(), StyList_Referee.class);
                break;
            case R.id.mine_my_collect://我的收藏
                ActivityUtils.startActivity(getActivity(), MineCollectActivity.class);
                break;
            case R.id.mine_finish_live_streaming://完成订单
                ActivityUtils.startActivity(getActivity(), FinishOrderActivity.class);
                break;
            case R.id.mine_my_contract://我的合同
                ActivityUtils.startActivity(getActivity(), MineContractActivity.class);
                break;
            case R.id.mine_indent:
                //完成订单
                Intent intent = new Intent(getActivity(), Finish_DyActivity.class);
                // Unlike the other entries, this one passes an extra to its activity, with key
                // finishbc and value finishDy.
                intent.putExtra("finishbc", "finishDy");
                startActivity(intent);
                break;
            case R.id.mine_designing_scheme://我的方案
                ActivityUtils.startActivity(getActivity(), DesSchemeActivity.class);
                break;

            case R.id.mine_ruandingdan://软顶单跳转
                ActivityUtils.startActivity(getActivity(), NewOrder.class);
                break;

            case R.id.mine_zhucai://主材订单跳转
                ActivityUtils.startActivity(getActivity(), Store_Mine_Zhucai.class);
                break;


            case R.id.mine_make_money:
                ActivityUtils.startActivity(getActivity(), Share_MakeMoneyActivity.class);
                break;
            case R.id.mine_loan://免费贷款
                ActivityUtils.startActivity(getActivity(), FreeOfferActivity.class);
                break;

            case R.id.mine_wallet:
                //钱包
                ActivityUtils.startActivity(getActivity(), MineWalletActivity.class);
                break;

            case R.id.mine_information:
                //明星信息
                MelmeZoApp.getCustomToast("敬请期待");
                break;
            case R.id.mine_relation:
                //我的关系--咨询
                ActivityUtils.startActivity(getActivity(), ChitChatActivity.class);
                break;
            case R.id.mine_message://消息
                ActivityUtils.startActivity(getActivity(), MessageCentreActivity.class);
                break;
            case R.id.mine_setting://设置
                ActivityUtils.startActivity(getActivity(), SettingsActivity.class);
                break;
            case R.id.mine_after_sale:
                //售后服务
                ActivityUtils.startActivity(getActivity(), Sales_Service.class);
                break;
            case R.id.mine_common:
                //常见问题
                ActivityUtils.startActivity(getActivity(), ProblemActivity.class);
                break;
            case R.id.mine_AboutUs:
                //关于我们
                ActivityUtils.startActivity(getActivity(), AboutUsActivity.class);
                break;

            case R.id.unlogin_rel:
                // The login prompt opens FirstPageActivity.
                ActivityUtils.startActivity(getActivity(), FirstPageActivity.class);
                break;

        }
    }

    public void getUserInfo() {
        // The user id is read at call time, so the request follows the current login.
        String mine_userId = PreferencesManager.getString("UserId");
        // The request runs on an IO thread and its reply is handled on the main thread, where it
        // can write to the views.
        mUserInfoSubscription = RetrofitHelper.getAppService()
                .getUserInfo(mine_userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the header falls back to the default avatar drawable and to
                        // the name and masked phone from preferences. These are the same rules
                        // setLocal uses, but without the local image file.
                        MelmeZoApp.getCustomToast(e.getMessage());
                        Glide.with(getActivity()).load(R.drawable.unuserimage).error(R.drawable.unuserimage).into(mine_titleimage);
                        String phone = PreferencesManager.getString("phone");
                        String newName = PreferencesManager.getString("newName");
                        if (EmptyUtils.isNotEmpty(phone)) {
                            maskNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                        }
                        if (EmptyUtils.isNotEmpty(newName)) {
                            min_name.setText(newName);
                        } else {
                            min_name.setText(maskNumber);
                        }
                        if (EmptyUtils.isNotEmpty(phone)) {
                            mine_accounts.setText(maskNumber);
                        }
                    }

                    @Override
                    public void onNext(UserMessage userMessage) {
                        // Only code 200 updates the header; any other code toasts the server's
                        // message and leaves the views as they are.
                        if (userMessage.getCode() == 200) {
                            UserMessage.DataBean data = userMessage.getData();
                            // Each count is written only when present, so a missing value leaves
                            // the previous text in place.
                            if (EmptyUtils.isNotEmpty(data.getCollectionNum())) {
                                collectionNum.setText(data.getCollectionNum() + "");
                            }
                            if (EmptyUtils.isNotEmpty(data.getContractNum())) {
                                contractNum.setText(data.getContractNum() + "");
                            }
                            if (EmptyUtils.isNotEmpty(data.getDecorateOrderNum())) {
                                decorateOrderNum.setText(data.getDecorateOrderNum() + "");
                            }
                            if (EmptyUtils.isNotEmpty(data.getRecommendNum())) {
                                recommendNum.setText(data.getRecommendNum() + "");
                            }
                            String phone = PreferencesManager.getString("phone");
                            String newName = PreferencesManager.getString("newName");
                            if (EmptyUtils.isNotEmpty(phone)) {
                                maskNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                            }

                            // The name comes from the server name first, then the stored newName,
                            // then the masked phone. A server name is also saved as newName, so a
                            // later setLocal shows it too.
                            if (EmptyUtils.isNotEmpty(userMessage.getData().getName())) {
                                min_name.setText(userMessage.getData().getName());
                                PreferencesManager.putString("newName", userMessage.getData().getName());
                            } else if (EmptyUtils.isNotEmpty(newName)) {
                                min_name.setText(newName);
                            } else {
                                min_name.setText(maskNumber);
                            }

                            String mobile = userMessage.getData().getMobile();
                            if (EmptyUtils.isNotEmpty(mobile)) {
                                // This local variable shadows the field, so the field keeps the
                                // stored phone's mask for the fallback in the next branch.
                                String maskNumber = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                                mine_accounts.setText(maskNumber);
                            } else if (EmptyUtils.isNotEmpty(phone)) {
                                mine_accounts.setText(maskNumber);
                            }
                            // A non-empty avatar value is appended to the stored BASEURL string
                            // before Glide loads it, with the default avatar drawable used on
                            // error.
                            if (EmptyUtils.isNotEmpty(userMessage.getData().getAvatar())) {
                                Glide.with(getActivity())
                                        .load(PreferencesManager.getString("BASEURL") + userMessage.getData().getAvatar())
                                        .error(R.drawable.unuserimage)
                                        .into(mine_titleimage);
                            } else {
                                Glide.with(getActivity())
                                        .load(userMessage.getData().getAvatar())
                                        .error(R.drawable.unuserimage)
                                        .into(mine_titleimage);

                            }

                        } else {
                            MelmeZoApp.getCustomToast(userMessage.getMessage());
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup mirrors onActivityCreated and init: first the bus registration, then the pending
        // request, then the receiver registered on the activity.
        EventBus.getDefault().unregister(this);//注销
        if (mUserInfoSubscription != null) {
            mUserInfoSubscription.unsubscribe();
        }
        // mStateReceiver is null only if init never ran, in which case no receiver was registered.
        if (mStateReceiver != null) {
            getActivity().unregisterReceiver(mStateReceiver);
        }
    }
}
