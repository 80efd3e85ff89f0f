/*
 * Hosts two fragments declared in the layout and links them. When the left fragment reports a
 * chosen store type, that type's product list is passed to the right fragment's setRecycler. The
 * store id from the intent is kept in a static field that the left fragment reads for its request.
 */
package com.melmezo.cn.view.activity.store;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.models.Store_Shop_Type;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.List;

public class Store_Classify2 extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;

    private Unbinder bind;
    /**
     * Static so the left fragment can read it; a later Store_Classify2 overwrites it for every
     * reader.
     */
    public static int store_id;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        title.setText("店铺分类");
        // Falls back to 1 when the intent carries no "store_Id" extra.
        store_id = getIntent().getIntExtra("store_Id", 1);
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        // Both casts expect the layout to put these fragment classes at these ids.
        final Store_Classify2_Fragment1 fragment1 = (Store_Classify2_Fragment1) manager.findFragmentById(R.id.left_fragment);
        final Store_Classify2_Fragment2 fragment2 = (Store_Classify2_Fragment2) manager.findFragmentById(R.id.right_fragment);
        // The left fragment calls this without a null check on its first answer, so it has to be
        // set before that answer arrives.
        fragment1.setTitleSelectInterface(new Store_Classify2_Fragment1.TitleSelectInterface() {
            @Override
            public void onTitleSelect(List<Store_Shop_Type.DataBean.ProductBeanBean> productBeanBeanList1) {
                fragment2.setRecycler(productBeanBeanList1);
            }
        });


    }

    @Override
    protected void setContentView() {

        setContentView(R.layout.store_classify2);

        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
