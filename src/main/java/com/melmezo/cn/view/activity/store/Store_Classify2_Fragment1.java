/*
 * Loads the store's product types for the left pane, lists them and reports the chosen type's
 * products through TitleSelectInterface. After the view is created, onActivityCreated sets the
 * layout manager and requests the types. The answer reports the first type at once and builds the
 * adapter, whose clicks report the clicked type. The request's subscription is cancelled when the
 * view is destroyed.
 */
package com.melmezo.cn.view.activity.store;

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

import com.melmezo.cn.R;
import com.melmezo.cn.adapter.store.Store_Classify2_F1_item;
import com.melmezo.cn.models.Store_Shop_Type;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Store_Classify2_Fragment1 extends Fragment {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    Unbinder unbinder;
    /**
     * Latest type list from the server; the click position indexes it.
     */
    private List<Store_Shop_Type.DataBean> data;
    private Store_Classify2_F1_item classify2F1Item;
    /**
     * Set by the host activity and called without a null check.
     */
    private TitleSelectInterface titleSelectInterface;
    /**
     * Held so that onDestroyView can cancel a request still running.
     */
    private Subscription subscription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params written on the XML root are not applied.
        View view = inflater.inflate(R.layout.store_classify2_fragment1, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            getStoreType();
        } else {
            MelmeZoApp.getToast();
        }
    }

    public void getStoreType() {
        // Uses the static store id that Store_Classify2 set when it read its intent.
        subscription = RetrofitHelper.getAppService().getStoreType(Store_Classify2.store_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Store_Shop_Type>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());

                    }

                    @Override
                    public void onNext(Store_Shop_Type store_shop_type) {
                        if (store_shop_type.getCode() == 200) {
                            data = store_shop_type.getData();
                            // An empty list builds no adapter and reports nothing, so the right
                            // pane stays as it was.
                            if (data.size() > 0) {

                                // The first type is reported before any click, so the right pane
                                // starts filled.
                                titleSelectInterface.onTitleSelect(data.get(0).getProductBean());
                                classify2F1Item = new Store_Classify2_F1_item(getActivity(), data);

                                classify2F1Item.setOnClickListener(new Store_Classify2_F1_item.OnClickListener() {
                                    @Override
                                    public void setOnClickListener(int p) {
                                        // The clicked position goes to the adapter and the list is
                                        // redrawn before that type's products are reported.
                                        classify2F1Item.setNum(p);
                                        classify2F1Item.notifyDataSetChanged();
                                        titleSelectInterface.onTitleSelect(data.get(p).getProductBean());

                                    }
                                });
                                // The adapter is attached only after its click listener is set.
                                recycler.setAdapter(classify2F1Item);


                            }
                        } else {
                            MelmeZoApp.getCustomToast(store_shop_type.getMessage());

                        }
                    }
                });
    }

    public void setTitleSelectInterface(TitleSelectInterface titleSelectInterface) {
        this.titleSelectInterface = titleSelectInterface;
    }

    //定义回调接口
    public interface TitleSelectInterface {
        public void onTitleSelect(List<Store_Shop_Type.DataBean.ProductBeanBean> productBeanList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            // Cancelled before unbinding, so a late answer does not reach the cleared recycler.
            subscription.unsubscribe();
        }
        // Clears the bound recycler field.
        unbinder.unbind();
    }
}
