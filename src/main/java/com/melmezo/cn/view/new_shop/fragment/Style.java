/*
 * Shows the same two-column category page as Space, but fills the right list from data entry 0 and
 * passes 0 to the left adapter. After the views are bound and given vertical layout managers, the
 * RequestData callback rebuilds the classify-type list from every entry and sets fresh adapters on
 * both lists. Left taps post a TabData on the default EventBus, and right taps open Style_Product
 * with the item's id and action 1. onDestroyView unbinds the views, so a callback arriving later
 * returns at its first check.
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

public class Style extends Fragment {
    @BindView(R.id.left_recycler)
    RecyclerView leftRecycler;
    @BindView(R.id.right_recycler)
    RecyclerView rightRecycler;
    Unbinder unbinder;

    private RequestData requestData = new RequestData();
    private List<TypeData.DataBean.PrcClassifyTypeBean> typeBeanList = new ArrayList<>();
    /**
     * Replaced wholesale on each callback; the right-click handler reads this field, not a
     * captured copy.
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
                // The views are unbound once onDestroyView has run.
                if (leftRecycler == null || rightRecycler == null) return;
                // The callback argument is the fetched TypeData.
                TypeData typeData = (TypeData) typeDataResult;
                List<TypeData.DataBean> data = typeData.getData();
                if (data != null && data.size() > 0) {
                    typeBeanList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        typeBeanList.add(data.get(i).getPrcClassifyType());
                    }
                }

                // A null or empty result returns before any adapter is set, leaving the lists as
                // they were. One entry is enough here since only entry 0 is read.
                if (data == null || data.size() == 0) return;
                listBeanList.clear();
                // For example, with two entries the left list shows both classify types while the
                // right list shows only the items of entry 0.
                listBeanList = data.get(0).getList();
                // The first argument is 0 here and 1 in Space; the layouts and data types are
                // otherwise the same.
                Style_Left_Item leftItem = new Style_Left_Item(0, getActivity(), typeBeanList, R.layout.shop_other_left_item);
                leftRecycler.setAdapter(leftItem);
                Style_Right_Item rightItem = new Style_Right_Item(getActivity(), listBeanList, R.layout.shop_other_right_item);
                rightRecycler.setAdapter(rightItem);

                // Ask the host to switch to the tapped category tab
                leftItem.setItemViewClickListener(new ItemViewClickListener() {
                    @Override
                    public void OnClickListener(Object position) {
                        // Positions 1 and 2 set the matching tab id; position 0 and anything else
                        // post a TabData whose id was never set.
                        int id = (int) position;
                        TabData tabData = new TabData();
                        if (id == 1) tabData.setTab_Id(1);
                        else if (id == 2) tabData.setTab_Id(2);
                        EventBus.getDefault().post(tabData);
                    }
                });

                rightItem.setItemViewClickListener(new ItemViewClickListener() {
                    @Override
                    public void OnClickListener(Object position) {
                        final Bundle bundle = new Bundle();
                        // Looks the item up in listBeanList at tap time by adapter position;
                        // action is 1 here and 2 in Space.
                        bundle.putInt("classify_id", listBeanList.get((Integer) position).getId());
                        bundle.putInt("action", 1);
                        ActivityUtils.startActivity(bundle, getActivity(), Style_Product.class);
                    }
                });

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the callback's first check depends on; a
        // second unbind throws IllegalStateException.
        unbinder.unbind();
    }

}
