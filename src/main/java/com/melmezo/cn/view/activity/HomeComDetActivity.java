/*
 * Shows a package detail screen: a title from the intent, the HomeComdetWeb fragment, a share
 * button and a subscribe button. init copies the pack_id and url extras into public static fields
 * before it adds the fragment. Subscribing needs a network. A user whose stored UserId is
 * non-empty gets an order built from stored preferences and posted through Pop_Up. Any other user
 * goes through Pop_Up.reserve with the same pack_id and type 12.
 */
package com.melmezo.cn.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Pop_Up;
import com.melmezo.cn.commonality.Share;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.OrderModels;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.fragment.HomeComdetWeb;

public class HomeComDetActivity extends BaseActivity {
    private Pop_Up pop_up;
    private OrderModels orderModels;


      /**
       * Both fields are static, so opening another instance of this activity overwrites the values
       * for every reader.
       */
      public static int pack_id;
       public static String url;

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.homecombodetails);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }


    public void init() {

        View view = LayoutInflater.from(this).inflate(R.layout.homecombodetails,null);
        // Pop_Up is built with a separately inflated copy of the layout, and both subscribe paths
        // use it.
        pop_up = new Pop_Up(this, view);

           // Falls back to 1 when the intent has no pack_id extra.
           pack_id=    getIntent().getIntExtra("pack_id", 1);

          // Null when the extra is absent; it is used as the share link.
          url=   getIntent().getStringExtra("url");


        TextView homecomdet_title = (TextView) findViewById(R.id.homecomdet_title);
        homecomdet_title.setText(getIntent().getStringExtra("title"));


        findViewById(R.id.combo_details_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view = LayoutInflater.from(HomeComDetActivity.this).inflate(R.layout.homecombodetails, null);
                Share share = new Share(view, HomeComDetActivity.this);
                // The share target is the url taken from the intent, with a fixed title and
                // description.
                share.setShare(url,"【示例装修】从毛坯到精准，一站式全包","精选一线主材品牌，放心把家交给我，60天让你妥妥入住。品质服务，全程无忧。"   ,null);
            }
        });
        // The fragment is added after pack_id and url are set. It is added only when the
        // container does not already hold a restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.combo_details_f2) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.combo_details_f2, new HomeComdetWeb()).commit();
        }
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeComDetActivity.this.finish();
            }
        });
        findViewById(R.id.subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean networkAvailable = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());
                // Offline taps only show the app's toast; no order is attempted.
                if (networkAvailable){

                    // Login is judged only by a non-empty stored UserId.
                    if(EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))){
                        //已登录
                        orderModels = new OrderModels();
                        orderModels.nickname= PreferencesManager.getString("newName");
                        orderModels.mobile= PreferencesManager.getString("phone");
                        // The logged-in path sends type 12 and userType 3, matching the 12 that
                        // the other path passes to reserve.
                        orderModels.type=12;
                        orderModels.appoinmentId=pack_id;
                        orderModels.userType=3;
                        pop_up.postLoginOrder(orderModels);
                    }else {
                        //未登录
                        pop_up.reserve(pack_id,12);
                    }

                }else{
                    MelmeZoApp.getToast();
                }

            }
        });



    }
}
