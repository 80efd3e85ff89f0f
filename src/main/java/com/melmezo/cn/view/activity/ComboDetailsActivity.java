/*
 * Shows one design case: the case content lives in ComboDetailsFragment, and this activity adds a
 * title bar with booking and sharing. initView stores the case id and the designer id and name
 * from the intent, then init attaches the fragment and wires the buttons. Booking goes through
 * Pop_Up: with a stored UserId it posts an order directly, otherwise the popup collects the
 * details and calls back through Request and Order. The case id and the share image path are
 * static, so other classes can reach them, and each launch overwrites id.
 */
package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.umeng.socialize.UMShareAPI;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Pop_Up;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.commonality.Share;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.OrderModels;
import com.melmezo.cn.network.WebLink;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.fragment.ComboDetailsFragment;

/**
 * 描述：案例列表的案例详情
 */

public class ComboDetailsActivity extends BaseActivity implements View.OnClickListener{

    private Screen_Adjust screen_adjust;
    private TextView combo_details_name;
    private Pop_Up pop_up;
    /**
     * Image used when sharing; this class only reads it.
     */
    public static String path;
    private OrderModels orderModels;
    /**
     * Case id of the latest launch, 0 when the intent has no case_id; also goes into the share
     * link.
     */
    public static int id;
    private int designerId;
    private String designerName;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //获取案例详情的id
        id = getIntent().getIntExtra("case_id",0);
        designerId = getIntent().getIntExtra("designerId",0);
        designerName = getIntent().getStringExtra("designerName");
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.combo_details);
        MelmeZoApp.getInstance().addActivity(this);
        // Sizes the placeholder view to the status bar height, so the content starts below the
        // status bar.
        View rl_root = findViewById(R.id.status_bar_fix);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this));
        rl_root.setLayoutParams(llParams);
    }

    public void init(){
        // When the activity is recreated, the fragment manager already holds the fragment, so
        // checking the container first avoids adding a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.combo_details_fl) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.combo_details_fl, new ComboDetailsFragment())
                    .commit();
        }
        screen_adjust = new Screen_Adjust(this);
        View popupAnchor = LayoutInflater.from(this).inflate(R.layout.combo_details, null);
        pop_up = new Pop_Up(this, popupAnchor);
        RelativeLayout subscribe = (RelativeLayout) findViewById(R.id.subscribe);
        combo_details_name = (TextView) findViewById(R.id.combo_details_name);
        combo_details_name.setText("案例详情");
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
                    // A stored UserId counts as logged in: the order is built from the saved name
                    // and phone with type 12 and userType 3, then posted at once. Otherwise
                    // reserve opens the form for the same case id and type 12.
                    if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                        orderModels = new OrderModels();
                        orderModels.nickname = PreferencesManager.getString("newName");
                        orderModels.mobile = PreferencesManager.getString("phone");
                        orderModels.type = 12;
                        orderModels.userType = 3;
                        orderModels.appoinmentId = getIntent().getIntExtra("case_id",0);
                        pop_up.postLoginOrder(orderModels);
                    }else{
                        pop_up.reserve(getIntent().getIntExtra("case_id",0),12);
                    }
                }else{
                    MelmeZoApp.getToast();
                }
            }
        });


        ImageView combo_details_share = (ImageView) findViewById(R.id.combo_details_share);
        combo_details_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(ComboDetailsActivity.this).inflate(R.layout.combo_details, null);
                Share share = new Share(view, ComboDetailsActivity.this);
                // Sharing only happens when both designer fields are present; the link ends in
                // case_id=<id>&user_type=3, so case 42 gives case_id=42&user_type=3.
                if(EmptyUtils.isNotEmpty(designerId) && EmptyUtils.isNotEmpty(designerName)){
                    share.setShare(WebLink.CASE_SHARE+"case_id="+id+"&user_type=3","【悦居】最新设计方案",
                            "受邀设计师"+designerName+"给业主出新案例啦，大家快来围观啊！",path);
                }

            }
        });

        RelativeLayout combo_back = (RelativeLayout) findViewById(R.id.setting_back);
        combo_back.setOnClickListener(this);

        // Called by Pop_Up when the logged-out form is submitted; the case id is added before the
        // order is posted.
        pop_up.setRequest(new Pop_Up.Request() {
            @Override
            public void setOnClickListener(OrderModels orderModels) {
                orderModels.appoinmentId = getIntent().getIntExtra("case_id",0);
                pop_up.postUnLoginOrder(orderModels);
            }
        });
        // Called by Pop_Up with a phone number, which is passed on to its getData.
        pop_up.setOrder(new Pop_Up.Order() {
            @Override
            public void setOnClickListener(String phone) {
                pop_up.getData(phone);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_back:
                finish();
                break;
        }
    }

    /**
     * 分享的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes on the results of apps opened for sharing, so the share SDK can deliver its
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
