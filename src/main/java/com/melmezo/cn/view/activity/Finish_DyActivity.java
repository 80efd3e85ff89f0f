/*
 * Shows one homeowner's renovation page: profile header, a list of progress items the owner can
 * accept or reject, a horizontal schedule strip and a feed of broadcast posts. The "finishbc"
 * intent extra picks whose page it is: "finishbc" means the user passed as user_id, while
 * "finishDy" means the logged-in user whose id is stored under "UserId" in PreferencesManager.
 * init decides which requests to fire, and each Retrofit call runs on the io scheduler and
 * delivers on the main thread. The response handlers fill adapters and wire click callbacks that
 * lead to comment, like, accept and reject requests. Feed callbacks read and edit the shared
 * broadCasts list by row position, and progress callbacks use planimgs the same way.
 */
package com.melmezo.cn.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.FinishDyAdapter;
import com.melmezo.cn.adapter.FinishDyRecyAdapter;
import com.melmezo.cn.adapter.FinishScheduleAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.AllComment;
import com.melmezo.cn.models.FinishBroadCastData;
import com.melmezo.cn.models.FinishDy;
import com.melmezo.cn.models.FinishScheduleData;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.NoteAuth_Code2;
import com.melmezo.cn.models.UserM;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.EditTextPreIme;
import com.melmezo.cn.widget.FullScrollview;
import com.melmezo.cn.widget.FullyLinearLayoutManager;
import com.melmezo.cn.widget.MeasureListView;
import com.melmezo.cn.widget.im.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every network callback below touches views found in init, so init must run before any request is
 * sent.
 */
