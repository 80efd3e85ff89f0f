/*
 * Shows a list of broadcasts in a RecyclerView, loaded from the app service, with pull-to-refresh,
 * a retry view and, when offline, the last response saved in preferences. Online start-up shows
 * the loading layout and lets a CountDown callback call getBroadCast. On success, the response
 * replaces broadCastsBeen and is cached, and setAdapter builds the adapter and wires its row
 * callbacks. Those callbacks call postComment, postLike and allComment, which change rows of
 * broadCastsBeen in place and redraw them with notifyItemChanged. Every callback indexes
 * broadCastsBeen by adapter position, so that list is the state they all share.
 */
package com.melmezo.cn.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.FinishBroadCastAdapter;
import com.melmezo.cn.commonality.CountDown;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.AllComment;
import com.melmezo.cn.models.FinishBroadCastData;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.activity.BroCatImageActivity;
import com.melmezo.cn.view.activity.Finish_DyActivity;
import com.melmezo.cn.view.activity.PlayVideoActivity;
import com.melmezo.cn.widget.EditTextPreIme;
import com.melmezo.cn.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fields are filled in onCreateView, onActivityCreated and popu, so methods that use views or imm
 * must run after those have.
 */
public class FinishBroadCastFragment extends Fragment {
    private EditText importcomment;
    /**
     * Holds the comment popup most recently built by popu. Being public and static, it is one slot
     * shared by every instance of the class, and the back-key and layout listeners dismiss
     * whatever it refers to when they fire.
     */
    public static PopupWindow mPopWindow;
    private LinearLayout line;
    private View view;
    private View mStateBarFixer;
    /**
     * Rows shown by the adapter, indexed by the positions its callbacks pass back. It starts
     * empty, is filled from the cache when offline, and is replaced by the server's list object in
     * getBroadCast.
     */
    private List<FinishBroadCastData.DataBean.BroadCastsBean> broadCastsBeen = new ArrayList<>();
    private RecyclerView recyclerView;
    private RelativeLayout relat;
    private FinishBroadCastAdapter finishBroadCastAdapter;
    /**
     * Assigned only in hintKbOne, which popu calls before it installs the dismiss and send
     * handlers that use it.
     */
    private InputMethodManager imm;
    private SwipeRefreshLayout refreshLayout;
    private DataLoadingLayout mLoadingLayout;
    /**
     * Built with 1000 and 1000, and its WaitLoad callback is what calls getBroadCast on online
     * start-up and on retry.
     */
    private CountDown countDown;
    private View errorView;
    private Observable<FinishBroadCastData> broadCastRequest;
    /**
     * Kept so setView can unregister the previous listener before adding a new one; without it,
     * each opened popup would add another listener to relat.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's layout_ attributes are not applied. The
        // view is kept because onActivityCreated, popu and the keyboard calls use it and its
        // window token.
        view = inflater.inflate(R.layout.finishbroadcast, null);
        // Gives the spacer full width and the height StatusBarHeight reports for this activity,
        // using RelativeLayout params.
        mStateBarFixer = view.findViewById(R.id.status_bar_fix);
        //状态栏间距处理
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(getActivity())));
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.finbrocat_racycler);
        relat = (RelativeLayout) view.findViewById(R.id.relat);
        // Turning change animations off lets notifyItemChanged, after a like or a comment, redraw
        // the row in place without the default cross-fade.
        SimpleItemAnimator anim = (SimpleItemAnimator) recyclerView.getItemAnimator();
        anim.setSupportsChangeAnimations(false);
        errorView = view.findViewById(R.id.error);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        //为swipeRefreshLayout设置加载圈颜色
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.zhuti2));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 2000 ms, then starts getBroadCast and stops the spinner at once,
                // so the spinner is gone before the request answers. The Handler binds to the main
                // looper because onRefresh runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //这里写刷新事件，然后通过setRefreshing设置是否显示刷新动画
                        getBroadCast();
                        refreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        mLoadingLayout = (DataLoadingLayout) view.findViewById(R.id.loading_layout);
        // Online, the loading layout wraps refreshLayout and shows its loading state, but the
        // request starts from the CountDown callback, not here. Offline, the response last saved
        // by getBroadCast is read back under the key FinishBroadCastData.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            mLoadingLayout.setDataView(refreshLayout);
            mLoadingLayout.loading();
            countDown = new CountDown(1000, 1000);
            countDown.start();
            countDown.SetCountDown(new CountDown.WaitLoad() {
                @Override
                public void setOnClikLinter() {
                    getBroadCast();
                }
            });
        } else {
            mLoadingLayout.setVisibility(View.GONE);
            MelmeZoApp.getToast();
            // A cached object with an empty list shows nothing and never sets an adapter. No
            // cached object at all hides both the loading layout and the list.
            FinishBroadCastData finishBroadCastData = PreferencesManager.getObject("FinishBroadCastData", FinishBroadCastData.class);
            if (finishBroadCastData != null) {
                if (finishBroadCastData.getData().getBroadCasts().size() > 0) {
                    broadCastsBeen.addAll(finishBroadCastData.getData().getBroadCasts());
                    setAdapter();
                }
            } else {
                mLoadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
        // A retry, offline or after a failed load, repeats the online start-up, or shows the toast
        // again if the network is still down.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    mLoadingLayout.setDataView(refreshLayout);
                    errorView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    mLoadingLayout.loading();
                    countDown = new CountDown(1000, 1000);
                    countDown.start();
                    countDown.SetCountDown(new CountDown.WaitLoad() {
                        @Override
                        public void setOnClikLinter() {
                            getBroadCast();
                        }
                    });
                } else {
                    MelmeZoApp.getToast();
                    mLoadingLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Logged-in users ask for page 1 with 100 items and their UserId. Guests ask for page 1 with
     * 10 items and no id. The last argument is null in both cases.
     */
    public void getBroadCast() {
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
            broadCastRequest = RetrofitHelper.getAppService().getBroadCast(1, 100, PreferencesManager.getString("UserId"), null);
        } else {
            broadCastRequest = RetrofitHelper.getAppService().getBroadCast(1, 10, null,null);
        }
        // Work runs on the io scheduler and results arrive on the main thread, so the callbacks
        // below can touch views directly.
        broadCastRequest
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FinishBroadCastData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including a network error, switches the loading layout to
                        // its error text, which asks the user to tap to reload: the tap reaches
                        // the error view under it, which a retry has hidden.
                        errorView.setVisibility(View.VISIBLE);
                        mLoadingLayout.loadError("数据加载失败,\n点击屏幕 重新加载");
                    }

                    @Override
                    public void onNext(FinishBroadCastData finishBroadCastData) {
                        // Only code 200 ends the loading state. Any other code leaves the loading
                        // layout as it was. A 200 with an empty list keeps the old rows and the
                        // old cache.
                        if (finishBroadCastData.getCode() == 200) {
                            mLoadingLayout.loadSuccess();
                            if (finishBroadCastData.getData().getBroadCasts().size() > 0) {
                                // clear empties the list the current adapter holds, then the field
                                // is pointed at the server's list. setAdapter then builds a new
                                // adapter over it.
                                broadCastsBeen.clear();
                                broadCastsBeen = finishBroadCastData.getData().getBroadCasts();
                                // The whole response is cached, which is what the offline branch
                                // of onActivityCreated reads back.
                                PreferencesManager.putObject("FinishBroadCastData", finishBroadCastData);
                                setAdapter();
                            }

                        }
                    }
                });
    }

    /**
     * Builds a new adapter and layout manager on every call, so it must run after broadCastsBeen
     * holds the rows. Each callback reads the field at click time, so positions refer to whichever
     * list it holds then.
     */
    private void setAdapter() {
        finishBroadCastAdapter = new FinishBroadCastAdapter(broadCastsBeen, getActivity());
        recyclerView.setAdapter(finishBroadCastAdapter);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(fullyLinearLayoutManager);

        // The comment button needs a stored UserId. With one, the popup gets the broadcast id for
        // the request and the position for updating the row.
        finishBroadCastAdapter.SetInput_Box(new FinishBroadCastAdapter.Input_Box() {
            @Override
            public void setOnClickListener(int pos) {
                if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                    popu(broadCastsBeen.get(pos).getId(),pos);
                } else {
                    MelmeZoApp.getCustomToast("请您先登录");
                }
            }
        });

        finishBroadCastAdapter.SetPostLike(new FinishBroadCastAdapter.PostLike() {
            @Override
            public void setOnClickListener(int position, boolean iflike) {
                // iflike is the state before the click. A guest gets the login message and the flag
                // stays. The local flag is flipped before the server answers; status 1 asks to like
                // and 0 to unlike, and postLike gets the old state to decide how to update the
                // likes list.
                if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                    MelmeZoApp.getCustomToast("请您先登录");
                    return;
                }
                if (iflike) {
                    broadCastsBeen.get(position).setIflike(false);
                    postLike(broadCastsBeen.get(position).getId(), position, 0,iflike);
                } else {
                    broadCastsBeen.get(position).setIflike(true);
                    postLike(broadCastsBeen.get(position).getId(), position, 1,iflike);
                }
            }
        });

        // Asks for up to 100 comments of this broadcast and replaces the row's review list with
        // them.
        finishBroadCastAdapter.SetAllComent(new FinishBroadCastAdapter.AllComent() {
            @Override
            public void setOnClickListener(int pos) {
                allComment(broadCastsBeen.get(pos).getId(),pos);
            }
        });
        //点击查看大图
        finishBroadCastAdapter.SetCheckImage(new FinishBroadCastAdapter.CheckImage() {
            // Each media path is prefixed with the BASEURL preference, giving one full URL per
            // media entry. The list goes to the viewer through preferences under SetCheckImage,
            // not through the intent, and the extra i carries the tapped image's position.
            @Override
            public void setOnClickListener(int pos, int position) {
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < broadCastsBeen.get(pos).getMedias().size(); i++) {
                    strings.add(PreferencesManager.getString("BASEURL")+broadCastsBeen.get(pos).getMedias().get(i).getMediaPath());
                }
                PreferencesManager.putObject("SetCheckImage", strings);
                Intent intent = new Intent(getActivity(), BroCatImageActivity.class);
                intent.putExtra("i", position);
                startActivity(intent);
            }
        });

        // Opens Finish_DyActivity for the row's author, passing user_id from the row and the
        // finishbc marker extra.
        finishBroadCastAdapter.SetFinishDetails(new FinishBroadCastAdapter.FinishDetails() {
            @Override
            public void setOnClickListener(int pos) {
                Intent intent = new Intent(getActivity(), Finish_DyActivity.class);
                intent.putExtra("finishbc", "finishbc");
                intent.putExtra("user_id", broadCastsBeen.get(pos).getUserId());
                startActivity(intent);
            }
        });

        // Builds the same URL list as the image-grid handler but sends no index extra, so the
        // viewer gets only the list.
        finishBroadCastAdapter.SetOneCustomImageView(new FinishBroadCastAdapter.OneCustomImageView() {
            @Override
            public void setOnClickListener(int pos) {
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < broadCastsBeen.get(pos).getMedias().size(); i++) {
                    strings.add(PreferencesManager.getString("BASEURL")+broadCastsBeen.get(pos).getMedias().get(i).getMediaPath());
                }
                PreferencesManager.putObject("SetCheckImage", strings);
                Intent intent = new Intent(getActivity(), BroCatImageActivity.class);
                startActivity(intent);
            }
        });

        // The video path is passed on exactly as the adapter gives it, and position is unused.
        finishBroadCastAdapter.SetPlayVideo(new FinishBroadCastAdapter.PlayVideo() {
            @Override
            public void setOnClickListener(int position, String videoPath) {
                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                intent.putExtra("video", videoPath);
                startActivity(intent);
            }

        });

    }

    /**
     * On code 200 the row is updated locally instead of refetched. A new review with the text and
     * the newName preference goes in at index 0, and the count rises by one, for example from 4 to
     * 5. Errors are only logged and leave the row as it was.
     */
    public void postComment(int broad_id,final String content,final int position) {
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
            RetrofitHelper.getAppService().postComment(PreferencesManager.getString("UserId"), broad_id,
                    content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NoteAuth_Code>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.a(e);
                        }

                        @Override
                        public void onNext(NoteAuth_Code noteAuth_code) {
                            if (noteAuth_code.code == 200) {
                                MelmeZoApp.getCustomToast("评论成功");
                                FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean reviewsBean=new FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean();
                                reviewsBean.setContent(content);
                                reviewsBean.setUserName( PreferencesManager.getString("newName"));
                                broadCastsBeen.get(position).setReviewCount(broadCastsBeen.get(position).getReviewCount() + 1);
                                broadCastsBeen.get(position).getReviews().add(0,reviewsBean);
                                finishBroadCastAdapter.notifyItemChanged(position);
                            }
                        }
                    });
        } else {
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }

    /**
     * The caller has already flipped the local flag, and iflike is the state before the click. The
     * likes list changes only after a 200 answer. A non-200 answer or an error sets the flag back
     * to iflike and redraws the row, so a row stays flipped only on success.
     */
    public void postLike(int broad_id, final int position, final int status,final boolean iflike) {
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
            // The id is read once here, so the callback compares against the id in use when the
            // request was sent.
            final String user_id = PreferencesManager.getString("UserId");
            RetrofitHelper.getAppService().postLike(PreferencesManager.getString("UserId"), broad_id, status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NoteAuth_Code>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.a(e);
                            broadCastsBeen.get(position).setIflike(iflike);
                            finishBroadCastAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onNext(NoteAuth_Code noteAuth_code) {
                            if (noteAuth_code.code == 200) {
                                // When the post was liked, entries whose userId equals UserId
                                // parsed as an int are removed. Otherwise a new entry with that id
                                // and newName is appended.
                                if (iflike){
                                    List<FinishBroadCastData.DataBean.BroadCastsBean.LikesBean> likes = broadCastsBeen.get(position).getLikes();
                                    int uid = Integer.parseInt(user_id);
                                    for (int i = 0; i < likes.size(); i++) {
                                        if (likes.get(i).getUserId() == uid) {
                                            likes.remove(i);
                                        }
                                    }
                                }else {
                                    FinishBroadCastData.DataBean.BroadCastsBean.LikesBean likesBean = new FinishBroadCastData.DataBean.BroadCastsBean.LikesBean();
                                    if (EmptyUtils.isNotEmpty(user_id)) {
                                        int i = Integer.parseInt(user_id);
                                        likesBean.setUserId(i);
                                        likesBean.setUserName(PreferencesManager.getString("newName"));
                                        broadCastsBeen.get(position).getLikes().add(likesBean);
                                    }
                                }
                                finishBroadCastAdapter.notifyItemChanged(position);
                            } else {
                                broadCastsBeen.get(position).setIflike(iflike);
                                finishBroadCastAdapter.notifyItemChanged(position);
                            }
                        }
                    });
        } else {
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }

    /**
     * Needs no login. On code 200 the row's existing review list object is cleared, refilled with
     * only name and content, and set back on the row. If the server returns 7 comments, the row
     * ends with those 7 in server order. Errors are only logged.
     */
    public void allComment(int brocast, final int position) {
        RetrofitHelper.getAppService().postAllComment(1, 100, brocast)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AllComment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a(e);
                    }

                    @Override
                    public void onNext(AllComment allComment) {
                        if (allComment.getCode() == 200) {
                            List<AllComment.DataBean.ReviewsBean> reviews = allComment.getData().getReviews();
                            List<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean> reviews1 = broadCastsBeen.get(position).getReviews();
                            reviews1.clear();
                            for (int i = 0; i < reviews.size(); i++) {
                                FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean re = new FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean();
                                re.setUserName(reviews.get(i).getUserName());
                                re.setContent(reviews.get(i).getContent());
                                reviews1.add(re);
                            }
                            broadCastsBeen.get(position).setReviews(reviews1);
                            finishBroadCastAdapter.notifyItemChanged(position);
                        }

                    }
                });


    }
    //输入框
    public void popu(final int broadId,final int position) {
        // Builds a focusable, full-width, wrap-height popup holding the comment box, with the tm
        // colour as background.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.inputboxpop, null);
        Button send = (Button) inflate.findViewById(R.id.send);
        final EditTextPreIme editText = (EditTextPreIme) inflate.findViewById(R.id.importcomment);
        mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.tm));
        // The second setSoftInputMode call replaces the first, so the popup ends up with
        // adjust-resize.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        // Must run before the listeners below, because it assigns the imm they call.
        hintKbOne();
        // Shown over the fragment's root view, centred horizontally with an x offset of 0 and a y
        // offset of 140.
        mPopWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 140);
        // Every dismissal hides the keyboard, whether it comes from send, the back key or the
        // layout listener.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a comment of only spaces counts as empty and gets the
                // empty-content message.
                String s = editText.getText().toString().trim();
                if (EmptyUtils.isNotEmpty(s)) {
                    postComment(broadId,s,position);
                    mPopWindow.dismiss();
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } else {
                    MelmeZoApp.getCustomToast("评论内容不能为空");
                }
            }
        });
        // The EditTextPreIme back-key callback closes the popup before the keyboard's own handling
        // can leave it open.
        editText.setKeyBack(new EditTextPreIme.KeyBack() {
            @Override
            public void OnClickListener() {
                if (mPopWindow!=null){
                    mPopWindow.dismiss();
                }
            }
        });
        // Installed after the popup is shown, so that closing the keyboard also closes the popup.
        setView();
    }

    //输入法状态
    private void hintKbOne() {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    //键盘收起时关闭输入弹窗
    public void setView() {
        if (layoutListener != null) {
            relat.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                relat.getWindowVisibleDisplayFrame(r);
                //获取屏幕高度
                int screenHeight = getScreenHeight();
                //屏幕高度和可见区域底部的差值
                int heightDiffer = screenHeight - r.bottom;
                if (heightDiffer < 100 && null != mPopWindow) {
                    mPopWindow.dismiss();
                }
            }
        };
        relat.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    //获取屏幕高度
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
