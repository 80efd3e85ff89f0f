/*
 * Lists designers page by page in a RecyclerView, lets a logged-in user follow or unfollow each
 * one, and opens a designer's detail screen on tap. initData requests page 1 and installs a scroll
 * listener that requests the next page when the last row is visible and scrolling has stopped.
 * getDesignM appends each page to the shared designDesignerArray. It builds the adapter on the
 * first non-empty page and registers the follow and detail callbacks. The follow callback flips
 * the row's isCollect flag at once and then calls postSty to tell the server. onRestart clears the
 * list and reloads from page 1, and onDestroy cancels the page request and releases the
 * ButterKnife bindings.
 */
package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.DesginMasterAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.Desgin_MasterData;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Design_Master extends BaseActivity {


    /**
     * These fields are package-private because Design_Master_ViewBinding assigns them directly;
     * they are null until ButterKnife.bind runs in setContentView.
     */
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.mine_t2)
    TextView mineT2;
    @BindView(R.id.about_us_r1)
    RelativeLayout aboutUsR1;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private Unbinder bind;
    /**
     * The highest page requested so far. It is incremented before each scroll-triggered request,
     * stepped back when that request fails, and reset to 1 by onRestart.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Accumulates rows from every loaded page. The follow and detail callbacks index into it by
     * adapter position.
     */
    private List<Desgin_MasterData.DataBean.DesignDesignerArrayBean> designDesignerArray = new ArrayList<>();
    private DesginMasterAdapter desginMasterAdapter;
    /**
     * Only the observable is kept; the subscription made in postSty is not stored, so onDestroy
     * does not cancel a follow request.
     */
    private Observable<NoteAuth_Code> followRequest;
    /**
     * Overwritten by each getDesignM call, so onDestroy cancels only the latest page request.
     */
    private Subscription designersSubscription;

    @Override
    protected void initData() {

        getDesignM(pageNo, pageSize);
        // For example, with 10 rows loaded (positions 0 to 9), coming to rest with row 9 on screen
        // moves pageNo from 1 to 2 and requests page 2.
        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean visBottom = isVisBottom(recyclerView);
                if (visBottom) {
                    pageNo++;
                    getDesignM(pageNo, pageSize);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Returns true only when at least one child is attached, the last visible position is the last
     * adapter index, and the scroll state is idle. For example, 20 items with position 19 visible
     * while idle gives true, but the same position while still settling gives false. The cast
     * needs the LinearLayoutManager set in getDesignM.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 &&
                state == recyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The parameters shadow the fields. The callbacks read pageNo as the page this request asked
     * for, and Design_Master.this.pageNo as the current counter.
     */
    public void getDesignM(int pageNo, int pageSize) {
        final String userId = PreferencesManager.getString("UserId");
        designersSubscription = RetrofitHelper.getAppService().getDesgin_Master(pageNo, pageSize, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Desgin_MasterData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is stepped back, so the next stop at the bottom asks for
                        // it again.
                        if (pageNo > 1 && Design_Master.this.pageNo == pageNo) {
                            // For example, if page 3 fails while the counter is still 3, it goes
                            // back to 2 and the next bottom stop asks for 3 again. The pageNo > 1
                            // guard keeps page 1 from turning into 0. The equality guard leaves
                            // the counter alone if onRestart or a later request has changed it in
                            // the meantime.
                            Design_Master.this.pageNo = pageNo - 1;
                        }
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(final Desgin_MasterData desgin_masterData) {
                        // A code other than 200 counts as a server-side failure. Its message is
                        // shown, but the page counter is not stepped back, unlike in onError.
                        if (desgin_masterData.getCode() == 200) {
                            List<Desgin_MasterData.DataBean.DesignDesignerArrayBean> designDesignerArray1 = desgin_masterData.getData().getDesignDesignerArray();
                            // New rows are appended to the shared list, so pages accumulate. An
                            // empty page leaves the list and the adapter as they were. The adapter
                            // is built on the first page; later pages only notify it, so the list
                            // keeps its scroll position.
                            if (designDesignerArray1.size() > 0) {
                                designDesignerArray.addAll(designDesignerArray1);
                                if (desginMasterAdapter != null) {
                                    desginMasterAdapter.notifyDataSetChanged();
                                } else {
                                    desginMasterAdapter = new DesginMasterAdapter(designDesignerArray, Design_Master.this);
                                    recycler.setAdapter(desginMasterAdapter);
                                    // This is the only place a layout manager is set, so the cast
                                    // in isVisBottom depends on at least one non-empty page having
                                    // arrived.
                                    recycler.setLayoutManager(new LinearLayoutManager(Design_Master.this));
                                }
                                // The follow callback is registered again after every non-empty
                                // page. Because it reads the shared list by position, it covers
                                // rows from all pages.
                                desginMasterAdapter.setGuanzhu(new DesginMasterAdapter.Guanzhu() {
                                    @Override
                                    public void setGuanzhu(int position) {
                                        // A blank or missing UserId counts as logged out; the row
                                        // is left unchanged and only a toast is shown.
                                        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                                            // The flag and the row are updated before the server
                                            // answers. A followed designer becomes unfollowed and
                                            // is sent with type 1; an unfollowed one becomes
                                            // followed and is sent with type 0.
                                            if (designDesignerArray.get(position).isIsCollect() == true) {
                                                designDesignerArray.get(position).setIsCollect(false);
                                                desginMasterAdapter.notifyItemChanged(position);
                                                postSty(designDesignerArray.get(position).getId(), 1);
                                            } else {
                                                designDesignerArray.get(position).setIsCollect(true);
                                                desginMasterAdapter.notifyItemChanged(position);
                                                postSty(designDesignerArray.get(position).getId(), 0);
                                            }
                                        } else {
                                            Toast.makeText(Design_Master.this, "您还未登录", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        } else {
                            MelmeZoApp.getCustomToast(desgin_masterData.getMessage());
                        }
                        // Reached when the first page came back empty or with an error code; the
                        // detail callback needs an adapter to attach to.
                        if (desginMasterAdapter == null) {
                            return;
                        }
                        /*
                        设计师详情页面跳转
                         */
                        desginMasterAdapter.setStylistHead(new DesginMasterAdapter.StylistHead() {
                            @Override
                            public void setOnClickListener(int position) {
                                Intent i = new Intent(Design_Master.this, StyMessageActivity.class);
                                // The designer's id goes to StyMessageActivity under the extra key
                                // "sty".
                                i.putExtra("sty", designDesignerArray.get(position).getId());
                                startActivity(i);
                            }
                        });
                    }
                });
    }


    /**
     * type selects the third request argument: postSty(id, 1) sends null there, while postSty(id,
     * 0) sends 0. The same type later picks which success toast to show.
     */
    public void postSty(int designerId, int type) {
        if (type > 0) {
            followRequest = RetrofitHelper.getAppService().postStylist(PreferencesManager.getString("UserId"), designerId, null);
        } else {
            followRequest = RetrofitHelper.getAppService().postStylist(PreferencesManager.getString("UserId"), designerId, type);
        }

        followRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped here, so a failed follow request leaves the flag that was
                    // already flipped in the list.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        if (noteAuth_code.code == 200) {
                            if (type > 0) {
                                Toast.makeText(Design_Master.this, "取消关注", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Design_Master.this, "成功关注该设计师", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(Design_Master.this, noteAuth_code.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    protected void initView() {
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.design_master);
        MelmeZoApp.getInstance().addActivity(this);
        // Binding has to follow setContentView so that the ids exist. The Unbinder is kept for
        // onDestroy.
        bind = ButterKnife.bind(this);
        View mStateBarFixer = (View) findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    /**
     * Coming back to this screen discards all loaded pages. The adapter is notified right after
     * the clear so it does not show rows that are now gone. Then page 1 is fetched fresh and the
     * adapter is reused.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        designDesignerArray.clear();
        if (desginMasterAdapter != null) {
            desginMasterAdapter.notifyDataSetChanged();
        }
        pageNo = 1;
        getDesignM(pageNo, pageSize);
    }

    @Override
    protected void onDestroy() {
        // A page still on its way is not delivered to the unbound views.
        if (designersSubscription != null) {
            designersSubscription.unsubscribe();
        }
        super.onDestroy();
        // unbind is called after the subscription is cancelled, so no late page writes into nulled
        // fields. Calling it a second time throws, because the binding clears its target.
        bind.unbind();
    }
}
