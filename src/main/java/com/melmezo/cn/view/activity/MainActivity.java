/*
 * Hosts the five-tab main screen: a bottom bar of five rows switches the fragments inside R.id.fl.
 * showFragment hides every fragment it knows, then adds the chosen one on its first use or shows
 * it again, all in one transaction. The showXxxF methods wrap it and recolor the bar icons and
 * labels. onCreate relinks restored fragments before anything is shown. It binds the bar views in
 * init before calling any show method, since those methods write to the cached views. The intent
 * extras decide the starting tab.
 */
package com.melmezo.cn.view.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.commonality.Permission;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.util.StatusBarUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.fragment.CaseFragment;
import com.melmezo.cn.view.fragment.FinishBroadCastFragment;
import com.melmezo.cn.view.fragment.MineFragment;
import com.melmezo.cn.view.fragment.NewHome;
import com.melmezo.cn.view.new_shop.New_Shop;

import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener{

    private NewHome newHome;
    private FinishBroadCastFragment finishBroadCastFragment;
    private MineFragment mineFragment;
    private CaseFragment caseFragment;
    private New_Shop new_shop;
    private ImageView main_image1,main_image2,main_image3,main_image4,main_image5;
    private TextView  main_text1,main_text2,main_text3,main_text4,main_text5;



    /**
     * Index values for showFragment, used by its cases and by the showXxxF methods.
     */
    public static final int FRAGMENT_HOME=0;
    public static final int FRAGMENT_CASE=1;
    public static final int FRAGMENT_SHOP=2;
    public static final int FRAGMENT_MY=3;
    /**
     * FRAGMENT_SHOP is the index used by showActivityF, and FRAGMENT_MY by showMineF.
     */
    public static final int FRAGMENT_BROADCAST=4;

    /**
     * Holds the last index passed to showFragment.
     */
    public  int position;

    private  static int index;

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * exceeds the 1000 ms window.
     */
    private long firstTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that fragments the framework restored are relinked to the
        // fields rather than added again as duplicates.
        restoreFragments();
        // Makes the status bar transparent and switches it to light mode, which gives dark status
        // icons.
        StatusBarUtil.transparencyBar(this,Color.TRANSPARENT);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_main2);

        MelmeZoApp.getInstance().addActivity(this);
        // init must run before showHomeF and showMineF below, which set images on the views it
        // caches.
        init();
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance());
        if (!networkAvailable){
       MelmeZoApp.getToast();
        }


        // The BASEURL preference is replaced on every launch of this activity.
        PreferencesManager.remove("BASEURL");
        PreferencesManager.putString("BASEURL", "http://static.example/" );

        // An unlogin extra equal to "unlogin" opens the Mine tab; any other value, or no extra,
        // opens Home.
        String unlogin = getIntent().getStringExtra("unlogin");
        if(EmptyUtils.isNotEmpty(unlogin)){
            if(unlogin.equals("unlogin")){
                showMineF();
            }else{
                showHomeF();
            }
        }else {
            showHomeF();
        }
        // Checked after the first tab is chosen, so a payment result switches to Mine in a second
        // transaction.
        String pay = getIntent().getStringExtra("pay");
        if(EmptyUtils.isNotEmpty(pay)){
            if(pay.equals("支付成功")||pay.equals("支付失败")){
                showMineF();
            }
        }

        // Requests the two storage permissions; the result callback does nothing.
        Permission revise=new Permission();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        revise. permissionSetting(this,permissions);
      revise.setPermissionCallback(new Permission.PermissionCallback() {
          @Override
          public void OnPermissionListener(boolean permission) {

          }
      });


    }

    /**
     * For example, Index 1 on first use hides each existing fragment and adds a new CaseFragment;
     * later calls just show it. An index outside 0 to 4 leaves every fragment hidden.
     */
    private void showFragment(int Index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        position = Index;
        switch (position) {
            case FRAGMENT_HOME:
                if (newHome == null) {
                    newHome = new NewHome();
                    ft.add(R.id.fl, newHome);
                } else {
                    ft.show(newHome);
                }
                // The home callbacks are reattached each time Home is shown. Rmhd and StoreF both
                // switch to the shop tab, while ActivityF does nothing.
                newHome.setCaseF(new NewHome.CaseF() {
                    @Override
                    public void setCaseF() {
                        showCaseF();
                    }
                });
                newHome.setRmhd(new NewHome.Rmhd() {
                    @Override
                    public void setCaseF() {
                        showActivityF();
                    }
                });
                newHome.setactivityF(new NewHome.ActivityF() {
                    @Override
                    public void setactivityF() {

                    }
                });
                newHome.setStoreF(new NewHome.StoreF() {
                    @Override
                    public void setstoreF() {
                        showActivityF();
                    }
                });

                break;
            case FRAGMENT_CASE:
                if (caseFragment == null) {
                    caseFragment = new CaseFragment();
                    ft.add(R.id.fl,caseFragment);
                } else {
                    ft.show(caseFragment);
                }
                break;
            case FRAGMENT_SHOP:
                if (new_shop == null) {
                    new_shop = new New_Shop();
                    ft.add(R.id.fl, new_shop);
                } else {
                    ft.show(new_shop);
                }
                break;
            case FRAGMENT_MY:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    ft.add(R.id.fl, mineFragment);
                } else {
                    ft.show(mineFragment);
                }
                break;
            case FRAGMENT_BROADCAST:
                if (finishBroadCastFragment == null) {
                    finishBroadCastFragment = new FinishBroadCastFragment();
                    ft.add(R.id.fl,finishBroadCastFragment);
                } else {
                    ft.show(finishBroadCastFragment);
                }
                break;
        }
        // commit is asynchronous, so the switch takes effect on a later main-thread pass.
        ft.commit();

    }

    /**
     * Matches fragments held by the fragment manager by type, so a restored instance is reused
     * instead of being created again.
     */
    private void restoreFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The support library can return null here when no fragment has ever been added.
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof NewHome) {
                newHome = (NewHome) f;
            } else if (f instanceof CaseFragment) {
                caseFragment = (CaseFragment) f;
            } else if (f instanceof New_Shop) {
                new_shop = (New_Shop) f;
            } else if (f instanceof MineFragment) {
                mineFragment = (MineFragment) f;
            } else if (f instanceof FinishBroadCastFragment) {
                finishBroadCastFragment = (FinishBroadCastFragment) f;
            }
        }
    }

    /**
     * Hides only the fragments that have been created, so the shown fragment is never left visible
     * under another one.
     */
    private void hideFragment(FragmentTransaction ft) {

        if (newHome != null) {
            ft.hide( newHome);
        }
        if (caseFragment!=null){
            ft.hide(caseFragment);
        }

        if (new_shop!=null){
            ft.hide(new_shop);
        }
        if (mineFragment!=null){
            ft.hide(mineFragment);
        }
       if (finishBroadCastFragment!=null){
            ft.hide(finishBroadCastFragment);
        }

    }




    /**
     * The ids do not follow the bar order: main_line3 opens the shop tab, main_line4 opens Mine
     * and main_line5 opens Broadcast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_line1:
                showHomeF();
                break;
            case R.id.main_line2:
                showCaseF();
                break;
            case R.id.main_line3:
                showActivityF();
                break;
            case R.id.main_line5:
                showBroadcastF();
                break;
            case R.id.main_line4:
                showMineF();
                break;
        }
    }
    /**
     * Each show method gives its own tab the selected icon and the zhuti2 color, and resets the
     * other four to their unselected icons and countries_and_regions.
     */
    public void showHomeF() {
        showFragment(FRAGMENT_HOME);
            main_image1.setImageResource(R.drawable.home);
            main_text1.setTextColor(getResources().getColor(R.color.zhuti2));
            main_image2.setImageResource(R.drawable.home5);
            main_text2.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image3.setImageResource(R.drawable.shop_icon);
            main_text3.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image4.setImageResource(R.drawable.home32);
            main_text4.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image5.setImageResource(R.drawable.unbroadcast);
            main_text5.setTextColor(getResources().getColor(R.color.countries_and_regions));
    }
    public void showCaseF(){
        showFragment(FRAGMENT_CASE);
            main_image2.setImageResource(R.drawable.anli);
            main_text2.setTextColor(getResources().getColor(R.color.zhuti2));
            main_image1.setImageResource(R.drawable.home26);
            main_text1.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image3.setImageResource(R.drawable.shop_icon);
            main_text3.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image4.setImageResource(R.drawable.home32);
            main_text4.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image5.setImageResource(R.drawable.unbroadcast);
            main_text5.setTextColor(getResources().getColor(R.color.countries_and_regions));
    }
    public void showActivityF(){
        showFragment(FRAGMENT_SHOP);
            main_image1.setImageResource(R.drawable.home26);
            main_text1.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image2.setImageResource(R.drawable.home5);
            main_text2.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image3.setImageResource(R.drawable.shop_icon2);
            main_text3.setTextColor(getResources().getColor(R.color.zhuti2));
            main_image4.setImageResource(R.drawable.home32);
            main_text4.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image5.setImageResource(R.drawable.unbroadcast);
            main_text5.setTextColor(getResources().getColor(R.color.countries_and_regions));
    }
    public void showMineF(){
        showFragment(FRAGMENT_MY);
            main_image1.setImageResource(R.drawable.home26);
            main_text1.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image2.setImageResource(R.drawable.home5);
            main_text2.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image3.setImageResource(R.drawable.shop_icon);
            main_text3.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image4.setImageResource(R.drawable.mine);
            main_text4.setTextColor(getResources().getColor(R.color.zhuti2));
            main_image5.setImageResource(R.drawable.unbroadcast);
            main_text5.setTextColor(getResources().getColor(R.color.countries_and_regions));
    }
    public void showBroadcastF(){
        showFragment(FRAGMENT_BROADCAST);
            main_image1.setImageResource(R.drawable.home26);
            main_text1.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image2.setImageResource(R.drawable.home5);
            main_text2.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image3.setImageResource(R.drawable.shop_icon);
            main_text3.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image4.setImageResource(R.drawable.home32);
            main_text4.setTextColor(getResources().getColor(R.color.countries_and_regions));
            main_image5.setImageResource(R.drawable.broadcast);
            main_text5.setTextColor(getResources().getColor(R.color.zhuti2));

    }


    /**
     * Binds the five tab rows to this activity's onClick and caches the icon and label views the
     * show methods recolor.
     */
    public void init() {


        LinearLayout main_line1= (LinearLayout) findViewById(R.id.main_line1);
        LinearLayout main_line2= (LinearLayout) findViewById(R.id.main_line2);
        LinearLayout main_line3= (LinearLayout) findViewById(R.id.main_line3);
        LinearLayout main_line4= (LinearLayout) findViewById(R.id.main_line4);
        LinearLayout main_line5= (LinearLayout) findViewById(R.id.main_line5);

        main_line1.setOnClickListener(this);
        main_line2.setOnClickListener(this);
        main_line3.setOnClickListener(this);
        main_line4.setOnClickListener(this);
        main_line5.setOnClickListener(this);

        main_image1=  (ImageView) findViewById(R.id.main_image1);
        main_image2=  (ImageView) findViewById(R.id.main_image2);
        main_image3= (ImageView) findViewById(R.id.main_image3);
        main_image4= (ImageView) findViewById(R.id.main_image4);
        main_image5=  (ImageView) findViewById(R.id.main_image5);

        main_text1= (TextView) findViewById(R.id.main_text1);
        main_text2= (TextView) findViewById(R.id.main_text2);
        main_text3= (TextView) findViewById(R.id.main_text3);
        main_text4=  (TextView) findViewById(R.id.main_text4);
        main_text5=  (TextView) findViewById(R.id.main_text5);
    }


    /**
     * Pressing back twice within 1000 ms exits the app. For example, a press at 5000 shows the
     * toast; a press at 5600 (600 ms later) exits, while one at 6200 shows the toast again. It
     * returns true for every key, so all key-up events are consumed here.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK){
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 1000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {

                MelmeZoApp.getInstance().exit();
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
