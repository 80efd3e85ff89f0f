/*
 * Shows a set of product entries in a three-column grid and opens Store_Shop_Details for the
 * tapped entry. onCreateView inflates the layout and binds recycler through ButterKnife. A host
 * then pushes data in through setRecycler, which touches recycler directly, so it must come after
 * the view exists. The adapter is built on the first push and only notified on later ones, and
 * onDestroyView releases the bindings.
 */
package com.melmezo.cn.view.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_Classify2_F2_item;
import com.melmezo.cn.models.Store_Shop_Type;

import java.util.ArrayList;
import java.util.List;

public class Store_Classify2_Fragment2 extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private Store_Classify2_F2_item classify2F2Item;

    /**
     * Owned by the fragment and handed to the adapter once. Later pushes refill this same instance
     * rather than replacing it, so the click handler indexes whatever the list holds at click
     * time.
     */
    private List<Store_Shop_Type.DataBean.ProductBeanBean> productBeanBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_classify2_fragment2, null);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Copies rather than assigns. For example, a first call with 6 items creates the adapter. A
     * second call with 4 items clears, refills and only calls notifyDataSetChanged.
     */
    public void setRecycler(List<Store_Shop_Type.DataBean.ProductBeanBean> productBeanBeanList_) {
        productBeanBeanList.clear();
        productBeanBeanList.addAll(productBeanBeanList_);
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        if (classify2F2Item == null) {
            classify2F2Item = new Store_Classify2_F2_item(getActivity(), productBeanBeanList);
            recycler.setAdapter(classify2F2Item);
            classify2F2Item.setOnClickListener(new Store_Classify2_F2_item.OnClickListener() {
                @Override
                public void setOnClickListener(int position) {
                    Intent intent = new Intent(getActivity(), Store_Shop_Details.class);
                    // The tapped product's store id travels under the "ProductId" extra.
                    intent.putExtra("ProductId", productBeanBeanList.get(position).getStoreProductId());
                    startActivity(intent);
                }
            });
        } else {
            classify2F2Item.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
