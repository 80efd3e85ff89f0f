/*
 * Screen with a list backed by Store_Mine_ZhuCai_Item and a tijiao button. setContentView inflates
 * the layout, registers the activity with the app instance and binds the views. initView relies on
 * those bound fields to set the title and to wire the back button, the list adapter and the
 * button. Tapping any row opens Store_Classify regardless of position, and the button opens
 * Store_Affirm_Order.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_Mine_ZhuCai_Item;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.SwipeRecyclerView;

public class Store_Mine_Zhucai extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.line)
    TextView line;

    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @BindView(R.id.tijiao)
    Button tijiao;

    private Unbinder bind;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        title.setText("我的主材");

        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With both features off, the SwipeRecyclerView acts as a plain list; the inner
        // RecyclerView still needs its own layout manager.
        recycler.setLoadMoreEnable(false);
        recycler.setRefreshEnable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setLayoutManager(layoutManager);

        Store_Mine_ZhuCai_Item zhuCai_item = new Store_Mine_ZhuCai_Item(this);
        recycler.setAdapter(zhuCai_item);
        zhuCai_item.setOnClickListener(new Store_Mine_ZhuCai_Item.OnClickListener() {
            @Override
            public void setOnClickListener(int position) {
                startActivity(new Intent(Store_Mine_Zhucai.this, Store_Classify.class));
            }
        });

        // The activity itself is the listener. onClick dispatches by view id, so only the tijiao
        // id triggers anything there.
        tijiao.setOnClickListener(Store_Mine_Zhucai.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tijiao:
                startActivity(new Intent(this, Store_Affirm_Order.class));
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.store_mine_zhucai);

        MelmeZoApp.getInstance().addActivity(this);

        // Keeps the Unbinder so onDestroy can release the view references.
        bind = ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        bind.unbind();
    }
}
