/*
 * Shows the signed-in user's delivery addresses in a list and lets the user edit one, delete one,
 * make one the default, or pick one for the order screen. initView registers with EventBus, reads
 * the "Store_Affirm_Order" extra and loads the list through getConsignee, and any MessageEvent1
 * posted later reloads it. getConsignee stores the server list in the data field and builds the
 * adapter, whose click callbacks call postDefConsignee or postDeleteConsignee. Those two update
 * data in place and notify the adapter instead of fetching again. Leaving by the back arrow or the
 * back key posts MessageEvent2 when the extra matches, and onDestroy cancels the pending list
 * request and unregisters.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_ShouHuo_Item;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.models.ConsigneeList;
import com.melmezo.cn.models.MessageEvent1;
import com.melmezo.cn.models.MessageEvent2;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.new_shop.activity.RedactpOrder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择收货地址
 */

public class Store_ShouHuo extends BaseActivity {

    private Unbinder bind;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.add_btn)
    Button addBtn;

    /**
     * Holds the "Store_Affirm_Order" intent extra, or null when it is absent. Only when it equals
     * that same string does leaving this screen post a MessageEvent2 asking for the delivery
     * address to be refreshed.
     */
    private String store_affirm_order;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without this call onShowMessageEvent never
        // receives MessageEvent1, so the list would not reload after changes made on other
        // screens.
        EventBus.getDefault().register(this);

        store_affirm_order = getIntent().getStringExtra("Store_Affirm_Order");

        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The emptiness check comes first so that a missing extra (null) never reaches
                // equals.
                if (EmptyUtils.isNotEmpty(store_affirm_order)) {
                    if (store_affirm_order.equals("Store_Affirm_Order")) {
                        MessageEvent2 messageEvent2 = new MessageEvent2();
                        messageEvent2.setMessage("刷新收货地址");
                        EventBus.getDefault().post(messageEvent2);
                    }
                }

                // The screen closes whether or not the event was posted.
                finish();
            }
        });

        title.setText("选择收货地址");

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address form without the "getBundle" extra, unlike the edit path
                // below. This class reloads its list afterwards only when a MessageEvent1 arrives.
                startActivity(new Intent(Store_ShouHuo.this, Store_Add_Address.class));
            }
        });

        // Without a network the app's generic toast is shown, and the list stays empty until a
        // MessageEvent1 triggers another attempt.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {//网络是否可用
            getConsignee();
        } else {
            MelmeZoApp.getToast();
        }

    }

    /**
     * Delivered on the main thread whatever thread posted it. Any MessageEvent1 reloads the whole
     * list, and the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent1 event) {
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {//网络是否可用
            getConsignee();
        } else {
            MelmeZoApp.getToast();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.store_shouhuo);
        MelmeZoApp.getInstance().addActivity(this);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and initView uses them.
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the list request keeps its callbacks from touching the RecyclerView after the
        // views are unbound.
        if (consigneeSubscription != null) {
            consigneeSubscription.unsubscribe();
        }
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-arrow handler: the event is posted before super.onBackPressed closes
        // the screen.
        if (EmptyUtils.isNotEmpty(store_affirm_order)) {
            if (store_affirm_order.equals("Store_Affirm_Order")) {
                MessageEvent2 messageEvent2 = new MessageEvent2();
                messageEvent2.setMessage("刷新收货地址");
                EventBus.getDefault().post(messageEvent2);
            }
        }
        super.onBackPressed();
    }

    /**
     * The last address list returned by the server. It is passed to the adapter's constructor, and
     * the default and delete handlers change it by position and then call notifyDataSetChanged.
     */
    private List<ConsigneeList.DataBean> data;
    private Store_ShouHuo_Item store_shouHuo_item;
    /**
     * Kept so that a new fetch can cancel the previous one and onDestroy can cancel the last one.
     */
    private Subscription consigneeSubscription;

    /**
     * 收货地址列表接口调用
     */
    public void getConsignee() {
        // An empty or missing "UserId" preference is treated as not logged in, and only a prompt
        // to log in is shown.
        String userId = PreferencesManager.getString("UserId");

        if (EmptyUtils.isNotEmpty(userId)) {
            // Cancelling any earlier request first means only the newest response reaches the UI
            // when reloads overlap, for example a MessageEvent1 arriving while the first load is
            // still running.
            if (consigneeSubscription != null) {
                consigneeSubscription.unsubscribe();
            }
            // The request runs on the io scheduler, and its results come back on the main thread
            // so that onNext can update the RecyclerView.
            consigneeSubscription = RetrofitHelper.getAppService().getConsignee(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ConsigneeList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing failures show the exception message and leave the
                            // current list unchanged.
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @Override
                        public void onNext(final ConsigneeList consigneeList) {
                            // 200 is the success code; any other code shows the server's message
                            // instead.
                            if (consigneeList.getCode() == 200) {
                                data = consigneeList.getData();

                                // With zero addresses, the previous adapter is cleared and the
                                // user is prompted to add one.
                                if (data.size() > 0) {


                                    // Each successful load creates a fresh adapter and drops the
                                    // previous one, so all three listeners below are attached
                                    // again every time.
                                    store_shouHuo_item = new Store_ShouHuo_Item(Store_ShouHuo.this, data);
                                    recycler.setAdapter(store_shouHuo_item);


                                    // Tapping an item opens the address form for editing.
                                    store_shouHuo_item.setOnClickListener(new Store_ShouHuo_Item.OnClickListener() {
                                        @Override
                                        public void setOnClickListener(int position) {
                                            //修改收货地址（传参到添加收货地址）
                                            Intent intent = new Intent(Store_ShouHuo.this, Store_Add_Address.class);

                                            // Every field of the tapped address, including its id
                                            // and default flag, goes into one Bundle sent as the
                                            // "getBundle" extra.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("getConsignee", data.get(position).getConsignee());
                                            bundle.putString("getMobile", data.get(position).getMobile());
                                            bundle.putString("getAdrBase", data.get(position).getAdrBase());
                                            bundle.putString("getAdrInfo", data.get(position).getAdrInfo());
                                            bundle.putInt("getIfdefault", data.get(position).getIfdefault());
                                            bundle.putInt("id", data.get(position).getId());
                                            intent.putExtra("getBundle", bundle);

                                            startActivity(intent);

                                        }
                                    });
                                    // Makes the tapped address the default.
                                    store_shouHuo_item.setOnClickListener2(new Store_ShouHuo_Item.OnClickListener2() {
                                        @Override
                                        public void setOnClickListener(int position) {
                                            //设为默认收货地址
                                            if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {//网络是否可用
                                                // The position is passed on so that the success
                                                // handler can move the default flag locally without
                                                // reloading.
                                                postDefConsignee(consigneeList.getData().get(position).getId(), position);
                                            } else {
                                                MelmeZoApp.getToast();
                                            }


                                        }
                                    });
                                    // A single callback for two actions chosen by type: 1 deletes
                                    // the address, and 2 picks it for the order.
                                    store_shouHuo_item.setOnClickListener3(new Store_ShouHuo_Item.OnClickListener3() {
                                        @Override
                                        public void setOnClickListener(int position, Integer type) {
                                            if (type == 1) {
                                                //删除收货地址
                                                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {//网络是否可用
                                                    // The id comes from the tapped entry of data, and
                                                    // the position is used again to remove that entry
                                                    // once the server confirms.
                                                    postDeleteConsignee(data.get(position).getId(), position);
                                                } else {
                                                    MelmeZoApp.getToast();
                                                }
                                            } else if (type == 2) {
                                                //直接返回支付订单页面
                                                RedactpOrder.conDataBean = null;
                                                // The chosen address is handed over through
                                                // RedactpOrder's static conDataBean field. finish()
                                                // here does not go through the back handlers, so no
                                                // MessageEvent2 is posted on this path.
                                                RedactpOrder.conDataBean = data.get(position);
                                                finish();
                                            }

                                        }


                                    });

                                    // The layout manager is set only in the non-empty branch,
                                    // after the adapter.
                                    recycler.setLayoutManager(new LinearLayoutManager(Store_ShouHuo.this));
                                } else {
                                    //还未有收货地址，请去添加
                                    recycler.setAdapter(null);
                                    MelmeZoApp.getCustomToast("您目前还未有收货地址，请去添加");
                                }

                            } else {
                                // A non-200 code shows the server's message, and the previous list
                                // and adapter stay as they were.
                                MelmeZoApp.getCustomToast(consigneeList.getMessage());
                            }
                        }
                    });
        } else {
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }

    /**
     * 设置默认收货地址接口调用
     */
    public void postDefConsignee(int id, final int position) {
        // The same login check as getConsignee. Without a user id no request is sent.
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            // This call takes the address id first and the user id second, which is the reverse of
            // postDeleteConsignee.
            RetrofitHelper.getAppService().postDefConsignee(id, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NoteAuth_Code>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @Override
                        public void onNext(NoteAuth_Code noteAuth_code) {
                            if (noteAuth_code.code == 200) {
                                MelmeZoApp.getCustomToast("设置成功");
                                //刷新列表
                                if (data.size() > 0) {
                                    // For example, with three addresses and position 1 tapped, the
                                    // flags become 0, 1, 0, so exactly one entry is shown as
                                    // default.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (i == position) {
                                            data.get(i).setIfdefault(1);
                                        } else {
                                            data.get(i).setIfdefault(0);
                                        }
                                    }
                                }
                                // Refreshes the adapter built by the most recent getConsignee,
                                // which displays data.
                                store_shouHuo_item.notifyDataSetChanged();

                            } else {
                                MelmeZoApp.getCustomToast(noteAuth_code.message);
                            }

                        }
                    });
        } else {
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }


    /**
     * 删除收货地址接口调用
     */
    public void postDeleteConsignee(int id, final int position) {
        // Without a stored user id nothing is deleted and only the login prompt is shown.
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)) {
            RetrofitHelper.getAppService().postDeleteConsignee(userId, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NoteAuth_Code>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            MelmeZoApp.getCustomToast(e.getMessage());
                        }

                        @Override
                        public void onNext(NoteAuth_Code noteAuth_code) {
                            if (noteAuth_code.code == 200) {
                                MelmeZoApp.getCustomToast("删除成功");
                                //刷新列表
                                data.remove(position);
                                store_shouHuo_item.notifyDataSetChanged();

                            } else {
                                MelmeZoApp.getCustomToast(noteAuth_code.message);
                            }

                        }
                    });
        } else {
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }


}
