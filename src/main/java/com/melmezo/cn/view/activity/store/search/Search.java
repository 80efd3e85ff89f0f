/*
 * Product search screen with a keyword field, a two-tab ViewPager holding ZongHe and XiaoLiang
 * fragments, and a TagFlowLayout of saved search keywords read from the chat DAO on a worker
 * thread. The field num holds the index of the last selected tab and decides which fragment
 * receives a query. Selecting a tab calls getShopQuery, while the keyboard search action and a
 * history tag tap call setData, each passing the category string "软装". Running a search shows the
 * pager and hides the search1 view. ButterKnife binds the views in setContentView and releases
 * them in onDestroy.
 */
package com.melmezo.cn.view.activity.store.search;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.store.qrcode.QrCodeActivity;
import com.melmezo.cn.widget.flow.FlowLayout;
import com.melmezo.cn.widget.flow.TagAdapter;
import com.melmezo.cn.widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class Search extends BaseActivity {
    /**
     * Kept so onDestroy can release the ButterKnife bindings made in setContentView.
     */
    private Unbinder bind;
    /**
     * Order sets tab positions: index 0 is zongHe and index 1 is xiaoLiang, matching the values
     * num is compared against.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ZongHe zongHe;
    private XiaoLiang xiaoLiang;
    /**
     * Starts at 0, so searches made before any tab event go to zongHe.
     */
    private int num;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.qr_code_Scan)
    LinearLayout qrCodeScan;
    @BindView(R.id.cm_search)
    EditText cmSearch;
    @BindView(R.id.cm_r1)
    RelativeLayout cmR1;
    @BindView(R.id.cm_tab)
    TabLayout cmTab;
    @BindView(R.id.cm_vp)
    ViewPager cmVp;
    @BindView(R.id.search_image)
    ImageView searchImage;
    @BindView(R.id.search_image2)
    ImageView searchImage2;
    @BindView(R.id.search_r)
    RelativeLayout searchR;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.no_search1_text)
    TextView noSearch1Text;
    private View view1;
    private LayoutInflater mInflater;
    /**
     * Filled on the worker thread in setCmSearch and read by the tag adapter and select listener;
     * it stays null when the DAO returns no entries.
     */
    private String[] mVals;

    @Override
    protected void setContentView() {
        // The layout must be inflated before ButterKnife.bind, because bind looks up every
        // @BindView id in it.
        setContentView(R.layout.search);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are set to null by Search_ViewBinding.unbind.
        bind.unbind();
    }

    @Override
    protected void initView() {
        // search1 is looked up by hand rather than through @BindView, and is hidden whenever a
        // search runs.
        view1 = findViewById(R.id.search1);
        zongHe = new ZongHe();
        xiaoLiang = new XiaoLiang();
        fragmentList.add(zongHe);
        fragmentList.add(xiaoLiang);
        mInflater = LayoutInflater.from(this);
        searchImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs on a new thread, and the flow layout is hidden right away
                // without waiting for it; mVals keeps the old keywords.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MelmeZoApp.getChatDao().deleteShop();
                    }
                }).start();
                idFlowlayout.setVisibility(View.GONE);
            }
        });
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search.this.finish();
            }
        });
        //填充 ViewPager 的数据适配器
        SearchAdapter cmFraagmentAdapter = new SearchAdapter(getSupportFragmentManager(), fragmentList);
        // The adapter gets fragmentList, so the pager pages follow that list's order.
        cmVp.setAdapter(cmFraagmentAdapter);
        //tab和viewpager联动
        cmTab.setupWithViewPager(cmVp);
        //设置文字在选中和非选中时的颜色
        cmTab.setTabTextColors(getResources().getColor(R.color.sty_text), getResources().getColor(R.color.zhuti2));

        //设置Tab指示碎片的颜色
        cmTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.zhuti2));
        cmVp.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
        // Loads the saved keywords asynchronously; the tags appear only after the worker thread
        // posts back to the UI thread.
        setCmSearch();
        cmTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                // num is updated even when the field is empty, so the next keyboard search goes to
                // the newly selected tab.
                num = position;
                String trim = cmSearch.getText().toString().trim();
                // Only non-empty trimmed text runs a query; e.g. "  " trims to "" and shows the
                // prompt toast instead.
                if (EmptyUtils.isNotEmpty(trim)) {
                    cmVp.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    if (num == 0) {
                        if (null != zongHe) {
                            // Tab switches call getShopQuery, while the keyboard action and tag
                            // taps call setData.
                            zongHe.getShopQuery(trim,"软装");
                        }
                    } else if (num == 1) {
                        if (null != xiaoLiang) {
                            xiaoLiang.getShopQuery(trim,"软装");
                        }
                    }
                } else {
                    MelmeZoApp.getCustomToast("请输入搜索关键字");
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        cmSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for IME_ACTION_SEARCH, even when the text is empty, so that
                // action is consumed; other actions return false and keep their default handling.
                boolean ishandled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = cmSearch.getText().toString().trim();
                    if (EmptyUtils.isNotEmpty(trim)) {
                        cmVp.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.GONE);
                        // The query goes only to the current tab's fragment; with num 1 zongHe is
                        // left unchanged.
                        if (num == 0) {
                            if (null != zongHe) {
                                zongHe.setData(trim,"软装");
                            }
                        } else if (num == 1) {
                            if (null != xiaoLiang) {
                                xiaoLiang.setData(trim,"软装");
                            }
                        }
                    } else {
                        MelmeZoApp.getCustomToast("请输入搜索关键字");
                    }
                    ishandled = true;
                }
                return ishandled;
            }
        });
        qrCodeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Search.this, QrCodeActivity.class));
            }
        });
    }

    /**
     * Reads the saved keywords on a worker thread, then builds the tag adapter and select listener
     * inside runOnUiThread, because the views may only be touched on the UI thread. If the DAO
     * returns an empty list nothing is posted and the flow layout keeps its earlier state.
     */
    public void setCmSearch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> select = MelmeZoApp.getChatDao().selectShop();
                if (select.size() > 0) {
                    // Copies the list into an array for TagAdapter; e.g. three saved keywords give
                    // an mVals of length 3.
                    mVals = new String[select.size()];
                    for (int i = 0; i < select.size(); i++) {
                        mVals[i] = select.get(i);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            idFlowlayout.setAdapter(new TagAdapter<String>(mVals) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    // Inflating with the flow layout as parent but not attaching
                                    // lets the tag get layout params from idFlowlayout, while
                                    // TagFlowLayout adds the view itself.
                                    TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                                            idFlowlayout, false);
                                    tv.setText(s);
                                    return tv;
                                }

                                @Override
                                public boolean setSelected(int position, String s) {
                                    // A tag starts selected only when its text is the literal
                                    // string "null".
                                    return "null".equals(s);
                                }
                            });
                            idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                                @Override
                                public void onSelected(int position) {

                                    // position indexes mVals, the same array given to the adapter,
                                    // so it names the tapped keyword.
                                    if (EmptyUtils.isNotEmpty(mVals[position])) {
                                        // Puts the keyword in the field, so a later tab switch
                                        // queries the same text.
                                        cmSearch.setText(mVals[position]);
                                        cmVp.setVisibility(View.VISIBLE);
                                        view1.setVisibility(View.GONE);
                                        if (num== 0) {
                                            if (null != zongHe) {
                                                zongHe.setData(mVals[position],"软装");
                                            }
                                        } else if (num == 1) {
                                            if (null != xiaoLiang) {
                                                xiaoLiang.setData(mVals[position],"软装");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                }


            }
        }).start();
    }
}
