/*
 * Shows an untitled window that fills the screen width and is as tall as its content, with two
 * rows of tags holding fixed options. Each row allows one selection, and the chosen text is passed
 * to MelmeZoApp.getCustomToast. setContentView sets up the window, inflates the layout and binds
 * the views, and initView then fills both rows through setPopu, so the bound views have to exist
 * before initView runs. onDestroy releases the binding.
 */
package com.melmezo.cn.view.activity.store;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.flow.FlowLayout;
import com.melmezo.cn.widget.flow.TagAdapter;
import com.melmezo.cn.widget.flow.TagFlowLayout;

public class Store_Clasddify_Popu extends BaseActivity {
    @BindView(R.id.shop_image)
    ImageView shopImage;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.cha)
    RelativeLayout cha;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.store_shop_details_r2)
    LinearLayout storeShopDetailsR2;
    @BindView(R.id.store_shop_details_line3)
    TextView storeShopDetailsLine3;
    @BindView(R.id.id_flowlayout2)
    TagFlowLayout idFlowlayout2;
    @BindView(R.id.store_shop_details_r3)
    LinearLayout storeShopDetailsR3;
    @BindView(R.id.add_standard_color1)
    TextView addStandardColor1;
    @BindView(R.id.jia_image)
    ImageView jiaImage;
    @BindView(R.id.add_standard_num1)
    EditText addStandardNum1;
    @BindView(R.id.jian_image)
    ImageView jianImage;
    @BindView(R.id.store_shop_details_r4)
    RelativeLayout storeShopDetailsR4;
    @BindView(R.id.store_shop_details_line4)
    TextView storeShopDetailsLine4;
    @BindView(R.id.beizhu)
    TextView beizhu;
    @BindView(R.id.beizhu_edit)
    EditText beizhuEdit;
    @BindView(R.id.cart_btn)
    Button cartBtn;
    private Unbinder bind;
    private LayoutInflater mInflater;
    /**
     * Tag labels for the first row; the position handed to its select listener indexes this same
     * array.
     */
    private String[] strings = new String[]{"200*500*3000", "8000*1000*10", "20*390*280", "900*450*120", "400*810*190"};
    /**
     * Labels for the second row, indexed the same way by that row's listener.
     */
    private String[] strings2 = new String[]{"屎黄色", "绿色", "深红蓝色", "淡紫色"};

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Kept for the adapters, which inflate one tag view per label from it.
        mInflater = LayoutInflater.from(this);
        setPopu();
    }

    public void setPopu() {
        // Each label becomes its own TextView inflated from flow_tv against the row, so the row's
        // layout params apply, without attaching it to the row.
        idFlowlayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                        idFlowlayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // A tag starts selected only if its text is the literal "null", which neither
                // array holds, so both rows start with nothing selected.
                return "null".equals(s);
            }
        });

        // Limits this row to one chosen tag.
        idFlowlayout.setMaxSelectCount(1);
        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                // The listener gets a single index and looks it up in strings; e.g. index 2 passes
                // "20*390*280" to the toast.
                MelmeZoApp.getCustomToast(strings[selectPosSet]);

            }
        });

        idFlowlayout2.setMaxSelectCount(1);
        idFlowlayout2.setAdapter(new TagAdapter<String>(strings2) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                        idFlowlayout2, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return "null".equals(s);
            }
        });
        idFlowlayout2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int selectPosSet) {
                MelmeZoApp.getCustomToast(strings2[selectPosSet]);
            }
        });


        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void setContentView() {
        // Must come before setContentView, since a window feature can no longer be requested once
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.store_clasddify_popu);

        WindowManager m = getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值

        // The window takes the full screen width, and its height follows the content.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        getWindow().setAttributes(p);     //设置生效
        MelmeZoApp.getInstance().addActivity(this);
        // Binding runs after the layout is set, so every bound id can be found; the returned
        // Unbinder is kept for onDestroy.
        bind = ButterKnife.bind(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, which must not be used after this.
        bind.unbind();
    }
}