public class Finish_DyActivity extends BaseActivity {
    /**
     * Dims or restores the window background while the reject dialog is open.
     */
    private Screen_Adjust screen_adjust = new Screen_Adjust(this);
    private FinishDyAdapter finishDyAdapter;
    private RelativeLayout rl;
    private FullScrollview fd_scroll;
    private String finishbc, address;
    private CircleImageView finish_dy_head;
    private TextView finish_dy_name, finish_dy_address, finish_dy_address2;
    private MeasureListView measureListView;
    private View view;
    /**
     * user_id is the owner id from the intent, defaulting to 0. pos holds the last progress row
     * the user opened.
     */
    private int user_id, pos;
    private List<FinishDy.DataBean> planimgs;
    /**
     * Static, so this comment popup outlives the instance that made it; onDestroy clears it only
     * when it belongs to this activity.
     */
    public static PopupWindow mPopWindow1;
    private PopupWindow mPopWindow;
    private RecyclerView finish_dy_recycler;
    private RecyclerView finish_schedule;
    private FinishDyRecyAdapter recyAdapter;
    /**
     * Holds the feed rows from the latest successful feed response; every feed callback,
     * allComment and postLike index into it by adapter position.
     */
    private List<FinishBroadCastData.DataBean.BroadCastsBean> broadCasts;
    /**
     * Kept as fields, so on a later call a branch that assigns nothing leaves the previous request
     * in place.
     */
    private Observable<UserM>userMRequest;
    private Observable<FinishBroadCastData>userId2;
    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.finish_dynamic);
        // Registers this screen in the app-wide activity list kept by MelmeZoApp.
        MelmeZoApp.getInstance().addActivity(this);
        // Sets the placeholder view's height to the status bar height, so the layout below starts
        // under the status bar.
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    /**
     * Fetches page 1 of the feed with page size 10. The server gets the viewer id, or null for a
     * guest, and the owner id whose posts are listed.
     */
    public void getBroadCast() {
        // In "finishbc" mode the owner is user_id and the viewer may be a guest.
        if (finishbc.equals("finishbc")) {
            if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                userId2 = RetrofitHelper.getAppService().getBroadCast(1, 10, PreferencesManager.getString("UserId"), user_id+"");
            } else {
                userId2 = RetrofitHelper.getAppService().getBroadCast(1, 10, null, user_id + "");
            }
        } else if (finishbc.equals("finishDy")) {
            if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                userId2 = RetrofitHelper.getAppService().getBroadCast(1, 10, PreferencesManager.getString("UserId"), PreferencesManager.getString("UserId"));
            }
        }
            // Stops here when no request was ever built, for example when a guest opens "finishDy"
            // mode first.
            if (userId2 == null) return;
            userId2.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FinishBroadCastData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.a(e);
                        }

                        @Override
                        public void onNext(FinishBroadCastData finishBroadCastData) {
                            // A response with code 200 and at least one post rebuilds the adapter
                            // and every callback. Any other code, or an empty list, changes
                            // nothing on screen.
                            if (finishBroadCastData.getCode() == 200) {
                                if (finishBroadCastData.getData().getBroadCasts().size() > 0) {
                                    fd_scroll.setVisibility(View.VISIBLE);
                                    broadCasts = finishBroadCastData.getData().getBroadCasts();
                                    // The adapter is given the same list object that broadCasts
                                    // refers to, so edits made through broadCasts show on its next
                                    // redraw.
                                    recyAdapter = new FinishDyRecyAdapter(broadCasts, Finish_DyActivity.this);
                                    finish_dy_recycler.setAdapter(recyAdapter);
                                    finish_dy_recycler.setLayoutManager(new FullyLinearLayoutManager(Finish_DyActivity.this));
                                    // The comment box only opens for a logged-in user; it receives
                                    // the post id and the row so postComment can update that row.
                                    recyAdapter.SetInput_Box(new FinishDyRecyAdapter.Input_Box() {
                                        @Override
                                        public void setOnClickListener(int position) {
                                            if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                                                popu(broadCasts.get(position).getId(), position);
                                            } else {
                                                MelmeZoApp.getCustomToast("请您先登录");
                                            }
                                        }
                                    });
                                    recyAdapter.SetPostLike(new FinishDyRecyAdapter.PostLike() {
                                        @Override
                                        public void setOnClickListener(int position, boolean iflike) {
                                            // iflike is the state before the click, so true means
                                            // this click removes the like. A guest gets the login
                                            // message and nothing changes. The local list is
                                            // changed first and the request follows. postLike then
                                            // hands the list to the adapter on success.
                                            if (EmptyUtils.isEmpty(PreferencesManager.getString("UserId"))) {
                                                MelmeZoApp.getCustomToast("请您先登录");
                                                return;
                                            }
                                            // Example: user 9 taps a liked row whose likes are [5,
                                            // 9]. The row is marked unliked, the loop drops user
                                            // 9's entry, leaving [5], and postLike is sent with
                                            // tag 0.
                                            if (iflike) {
                                                broadCasts.get(position).setIflike(false);
                                                List<FinishBroadCastData.DataBean.BroadCastsBean.LikesBean> likes = broadCasts.get(position).getLikes();
                                                int currentUserId = Integer.parseInt(PreferencesManager.getString("UserId"));
                                                // Finds the viewer's entries by comparing numeric
                                                // user ids with the parsed stored UserId.
                                                for (int i = 0; i < likes.size(); i++) {
                                                    if (likes.get(i).getUserId() == currentUserId) {
                                                        likes.remove(i);
                                                    }
                                                }
                                                broadCasts.get(position).setLikes(likes);
                                                postLike(broadCasts.get(position).getId(), position, 0);//取消点赞
                                            } else {
                                                // A like adds a LikesBean built from the stored
                                                // UserId and the display name saved under "newName",
                                                // so the name shows before the server answers.
                                                broadCasts.get(position).setIflike(true);
                                                FinishBroadCastData.DataBean.BroadCastsBean.LikesBean likesBean = new FinishBroadCastData.DataBean.BroadCastsBean.LikesBean();
                                                likesBean.setUserId(Integer.parseInt(PreferencesManager.getString("UserId")));
                                                likesBean.setUserName(PreferencesManager.getString("newName"));
                                                broadCasts.get(position).getLikes().add(likesBean);
                                                postLike(broadCasts.get(position).getId(), position, 1);//点赞
                                            }
                                        }
                                    });
                                    // Opens the gallery at the tapped picture. The tag value is
                                    // passed as extra "i".
                                    recyAdapter.SetCheckImage(new FinishDyRecyAdapter.CheckImage() {
                                        @Override
                                        public void setOnClickListener(int pos, int tag) {
                                            // Turns each media path into a full address by putting
                                            // the stored "BASEURL" in front of it. For example,
                                            // with three media on the row, three addresses are
                                            // built in order.
                                            List<String> stringList = new ArrayList<>();
                                            for (int i = 0; i < broadCasts.get(pos).getMedias().size(); i++) {
                                                stringList.add(PreferencesManager.getString("BASEURL") + broadCasts.get(pos).getMedias().get(i).getMediaPath());
                                            }
                                            // Hands the address list to BroCatImageActivity
                                            // through PreferencesManager under "SetCheckImage"
                                            // instead of the intent.
                                            PreferencesManager.putObject("SetCheckImage", stringList);
                                            Intent intent = new Intent(Finish_DyActivity.this, BroCatImageActivity.class);
                                            intent.putExtra("i", tag);
                                            startActivity(intent);
                                        }
                                    });
                                    //单张图片放大效果
                                    recyAdapter.SetOneCustomImageView(new FinishDyRecyAdapter.OneCustomImageView() {
                                        @Override
                                        public void setOnClickListener(int pos) {
                                            // A single picture uses the same address list and
                                            // store, but sends no "i" extra to the gallery.
                                            List<String> stringList = new ArrayList<>();
                                            for (int i = 0; i < broadCasts.get(pos).getMedias().size(); i++) {
                                                stringList.add(PreferencesManager.getString("BASEURL") + broadCasts.get(pos).getMedias().get(i).getMediaPath());
                                            }
                                            PreferencesManager.putObject("SetCheckImage", stringList);
                                            Intent intent = new Intent(Finish_DyActivity.this, BroCatImageActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    // Passes the video string from the adapter as extra "video" to
                                    // PlayVideoActivity unchanged.
                                    recyAdapter.SetPlayVideo(new FinishDyRecyAdapter.PlayVideo() {
                                        @Override
                                        public void setOnClickListener(int pos, String video) {
                                            Intent intent = new Intent(Finish_DyActivity.this, PlayVideoActivity.class);
                                            intent.putExtra("video", video);
                                            startActivity(intent);
                                        }
                                    });
                                    // Expanding comments reloads every comment of that post from
                                    // the server through allComment.
                                    recyAdapter.SetAllComent(new FinishDyRecyAdapter.AllComent() {
                                        @Override
                                        public void setOnClickListener(int pos) {
                                            allComment(broadCasts.get(pos).getId(), pos);
                                        }
                                    });

                                }
                            }
                        }
                    });
    }

    /**
     * Asks for page 1 with page size 100 of the comments on post id. On code 200 it replaces the
     * comments of row pos and redraws only that row.
     */
    public void allComment(int id, final int pos) {
        RetrofitHelper.getAppService().postAllComment(1, 100, id)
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
                        // Error responses and non-200 codes leave the row's comments as they were;
                        // errors are only logged.
                        if (allComment.getCode() == 200) {
                            List<AllComment.DataBean.ReviewsBean> reviews = allComment.getData().getReviews();
                            List<FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean> reviews1 = broadCasts.get(pos).getReviews();
                            // Clears and refills the row's existing list in place, copying only
                            // the user name and the content of each comment.
                            reviews1.clear();
                            for (int i = 0; i < reviews.size(); i++) {
                                FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean reviewsBean = new FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean();
                                reviewsBean.setUserName(reviews.get(i).getUserName());
                                reviewsBean.setContent(reviews.get(i).getContent());
                                reviews1.add(reviewsBean);
                            }
                            broadCasts.get(pos).setReviews(reviews1);
                            // Redraws only the changed row. Change animations are turned off in
                            // init, so the redraw does not flash.
                            recyAdapter.notifyItemChanged(pos);
                        }
                    }
                });
    }

    /**
     * Sends a like (tag 1) or unlike (tag 0). When no user is logged in, nothing is sent and only
     * a login toast is shown. On success the whole broadCasts list is pushed to the adapter for
     * row pos; otherwise the like flag goes back to what it was.
     */
    public void postLike(int bro_id, final int pos, final int tag) {
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
            RetrofitHelper.getAppService().postLike(PreferencesManager.getString("UserId"), bro_id, tag)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<NoteAuth_Code>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.a(e);
                            // On a failed call the flag is set to the opposite of what was
                            // requested. Example: a like (tag 1) that fails sets iflike back to
                            // false.
                            broadCasts.get(pos).setIflike(tag == 0);
                        }

                        @Override
                        public void onNext(NoteAuth_Code noteAuth_code) {
                            if (noteAuth_code.code == 200) {
                                // The adapter is given the whole list and the row index; how it
                                // redraws is left to the adapter.
                                recyAdapter.setDataBeanList2(broadCasts, pos);
                            } else {
                                broadCasts.get(pos).setIflike(tag == 0);
                            }
                        }
                    });
        } else {
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }

    //输入框弹窗
    public void popu(final int broadcastid, final int pos) {
        // Builds the comment input popup. Its views are captured by the click handlers below, so
        // each call gets its own inflated layout.
        final View inflate = LayoutInflater.from(this).inflate(R.layout.inputboxpop, null);
        Button send = (Button) inflate.findViewById(R.id.send);
        final EditTextPreIme importcomment = (EditTextPreIme) inflate.findViewById(R.id.importcomment);
        // Full width, content height, focusable, so the text box can take key input.
        mPopWindow1 = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT, true);
        // Sets a background drawable from a color resource on the popup window.
        mPopWindow1.setBackgroundDrawable(getResources().getDrawable(R.color.tm));
        //打开键盘
        mPopWindow1.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The later setSoftInputMode value, ADJUST_RESIZE, is the one kept, so the popup window
        // resizes when the keyboard opens.
        mPopWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow1.setFocusable(true);
        mPopWindow1.setOutsideTouchable(false);
        // Opens the keyboard and also sets imm, which the send handler below uses to hide the
        // keyboard again.
        hintKbOne();
        View inflate1 = LayoutInflater.from(this).inflate(R.layout.finish_dynamic, null);
        // Horizontally centered and shifted 140 pixels down from the anchor position.
        mPopWindow1.showAtLocation(inflate1, Gravity.CENTER_HORIZONTAL, 0, 140);
        // Send needs non-empty trimmed text and a logged-in user. On success it posts the comment,
        // closes the popup and hides the keyboard; otherwise it only shows a toast.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = importcomment.getText().toString().trim();
                if (EmptyUtils.isNotEmpty(comment)) {
                    if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
                        postComment(broadcastid, comment, pos);
                        mPopWindow1.dismiss();
                        // Hides the keyboard using the popup content's window token.
                        imm.hideSoftInputFromWindow(inflate.getWindowToken(), 0);
                    } else {
                        MelmeZoApp.getCustomToast("请您先登录");
                    }
                } else {
                    MelmeZoApp.getCustomToast("评论内容不能为空");
                }
            }
        });
        // Dismisses the popup when the EditTextPreIme key-back callback fires.
        importcomment.setKeyBack(new EditTextPreIme.KeyBack() {
            @Override
            public void OnClickListener() {
                mPopWindow1.dismiss();
            }
        });
        // Installs the keyboard watcher that closes this popup once the keyboard is gone; setView
        // installs it only once per activity.
        setView();
    }

    //发状评论内容
    public void postComment(int re_id, final String comment, final int pos) {
        // Posts the stored UserId, the post id and the comment text. Nothing on screen changes
        // until the server returns code 200.
        RetrofitHelper.getAppService().postComment(PreferencesManager.getString("UserId"), re_id, comment)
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
                        // Errors are only logged and a non-200 code is silent, so the user gets no
                        // message when a comment fails.
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("评论成功");
                            FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean reviewsBean = new FinishBroadCastData.DataBean.BroadCastsBean.ReviewsBean();
                            reviewsBean.setContent(comment);
                            reviewsBean.setUserName(PreferencesManager.getString("newName"));
                            // Builds a local comment from the sent text and the "newName" display
                            // name, then hands it to the adapter for row pos instead of reloading
                            // all comments.
                            recyAdapter.setDataBeanList(reviewsBean, pos);
                        }
                    }
                });
    }

    /*** 切换软键盘显示状态 */
    private void hintKbOne() {
        // Stores the InputMethodManager in the imm field for later use by popu's send handler.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard only while the input method manager reports itself active; toggling
        // shows it when hidden and hides it when shown.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private LinearLayout relat;
    /**
     * Guards setView, since each popup opening calls it and each call would otherwise add another
     * listener.
     */
    private boolean keyboardListenerAdded;

    /**
     * Watches the layout of relat to spot the keyboard closing and dismiss the comment popup. The
     * listener stays registered for the life of the view tree.
     */
    public void setView() {
        if (keyboardListenerAdded) return;
        keyboardListenerAdded = true;
        // Runs on every layout change in the window, including ones not caused by the keyboard.
        relat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            //当这个窗口中视图树种的布局，焦点，滚动等发生变化的时候调用的回调
            public void onGlobalLayout() {
                // Compares the full screen height with the bottom of the visible frame. Example:
                // screen 1920, visible bottom 1920 gives 0, below 100, so the popup closes. With a
                // keyboard open the bottom might be 1100, giving 820, so the popup stays.
                Rect rect = new Rect();
                //                获取窗口的可视区域的大小
                relat.getWindowVisibleDisplayFrame(rect);
                //App屏幕的高度-view可视化的高度  得到键盘的高度
                if (getScreenHeight() - rect.bottom < 100) {
                    // The static popup may already be null after onDestroy or before any comment
                    // box was opened.
                    if (mPopWindow1 != null) {
                        mPopWindow1.dismiss();
                    }
                }
            }
        });
    }

    //        底部的虚拟键盘可能影响解决，所以在获取一下手机屏幕的高度
    @SuppressWarnings("deprecation")
    public int getScreenHeight() {
        // Reads heightPixels from the default display's metrics.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // This value is compared with the visible frame bottom in setView.
        return outMetrics.heightPixels;
    }

    /**
     * Set by hintKbOne; null until the first comment popup opens.
     */
    private InputMethodManager imm;

    /**
     * Reads the mode and owner id, finds the views, then either loads the page or shows the
     * network error view.
     */
    public void init() {
        finishbc = getIntent().getStringExtra("finishbc");//判断进入 是点击主页的首页还是进入个人动态
        user_id = getIntent().getIntExtra("user_id", 0);//获取进入时传入的用户id
        // relat is the view setView listens on, so it must be found before any comment popup
        // opens.
        relat = (LinearLayout) findViewById(R.id.relat);
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl = (RelativeLayout) findViewById(R.id.rl);
        fd_scroll = (FullScrollview) findViewById(R.id.fd_scroll);
        finish_dy_head = (CircleImageView) findViewById(R.id.finish_dy_head);
        finish_dy_name = (TextView) findViewById(R.id.finish_dy_name);
        finish_dy_address = (TextView) findViewById(R.id.finish_dy_address);
        finish_dy_address2 = (TextView) findViewById(R.id.finish_dy_address2);
        //获取到已验收类表
        measureListView = (MeasureListView) findViewById(R.id.finish_dy_MeasureListView);
        finish_dy_recycler = (RecyclerView) findViewById(R.id.finish_dy_recycler);
        //防止item更新时，状态错乱和notifyItemChanged时会闪烁
        ((SimpleItemAnimator) finish_dy_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        finish_schedule = (RecyclerView) findViewById(R.id.finish_schedule);
        //网络错误view
        view = findViewById(R.id.error);
        //使详情界面滑动到顶部
        fd_scroll.scrollTo(0, 0);
        // With a network connection it shows the content, hides the error view and starts the
        // profile, progress and feed requests in parallel; their responses may arrive in any
        // order.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            fd_scroll.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            getUserM();
            getFinishDy();
            getBroadCast();
            // The schedule strip uses user_id in "finishbc" mode and the logged-in id in
            // "finishDy" mode. A guest in "finishDy" mode gets no strip.
            if (finishbc.equals("finishbc")) {
                getScheduleType(user_id);
            } else if (finishbc.equals("finishDy")) {
                String userId = PreferencesManager.getString("UserId");
                if (EmptyUtils.isNotEmpty(userId)) {
                    // This local user_id hides the field of the same name inside this block only.
                    int user_id = Integer.parseInt(userId);
                    getScheduleType(user_id);
                }
            }
        } else {
            MelmeZoApp.getToast();
            fd_scroll.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
        //网络错误重试
        view.findViewById(R.id.networkerrorbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the profile, progress list and feed, but does not request the
                // schedule strip.
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    fd_scroll.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    getUserM();
                    getFinishDy();
                    getBroadCast();
                } else {
                    MelmeZoApp.getToast();
                    fd_scroll.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //获取业主信息
    public void getUserM() {
        // Chooses whose profile to load: user_id in "finishbc" mode, the stored UserId in
        // "finishDy" mode.
        if (EmptyUtils.isNotEmpty(finishbc)) {
            if (finishbc.equals("finishbc")) {
                userMRequest = RetrofitHelper.getAppService().getUserM(user_id + "");
            } else if (finishbc.equals("finishDy")) {
                String user_id = PreferencesManager.getString("UserId");
                userMRequest = RetrofitHelper.getAppService().getUserM(user_id);
            }
        }
        // Runs the request chosen above, or the one kept from an earlier call when neither branch
        // matched.
        userMRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserM>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a(e.toString());
                    }

                    @Override
                    public void onNext(UserM userM) {
                        // On code 200 it fills the header; other codes leave it unchanged and
                        // errors are only logged.
                        if (userM.getCode() == 200) {
                            Glide.with(MelmeZoApp.getInstance())
                                    .load(PreferencesManager.getString("BASEURL") + userM.getData().getLogoPath()).skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.unuserimage)
                                    .into(finish_dy_head);
                            finish_dy_name.setText(userM.getData().getNickname());
                            finish_dy_address.setText(userM.getData().getHomeAddress());
                            // The home address is kept for the progress detail screen, which reads
                            // it when a row is tapped; it stays null until this response arrives.
                            address = userM.getData().getHomeAddress();
                            // Builds the second address line from province, area and building
                            // type. Example: area 120 gives "<province> · 120 ㎡· <type>".
                            finish_dy_address2.setText(userM.getData().getProvince() + " · " + userM.getData()
                                    .getBuildingArea() + " ㎡· " + userM.getData().getBuildingType());
                        }
                    }
                });
    }

    /**
     * The accept/reject area rl is visible only when logged in and in "finishDy" mode. The list
     * request asks for the owner shown: user_id in "finishbc" mode, the stored UserId otherwise.
     */
    public void getFinishDy() {
        // Decides visibility of the rl area before the request is sent.
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("UserId"))) {
            if (EmptyUtils.isNotEmpty(finishbc)) {
                if (finishbc.equals("finishbc")) { //点击首页进入
                    rl.setVisibility(View.GONE);
                } else if (finishbc.equals("finishDy")) {
                    rl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            rl.setVisibility(View.GONE);
        }
        // In any mode other than "finishbc" the stored UserId is the owner.
        RetrofitHelper.getAppService().getFinishDy(finishbc.equals("finishbc") ? user_id + "" : PreferencesManager.getString("UserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FinishDy>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a("Cwm", e);
                    }

                    @Override
                    public void onNext(final FinishDy finishDy) {
                        //获取业主动态有多少条数据
                        if (finishDy.getData().size() > 0) {
                            // planimgs and finishDy.getData() refer to the same list, so local
                            // status changes through planimgs are what the adapter shows.
                            planimgs = finishDy.getData();
                            finishDyAdapter = new FinishDyAdapter(Finish_DyActivity.this, finishDy.getData());
                            measureListView.setAdapter(finishDyAdapter);
                            //点击查看已验收装修详情
                            measureListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Remembers the opened row before starting
                                    // CheckOutDetailsActivity with the address, content, id and
                                    // check status of that item.
                                    pos = position;
                                    Intent intent = new Intent(Finish_DyActivity.this, CheckOutDetailsActivity.class);
                                    intent.putExtra("address", address);
                                    intent.putExtra("scheduleContent", finishDy.getData().get(position)
                                            .getScheduleContent());
                                    intent.putExtra("schedule_id", finishDy.getData().get(position)
                                            .getId());
                                    intent.putExtra("ischeck", finishDy.getData().get(position).getIscheck());
                                    startActivity(intent);
                                }
                            });
                            //验收成功
                            finishDyAdapter.setIsCheck(new FinishDyAdapter.IsCheck() {
                                @Override
                                public void setOnClickter(int pos) {
                                    // A status of 1 means already accepted, and only a toast is
                                    // shown. Any other value sends an accept request.
                                    if (finishDy.getData().get(pos).getIscheck() == 1) {
                                        Toast.makeText(MelmeZoApp.getInstance(), "请勿重复验收", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Sends accept (check 1, no remark) and marks the row
                                        // accepted locally at once, without waiting for the server
                                        // reply.
                                        postCheck(planimgs.get(pos).getId(), 1, null);
                                        planimgs.get(pos).setIscheck(1);
                                        finishDyAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            //未通过
                            finishDyAdapter.setUnIsCheck(new FinishDyAdapter.UnIsCheck() {
                                @Override
                                public void setOnClickter(int pos) {
                                    // Reject needs a typed reason, so it opens the reason dialog
                                    // for that row.
                                    checkPop(pos);
                                }
                            });
                        } else {
                            // An empty list hides the whole scroll view. The feed response also
                            // sets this view's visibility, so the last response to arrive decides
                            // what shows.
                            fd_scroll.setVisibility(View.GONE);
                            MelmeZoApp.getCustomToast("您目前没有装修动态");
                        }
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the progress list when the activity comes back to the foreground, for example
        // after CheckOutDetailsActivity closes.
        if (EmptyUtils.isNotEmpty(pos)) getFinishDy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the popup is static, a newer instance may own it; only a popup whose content
        // context is this activity is closed and cleared here.
        if (mPopWindow1 != null && mPopWindow1.getContentView().getContext() == this) {
            if (mPopWindow1.isShowing()) mPopWindow1.dismiss();
            mPopWindow1 = null;
        }
    }

    //弹窗
    public void checkPop(final int pos) {
        // The reason dialog for rejecting a progress item; a fresh layout is inflated on every
        // call.
        View inflate = LayoutInflater.from(this).inflate(R.layout.unfinshdypopuwindow, null);
        View inflate1 = LayoutInflater.from(this).inflate(R.layout.finish_dynamic, null);
        final EditText uniedittext = (EditText) inflate.findViewById(R.id.unfinish_edit);
        TextView uniedittextsubmit = (TextView) inflate.findViewById(R.id.unfinishsubmit);
        // Content-sized and focusable, so the reason field can take typing.
        mPopWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams
                .WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.tm));
        //打开键盘
        mPopWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setFocusable(true);
        // Outside touches close the dialog, and the dismiss listener then restores the background
        // alpha.
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAtLocation(inflate1, Gravity.CENTER, 0, 0);

        // Dims the activity to 60% opacity while the dialog is shown; the dismiss listener sets it
        // back to 1.
        screen_adjust.backgroundAlpha(0.6f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                screen_adjust.backgroundAlpha(1f);
            }
        });
        // Submit needs a non-empty trimmed reason. Otherwise a toast asks for one and the dialog
        // stays open.
        uniedittextsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uniedittext1 = uniedittext.getText().toString().trim();
                // Closes the dialog, sends reject (check 2) with the reason, and marks the row
                // rejected with that reason locally before the server answers.
                if (EmptyUtils.isNotEmpty(uniedittext1)) {
                    mPopWindow.dismiss();
                    postCheck(planimgs.get(pos).getId(), 2, uniedittext1);
                    planimgs.get(pos).setIscheck(2);
                    planimgs.get(pos).setReason(uniedittext1);
                    finishDyAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(Finish_DyActivity.this, "请您填写原因再提交", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //确认验收
    public void postCheck(int schedu_id, int check, String remark) {
        // check is 1 to accept or 2 to reject, and remark carries the rejection reason or null.
        // The reply only produces a toast and never changes the list.
        RetrofitHelper.getAppService().postCheck(schedu_id, check, remark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code2>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a("Cwm", e);
                    }

                    @Override
                    public void onNext(NoteAuth_Code2 noteAuth_code2) {
                        // With code 200 the toast follows data.checkResult: success when true, not
                        // passed when false.
                        if (noteAuth_code2.code == 200) {
                            if (noteAuth_code2.data.checkResult) {
                                Toast.makeText(MelmeZoApp.getInstance(), "验收成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MelmeZoApp.getInstance(), "验收未通过", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any other code shows the server's message text as the toast.
                            Toast.makeText(MelmeZoApp.getInstance(), noteAuth_code2.message, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    //请求装修进度
    public void getScheduleType(final int user_id) {
        // Loads the schedule steps for the given user id into the horizontal strip.
        RetrofitHelper.getAppService().getScheduleType(user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FinishScheduleData>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored without logging, so the strip simply stays empty.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FinishScheduleData finishScheduleData) {
                        if (finishScheduleData.getCode() == 200) {
                            // An empty step list sets no adapter, leaving the strip blank.
                            if (finishScheduleData.getData().size() > 0) {
                                FinishScheduleAdapter finishScheduleAdapter = new FinishScheduleAdapter(finishScheduleData.getData(), Finish_DyActivity.this);
                                finish_schedule.setAdapter(finishScheduleAdapter);
                                // Horizontal, not reversed, so steps run left to right in the
                                // order the server sends them.
                                finish_schedule.setLayoutManager(new LinearLayoutManager(Finish_DyActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            }
                        }
                    }
                });
    }
}
