/*
 * Shows the logged-in user's orders in a RecyclerView, loaded from the server by the stored
 * UserId. initView runs init, which wires the back button, and then init2, which sets up the list,
 * checks the network and calls getOrder. getOrder sends the request on the io scheduler and
 * handles the answer on the main thread, where a 200 code with entries sets a new OrderDataAdapter
 * and the other outcomes show a toast. A failed request, or no network, shows the error view,
 * whose button repeats the same check.
 */
package com.melmezo.cn.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.OrderDataAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.OrderData;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.FullyLinearLayoutManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FinishOrderActivity extends BaseActivity {
    private RecyclerView order_recy;
    /**
     * The error view is shared by init2, its retry listener and getOrder's onError.
     */
    private View view;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        init();
        init2();
    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.order);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }

    public void init2() {
        order_recy = (RecyclerView) findViewById(R.id.order_recy);
        //线性布局
        order_recy.setLayoutManager(new FullyLinearLayoutManager(FinishOrderActivity.this));
        view = findViewById(R.id.error);
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            view.setVisibility(View.GONE);
            order_recy.setVisibility(View.VISIBLE);
            getOrder();
        } else {
            MelmeZoApp.getToast();
            view.setVisibility(View.VISIBLE);
            order_recy.setVisibility(View.GONE);
        }
        /**
         * Button点击事件
         */
        view.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    view.setVisibility(View.GONE);
                    order_recy.setVisibility(View.VISIBLE);
                    getOrder();
                } else {
                    MelmeZoApp.getToast();
                    view.setVisibility(View.VISIBLE);
                    order_recy.setVisibility(View.GONE);
                }

            }
        });
    }

    public void getOrder() {
        // The user id is read from preferences under "UserId", which FirstPageActivity writes
        // after a login that returns code 200.
        RetrofitHelper.getAppService().getOrder(PreferencesManager.getString("UserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrderData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the throwable's message as a toast, and the
                        // error view with its retry button.
                        MelmeZoApp.getCustomToast(e.getMessage());
                        view.setVisibility(View.VISIBLE);
                        order_recy.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(OrderData orderData) {
                        // Code 200 with at least one entry sets the adapter, and 200 with zero
                        // entries toasts that there are no orders yet and leaves the list without
                        // an adapter. Any other code toasts the server's message, and a null data
                        // list throws here and reaches onError.
                        if (orderData.getCode() == 200) {
                            if (orderData.getData().size() > 0) {
                                // A new adapter is built each time getOrder succeeds, so a retry
                                // replaces the shown list instead of adding to it.
                                OrderDataAdapter orderDataAdapter = new OrderDataAdapter(FinishOrderActivity.this, orderData.getData());
                                order_recy.setAdapter(orderDataAdapter);
                            } else {
                                MelmeZoApp.getCustomToast("您目前还没有订单信息");
                            }
                        } else {
                            MelmeZoApp.getCustomToast(orderData.getMessage());
                        }
                    }
                });
    }

    public void init() {
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishOrderActivity.this.finish();
            }
        });
    }

}
