/*
 * Lets the user change their display name. The save button trims the input and rejects an empty
 * name with a toast. Otherwise it starts the update request and immediately finishes the screen.
 * postChangNmae sends the user id and the new name off the main thread. On a 200 response it
 * stores the name locally and posts an EventBus event; any other code shows the server's message.
 */
package com.melmezo.cn.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModificationNameActivity extends BaseActivity {
    private ClearEditText edit_user;
     @Override
    protected void setContentView() {
        setContentView(R.layout.modification_name);
        MelmeZoApp.getInstance().addActivity(ModificationNameActivity.this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);// 获取id
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(ModificationNameActivity.this)));
    }

    @Override
    protected void initView() {
        init();
    }
    public void init(){
        RelativeLayout about_us_back=(RelativeLayout)findViewById(R.id.setting_back);
        about_us_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edit_user =(ClearEditText)findViewById(R.id.edit_user);
        findViewById(R.id.changName_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a name made only of spaces counts as empty and is rejected.
                final String newName=edit_user.getText().toString().trim();
                if(EmptyUtils.isNotEmpty(newName)){
                    //发送请求到后台 发送成功之后 本地也需要显示
                    postChangNmae(newName);
                    finish();
                }else{
                    Toast.makeText(MelmeZoApp.getInstance(),"新姓名不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public void postChangNmae(final String  newName){
         RetrofitHelper.getAppService().postChangeName(PreferencesManager.getString("UserId"),newName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is logged and a toast is shown; nothing is stored
                        // locally.
                        LogUtils.a("Cwm",e.getMessage());
                        MelmeZoApp.getToast();
                    }

                    @Override
                    public void onNext(NoteAuth_Code com) {
                        //成功之后
                        LogUtils.a("Cwm",com.message);
                        // A non-200 code shows the server's message and returns early, so the
                        // local name is left untouched.
                        if (com.code != 200) {
                            MelmeZoApp.getCustomToast(com.message);
                            return;
                        }
                        // The name is stored under the "newName" key only after the server
                        // accepts it.
                        PreferencesManager.putString("newName",newName);
                        // Posts an empty String on the default EventBus, which notifies any
                        // subscribers for String events after the local save.
                        EventBus.getDefault().post("");
                        Toast.makeText(ModificationNameActivity.this,"新姓名修改成功",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    protected void initData() {

    }
}
