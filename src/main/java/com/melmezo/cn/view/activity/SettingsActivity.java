/*
 * Settings screen: shows the app's cache size, turns push messages on and off, opens the feedback,
 * share and about screens, and offers two popups, one to clear the cache and one to log out. The
 * activity itself is the click listener for both the screen rows and the buttons inside the
 * popups, so onClick covers all of them. clear_cache and outLogin each store their popup in a
 * field, and onClick later dismisses that field when one of the popup's buttons is pressed. While
 * a popup is open the window is dimmed to 0.6 alpha, and the popup's dismiss listener restores it
 * to 1.
 */
package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.util.DataCleanManager;
import com.melmezo.cn.view.MelmeZoApp;

import cn.jpush.android.api.JPushInterface;

//设置界面
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by clear_cache and dismissed from onClick; it stays null until the clear-cache row
     * has been tapped once.
     */
    private PopupWindow clear_cache_mPopWindow;//清理缓存的界面
    /**
     * Assigned by outLogin and dismissed by the popup's cancel and confirm buttons in onClick.
     */
    private PopupWindow mPopWindow;//退出登录的界面
    /**
     * Filled in by init, then set to "0M" after the cache is cleared.
     */
    private TextView cache;//缓存大小
    /**
     * Built per instance from the external storage root plus "/userImage".
     */
    public String userImage = Environment.getExternalStorageDirectory()+ "/userImage";
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.mine_setting);
        // Registers this activity with the application object.
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        // Gives the status_bar_fix view the status bar's height so that the content below it
        // starts under the bar; the RelativeLayout params match that view's parent.
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {

        //缓存大小
        cache = findViewById(R.id.cache);
        //退出登录
        RelativeLayout out_login = findViewById(R.id.out_login);
        out_login.setOnClickListener(this);
        //清除缓存
        RelativeLayout setting_r3 = findViewById(R.id.setting_r3);
        setting_r3.setOnClickListener(this);
        //意见反馈
        RelativeLayout setting_r4 = findViewById(R.id.setting_r4);
        setting_r4.setOnClickListener(this);
        //分享好友
        RelativeLayout setting_r6 = findViewById(R.id.setting_r6);
        setting_r6.setOnClickListener(this);
        //关于页面
        RelativeLayout setting_r7 = findViewById(R.id.setting_r7);
        setting_r7.setOnClickListener(this);

        //返回按钮
        RelativeLayout setting_back = findViewById(R.id.setting_back);
        setting_back.setOnClickListener(this);
        //推送消息开关
        SwitchButton setting_ispush = findViewById(R.id.setting_ispush);
        //查看该应用的缓存大小
        try{
            // Measures the cache through DataCleanManager for the whole app; if this throws, the
            // stack trace is printed and the text keeps whatever the layout set.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(MelmeZoApp.getInstance());
           cache.setText(totalCacheSize);
        }catch(Exception e){
            e.printStackTrace();
        }

        //推动消息开关监听
        setting_ispush.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked resumes JPush and unchecked stops it, both on the application context.
                if (isChecked) {
                    JPushInterface.resumePush(MelmeZoApp.getInstance());
                } else {
                    JPushInterface.stopPush(MelmeZoApp.getInstance());
                }
            }
        });
    }


    /**
     * 一些监听按钮事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            // The confirm button only dismisses the popup and shows a toast; the Glide caches are
            // cleared in the dismiss listener set in clear_cache.
            case R.id.examine_privilege://清理缓存的弹窗---->确定
                clear_cache_mPopWindow.dismiss();
                Toast.makeText(this,"清除缓存成功",Toast.LENGTH_SHORT).show();
                break;
            case R.id.setting_r3://清理缓存的界面
                clear_cache();
                break;
            case R.id.setting_r4://意见反馈
                ActivityUtils.startActivity(this, FeedBackActivity.class);
                break;
            case R.id.setting_r6://分享好友
                ActivityUtils.startActivity(this, ShareFriendsActivity.class);
                break;
            case R.id.setting_r7://关于页面
                ActivityUtils.startActivity(this, AboutMelmeZoActivity.class);
                break;
            case R.id.out_login://退出登录的弹窗
                outLogin();
                break;
            case R.id.outlogin_cancel://退出登录的弹窗---->取消
                mPopWindow.dismiss();
                break;
            // Logout dismisses the popup, removes the stored user keys and sets isRegisterHx to
            // false rather than removing it, then opens MainActivity with an "unlogin" extra and
            // finishes this screen.
            case R.id.outlogin_sure://退出登录的弹窗---->确定
                mPopWindow.dismiss();
                PreferencesManager.remove("UserId");
                PreferencesManager.remove("phone");
                PreferencesManager.remove("newName");
                PreferencesManager.remove("iconurl");
                PreferencesManager.remove("unionid");
                PreferencesManager.putBoolean("isRegisterHx", false);
                PreferencesManager.remove("hx_account");
                PreferencesManager.remove("password");
                PreferencesManager.remove("avatar");
                Intent intent=new Intent(this,MainActivity.class);
                intent.putExtra("unlogin","unlogin");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 清理缓存
     */
    public void clear_cache() {
        // Every call inflates a new popup and replaces the old reference in the field.
        View contentView = LayoutInflater.from(this).inflate(R.layout.clear_cache, null);//加载包含弹窗的布局
        clear_cache_mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//创建弹窗
        clear_cache_mPopWindow.setContentView(contentView);
        RelativeLayout examine_privilege = (RelativeLayout) contentView.findViewById(R.id.examine_privilege);
        examine_privilege.setOnClickListener(this);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_main, null);//加载包含mainActivity的布局
        // Shows the popup centred on the screen with no offset.
        clear_cache_mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0); //设置弹窗相对父控件的位置
        // Dims the whole activity window while the popup is open; the dismiss listener sets it
        // back to 1.
        backgroundAlpha(0.6f);
        clear_cache_mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
               //清除glide缓存
                Glide.get(SettingsActivity.this).clearMemory();//清理内存缓存  可以在UI主线程中进行   只能清理内存
                //清理磁盘缓存需要在子线程中执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingsActivity.this).clearDiskCache();
                    }
                }).start();
                // Set directly to "0M" without measuring again, and possibly before the disk clear
                // has finished.
                cache.setText("0M");
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 退出登录弹窗（确定退出吗？）
     */
    public void outLogin() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.outlogin, null);//加载包含退出登录弹窗的布局
        // Focusable popup with the same dim-and-restore handling as the clear-cache one; its two
        // buttons are routed to onClick.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//创建弹窗
        mPopWindow.setContentView(contentView);
        TextView outlogin_cancel = (TextView) contentView.findViewById(R.id.outlogin_cancel);
        TextView outlogin_sure = (TextView) contentView.findViewById(R.id.outlogin_sure);
        outlogin_cancel.setOnClickListener(this);
        outlogin_sure.setOnClickListener(this);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_main, null);//加载包含mainActivity的布局
        mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0); //设置弹窗相对父控件的位置
        backgroundAlpha(0.6f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 窗口变暗
     *
     * @param bgAlpha 窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window, so everything behind the popup fades
        // together.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
