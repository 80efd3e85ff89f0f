/*
 * Takes a phone number and checks that it is non-empty and matches the mobile number pattern. It
 * then stores the number in preferences, opens AuthCodeActivity with it as the "phone" extra and
 * closes this page. The back button only finishes the activity.
 */
package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity {
    private EditText register_phone_number;//输入手机号码
    private Button register_btn;//点击注册

    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {
        setPhone();

        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.register);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        // RelativeLayout params are used here, so the spacer's parent in this layout has to be
        // that type.
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    //手机号操作事件
    public void setPhone() {
        register_phone_number = (EditText) findViewById(R.id.register_phone_number);
        register_btn = (Button) findViewById(R.id.register_btn);

        //点击获取验证码按钮的时候
        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed first, so input made only of spaces counts as empty.
                String phone = register_phone_number.getText().toString().trim();
                if (EmptyUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (RegexUtils.isMobileExact(phone)) {
                    // The number is saved under "phone" on every valid submit. "newName" is only
                    // set to it when no name is stored yet, so an existing name is kept.
                    PreferencesManager.putString("phone", phone);
                    if (EmptyUtils.isEmpty(PreferencesManager.getString("newName"))) {
                        PreferencesManager.putString("newName", phone);
                    }
                    Toast.makeText(RegisterActivity.this, "请注意查收验证码", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(RegisterActivity.this, AuthCodeActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    // Finishing takes this page off the back stack, so leaving the code screen
                    // does not return here.
                    finish();

                } else {
                    Toast.makeText(RegisterActivity.this, "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
