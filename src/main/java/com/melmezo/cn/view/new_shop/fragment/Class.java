/*
 * Fragment showing a two-pane category page from a single RequestData.getData call: the left list
 * holds each top entry's classify type, and the right list holds the list of the third entry. The
 * reply callback rebuilds both adapters. A left-row tap posts a TabData event on EventBus, and a
 * right-row tap opens Style_Product for that row's id with action 3. The callback is set just
 * after getData() yet still receives the reply, because the reply is delivered later on the same
 * main thread that is running onActivityCreated.
 */
package com.melmezo.cn.view.new_shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.melmezo.cn.R;
import com.melmezo.cn.view.new_shop.activity.Style_Product;
import com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener;
import com.melmezo.cn.view.new_shop.adapter.Style_Left_Item;
import com.melmezo.cn.view.new_shop.adapter.Style_Right_Item;
import com.melmezo.cn.view.new_shop.data.TabData;
import com.melmezo.cn.view.new_shop.data.TypeData;
import com.melmezo.cn.view.new_shop.extract.RequestData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Class extends Fragment {

    @BindView(R.id.left_recycler)
    RecyclerView leftRecycler;
    @BindView(R.id.right_recycler)
    RecyclerView rightRecycler;
    Unbinder unbinder;
    private RequestData requestData = new RequestData();
    /**
     * Left list source; cleared and refilled only when the reply has at least one entry, otherwise
     * it keeps its previous contents.
     */
    private List<TypeData.DataBean.PrcClassifyTypeBean> typeBeanList = new ArrayList<>();
    /**
     * Right list source; replaced by the third entry's list when the reply has more than two
     * entries, otherwise left empty. The right-row click reads this field when tapped.
     */
    private List<TypeData.DataBean.ListBean> listBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_other, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        leftRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        rightRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        requestData.getData();
        requestData.setItemViewClickListener(new ItemViewClickListener() {
            @Override
            public void OnClickListener(Object typeDataResult) {
                TypeData typeData = (TypeData) typeDataResult;
                List<TypeData.DataBean> data = typeData.getData();
                if (data != null && data.size() > 0) {
                    typeBeanList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        typeBeanList.add(data.get(i).getPrcClassifyType());
                    }
                }
                listBeanList.clear();
                // Index 2 is the third entry: with two entries or fewer the right pane shows
                // nothing, while a reply of three entries shows the list of data.get(2).
                if (data != null && data.size() > 2) {
                    listBeanList = data.get(2).getList();
                }
                // After onDestroyView the binding has nulled both RecyclerViews, and a detached
                // fragment has no activity, so a late reply stops here after updating only the
                // lists.
                if (leftRecycler == null || rightRecycler == null || getActivity() == null) {
                    return;
                }
                final Style_Left_Item styleLeftItem = new Style_Left_Item(2, getActivity(), typeBeanList, R.layout.shop_other_left_item);
                leftRecycler.setAdapter(styleLeftItem);
                final Style_Right_Item styleRightItem = new Style_Right_Item(getActivity(), listBeanList, R.layout.shop_other_right_item);
                rightRecycler.setAdapter(styleRightItem);
                styleLeftItem.setItemViewClickListener(new ItemViewClickListener() {
                    @Override
                    public void OnClickListener(Object position) {
                        Integer p = (Integer) position;
                        TabData tabData = new TabData();
                        // Only rows 0 and 1 set tab_Id; a tap on any later row still posts a
                        // TabData, but with a null tab_Id.
                        if (p == 0) {
                            tabData.setTab_Id(0);
                        } else if (p == 1) {
                            tabData.setTab_Id(1);
                        }
                        EventBus.getDefault().post(tabData);
                    }
                });

                styleRightItem.setItemViewClickListener(new ItemViewClickListener() {
                    @Override
                    public void OnClickListener(Object position) {
                        Bundle bundle = new Bundle();
                        // The tapped position indexes listBeanList, the same list the right
                        // adapter was built from.
                        bundle.putInt("classify_id", listBeanList.get((Integer) position).getId());
                        bundle.putInt("action", 3);
                        ActivityUtils.startActivity(bundle, getActivity(), Style_Product.class);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
