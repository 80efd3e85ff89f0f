/*
 * Screen for requesting a refund on the order stored in preferences under the key "data". initView
 * reads that order, shows its total and item list, and wires the reason row and the submit button,
 * but only when the order has at least one item. The reason row opens a bottom popup, built in
 * setPopu, whose single-choice list sets the shared reason field and the label. Either submit
 * button, on the screen or in the popup, passes reason to postOrderRefund. postOrderRefund sends
 * the order id, user id and reason, and closes the screen when the server answers with code 200.
 */
package com.melmezo.cn.view.activity.store;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_TuiKuan_Adapter;
import com.melmezo.cn.adapter.store.Tuikuan_Popu_Item;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.Store_Order_Data;
import com.melmezo.cn.models.TuiKuan_cause;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Store_TuiKuan extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.linear)
    LinearLayout linear;
    private Unbinder bind;
    /**
     * Starts as an empty instance so data.getClass() can serve as the type for reading the stored
     * order; initView then replaces it with what was read.
     */
    private Store_Order_Data.DataBean.OrdersBean data = new Store_Order_Data.DataBean.OrdersBean();
    private Store_TuiKuan_Adapter storeTuiKuanAdapter;
    @BindView(R.id.login_btn)
    Button loginBtn;
    /**
     * Used only to set the background alpha to 0.6 while the popup shows and back to 1 when it is
     * dismissed.
     */
    private Screen_Adjust screen_adjust = new Screen_Adjust(this);
    private PopupWindow sharePopWindow;
    /**
     * The five refund causes, rebuilt by setData each time the popup opens; the click handler
     * keeps at most one of them flagged.
     */
    private List<TuiKuan_cause> causeList = new ArrayList<>();
    /**
     * Text of the chosen cause, or null when none is chosen; both submit buttons refuse to send
     * while it is empty. It survives reopening the popup, because setData resets every flag but
     * leaves reason and the label as they were.
     */
    private String reason;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.line)
    TextView line2;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;

    /**
     * Relies on the views bound in setContentView. When the stored order reads as null or has no
     * items, only the title and the back button are set up.
     */
    @Override
    protected void initView() {
        title.setText("申请退款");
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // PreferencesManager deserializes the stored object into the OrdersBean type taken from
        // the placeholder instance.
        data = PreferencesManager.getObject("data", data.getClass());
        if (data != null && data.getOrderPrcs().size() > 0) {
            text2.setText("￥" + data.getMoneyTotal());
            if (storeTuiKuanAdapter == null) {
                storeTuiKuanAdapter = new Store_TuiKuan_Adapter(Store_TuiKuan.this, data.getOrderPrcs());
            }
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(storeTuiKuanAdapter);
            linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPopu();
                }
            });
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen's own button checks reason as well, since the popup may never
                    // have been opened or its choice may have been undone.
                    if (EmptyUtils.isEmpty(reason)) {
                        MelmeZoApp.getCustomToast("请填写退款原因");
                    } else {
                        postOrderRefund(reason);
                    }
                }
            });
        }
    }

    public void postOrderRefund(String reason) {
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isEmpty(userId)) {
            MelmeZoApp.getCustomToast("请先登录");
        } else {
            // Uses the order read in initView; the buttons that call this method are wired only
            // when that order was non-null.
            RetrofitHelper.getAppService().postOrderRefund(data.getOrderId(), userId, reason)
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
                            // On success the screen closes. On any other code the button stays
                            // visible so the user can resend, with the server message shown. The
                            // request is not cancelled when the screen goes, so the button may be
                            // unbound by then.
                            if (noteAuth_code.code == 200) {
                                MelmeZoApp.getCustomToast("提交成功");
                                if (loginBtn != null) {
                                    loginBtn.setVisibility(View.GONE);
                                }
                                finish();
                            } else {
                                if (loginBtn != null) {
                                    loginBtn.setVisibility(View.VISIBLE);
                                }
                                MelmeZoApp.getCustomToast(noteAuth_code.message);
                            }
                        }
                    });
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setContentView() {
        // Binds the annotated fields right after the layout is inflated; initView and the other
        // methods use them.
        setContentView(R.layout.store_order_appl_for);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(Store_TuiKuan.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound fields to null, which is what the loginBtn checks in onNext
        // test for.
        bind.unbind();
    }

    public void setPopu() {
        // Rebuilds the cause list first, so each opening starts with all five causes unselected.
        setData();
        View view = LayoutInflater.from(this).inflate(R.layout.tuikuan_popu, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        Button login_btn = (Button) view.findViewById(R.id.login_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The popup adapter shows causeList, and the click handler below changes the entries'
        // flags in place before notifying it.
        Tuikuan_Popu_Item tuikuanPopuItem = new Tuikuan_Popu_Item(Store_TuiKuan.this, causeList);
        recyclerView.setAdapter(tuikuanPopuItem);
        tuikuanPopuItem.setOnClickListener(new Tuikuan_Popu_Item.OnClickListener() {
            @Override
            public void setOnClickListener(int position) {
                // Single choice: tapping the selected entry deselects it and clears `reason` and
                // the label, and tapping another selects it and clears the rest.
                for (int i = 0; i < causeList.size(); i++) {
                    // Worked case: with entry 1 selected, tapping entry 3 sets reason and the
                    // label to entry 3's text and clears entry 1's flag in the same pass; tapping
                    // entry 3 again clears its flag and sets reason to null.
                    if (position == i) {
                        if (causeList.get(position).isaBoolean()) {
                            causeList.get(position).setaBoolean(false);
                            reason = null;
                            text.setText(null);
                        } else {
                            reason = causeList.get(position).getString();
                            text.setText(causeList.get(position).getString());
                            causeList.get(position).setaBoolean(true);
                        }
                    } else {
                        causeList.get(i).setaBoolean(false);
                    }
                }
                tuikuanPopuItem.notifyDataSetChanged();
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmptyUtils.isEmpty(reason)) {
                    MelmeZoApp.getCustomToast("请填写退款原因");
                } else {
                    // Dismissing before sending also runs the dismiss listener, which restores
                    // full background alpha.
                    sharePopWindow.dismiss();
                    postOrderRefund(reason);
                }
            }
        });
        //创建一个popupwindow
        sharePopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //需要设置一下此参数，点击外边可消失
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.sty_text2));
        //设置点击窗口外边窗口消失
        sharePopWindow.setFocusable(true);
        sharePopWindow.setOutsideTouchable(true);
        sharePopWindow.setContentView(view);
        //设置布局动画
        sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
        //显示位置
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //设置背景半明
        screen_adjust.backgroundAlpha(0.6f);
        //设置窗口消失监听
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs on every dismissal, whether from a touch outside, the submit button or the back
            // key, so the dimmed background is always restored.
            @Override
            public void onDismiss() {
                //在dismis方法回调中恢复透明度
                screen_adjust.backgroundAlpha(1f);
            }
        });
    }

    /**
     * Clears causeList and adds five fixed causes, all unselected, so repeated openings never add
     * duplicates. The order of the adds is the order shown in the popup and the positions the
     * click handler indexes.
     */
    public void setData() {
        causeList.clear();
        TuiKuan_cause tuiKuanCause = new TuiKuan_cause();
        tuiKuanCause.setaBoolean(false);
        tuiKuanCause.setString("多拍/错拍/不想要");
        TuiKuan_cause tuiKuanCause2 = new TuiKuan_cause();
        tuiKuanCause2.setaBoolean(false);
        tuiKuanCause2.setString("协商一致退款");
        TuiKuan_cause tuiKuanCause3 = new TuiKuan_cause();
        tuiKuanCause3.setaBoolean(false);
        tuiKuanCause3.setString("缺货");
        TuiKuan_cause tuiKuanCause4 = new TuiKuan_cause();
        tuiKuanCause4.setaBoolean(false);
        tuiKuanCause4.setString("未按约定时间发货");
        TuiKuan_cause tuiKuanCause5 = new TuiKuan_cause();
        tuiKuanCause5.setaBoolean(false);
        tuiKuanCause5.setString("其他");
        causeList.add(tuiKuanCause);
        causeList.add(tuiKuanCause2);
        causeList.add(tuiKuanCause3);
        causeList.add(tuiKuanCause4);
        causeList.add(tuiKuanCause5);
    }
}
