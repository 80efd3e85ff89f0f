/*
 * Shows the details of one combo case, fetched by the id held on ComboDetailsActivity: the
 * designer's avatar, name and description, the style, community, time, area and cost, and a list
 * of case types. onCreateView chooses between the scroll content and the error view.
 * onActivityCreated looks up the views and starts getComboDetails when online, and the error
 * view's button retries. A single Subscription is kept, so a new fetch cancels the previous one
 * and onDestroyView cancels any pending one. On success the logo path is also written back to
 * ComboDetailsActivity.path, and the card is set to open the designer in StyMessageActivity.
 */
package com.melmezo.cn.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.ComboDetailsAdapter;
import com.melmezo.cn.models.ComboDetailsData;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.ComboDetailsActivity;
import com.melmezo.cn.view.activity.StyMessageActivity;
import com.melmezo.cn.widget.FullScrollview;
import com.melmezo.cn.widget.FullyLinearLayoutManager;
import com.melmezo.cn.widget.im.CircleImageView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 套餐详情
 */
public class ComboDetailsFragment extends Fragment {
    private View view;
    private CircleImageView finish_dy_head;
    private TextView finish_dy_name;
    private TextView finish_dy_address;
    private TextView style;
    private TextView housing;
    private TextView createTime;
    private TextView casearea;
    private TextView cost;
    private RecyclerView comfg_recy;
    private CardView cardview;
    private FullScrollview lin;
    /**
     * Error layout, toggled opposite to the scroll content lin.
     */
    private View error;
    /**
     * The in-flight request, kept so that getComboDetails and onDestroyView can unsubscribe it.
     */
    private Subscription subscription;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.combodetailsfragment, null);
        error = view.findViewById(R.id.error);
        lin = (FullScrollview) view.findViewById(R.id.fd_scroll);
        // This only sets the first visibility; the fetch starts in onActivityCreated.
        if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            error.setVisibility(View.GONE);
            lin.setVisibility(View.VISIBLE);
        }else{
            MelmeZoApp.getToast();
            error.setVisibility(View.VISIBLE);
            lin.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        finish_dy_head = (CircleImageView) view.findViewById(R.id.finish_dy_head);
        finish_dy_name = (TextView) view.findViewById(R.id.finish_dy_name);
        finish_dy_address = (TextView) view.findViewById(R.id.finish_dy_address);
        style = (TextView) view.findViewById(R.id.style);
        housing = (TextView) view.findViewById(R.id.housing);
        createTime = (TextView) view.findViewById(R.id.createTime);
        casearea = (TextView) view.findViewById(R.id.casearea);
        cost = (TextView) view.findViewById(R.id.cost);
        comfg_recy = (RecyclerView) view.findViewById(R.id.comfg_recy);
        cardview = (CardView) view.findViewById(R.id.cardview);
        // There is no else branch here; when offline, the error view set in onCreateView stays
        // visible.
        if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            getComboDetails();
            lin.setVisibility(View.VISIBLE);
            error.setVisibility(View.GONE);
        }
        // Retry refetches and shows the content when online; otherwise it keeps the error view
        // visible.
        error.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
                    getComboDetails();
                    lin.setVisibility(View.VISIBLE);
                    error.setVisibility(View.GONE);
                }else{
                    MelmeZoApp.getToast();
                    lin.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Reads the static ComboDetailsActivity.id, so the host activity must set it before this fetch
     * runs. Errors show the error view, and a code other than 200 leaves every field blank.
     */
    public void getComboDetails(){
        // Cancels an earlier request so that two responses cannot both fill the same views, for
        // example after repeated retry taps.
        if(subscription != null){
            subscription.unsubscribe();
        }
        subscription = RetrofitHelper.getAppService().getComboDet(ComboDetailsActivity.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ComboDetailsData>() {

                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure hides all the content and shows the error view with its
                        // retry button.
                        lin.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onNext(final ComboDetailsData comboDetailsData) {
                        // Nothing is filled in or made clickable unless the code is 200.
                        if(comboDetailsData.getCode()==200){
                            // The avatar URL is the "BASEURL" preference followed by the logo
                            // path. A failed load shows defaulthead, and DiskCacheStrategy.SOURCE
                            // caches the original download on disk.
                            Glide.with(getActivity()).load(PreferencesManager.getString("BASEURL")+comboDetailsData.getData().getDesignDetails().getLogoPath()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.defaulthead).into(finish_dy_head);
                            // Stores the bare logo path, without the base URL, in the activity's
                            // static field.
                            ComboDetailsActivity.path = comboDetailsData.getData().getDesignDetails().getLogoPath();
                            finish_dy_name.setText("受邀设计师："+comboDetailsData.getData().getDesignDetails().getName());
                            finish_dy_address.setText(comboDetailsData.getData().getDesignDetails().getDes());
                            style.setText("风格类型："+comboDetailsData.getData().getCaseDetails().getStyleName());
                            housing.setText("所属小区："+comboDetailsData.getData().getCaseDetails().getVillage());
                            createTime.setText("出图时间："+comboDetailsData.getData().getDesignDetails().getCreateTime());
                            // Units are appended to the raw numbers; an area of 120 displays as
                            // "案例面积：120㎡".
                            casearea.setText("案例面积："+comboDetailsData.getData().getCaseDetails().getDecorateArea()+"㎡");
                            cost.setText("造价预估："+comboDetailsData.getData().getCaseDetails().getCost()+"万元");
                            // Each success sets a new adapter and layout manager, replacing those
                            // from any earlier fetch.
                            comfg_recy.setAdapter(new ComboDetailsAdapter(getActivity(),comboDetailsData.getData().getCaseDetails().getCaseTypeList()));
                            comfg_recy.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
                            // The listener captures this response, so the designer id passed as
                            // "sty" comes from the latest successful fetch.
                            cardview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(),StyMessageActivity.class);
                                    intent.putExtra("sty",comboDetailsData.getData().getCaseDetails().getDesignerId());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a late response from writing into views of the destroyed hierarchy.
        if(subscription != null){
            subscription.unsubscribe();
        }
    }
}
