/*
 * initData picks one of two paths. With an hx_account already stored it shows the history at once;
 * otherwise, if online, postRegisterHx obtains and stores the account first and then shows the
 * history. Both paths end in showHistory, which refills messageInfos, the list the ChatAdapter was
 * given in initView, and then notifies the adapter. sendText appends to the same list and to
 * ChatDao. message tags each new entry with the stored account, which is why nothing is created
 * before an account exists.
 */
package com.melmezo.cn.view.activity.im;

import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.ChatAdapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.dao.ChatDao;
import com.melmezo.cn.models.HuanXinData;
import com.melmezo.cn.models.MessageInfo;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.im.NoScrollViewPager;
import com.melmezo.cn.widget.im.StateButton;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在线客服: registers the user at the chat service once (postRegisterHx; the account and password
 * are kept in the preferences until logout), shows the history ChatDao keeps for that account and
 * keeps and shows each text sent. The chat service itself (delivery, answers, voice and emotions)
 * is not part of this screen.
 */
public class ChitChatActivity extends BaseActivity {
    EasyRecyclerView chatList;
    ImageView emotionVoice;
    EditText editText;
    TextView voiceText;
    ImageView emotionButton;
    ImageView emotionAdd;
    StateButton emotionSend;
    NoScrollViewPager viewpager;
    RelativeLayout emotionLayout;
    RelativeLayout unnetwork;
    private Unbinder bind;
    /**
     * Held so onDestroy can unsubscribe, and a late registration reply does not update this closed
     * screen.
     */
    private Subscription registerSubscription;
    private ChatDao chatDao;
    private final List<MessageInfo> messageInfos = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.chitchat);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registerSubscription != null) {
            registerSubscription.unsubscribe();
        }
        bind.unbind();
    }

    @Override
    protected void initView() {
        // This screen keeps its own ChatDao instance for reading and writing the account's
        // messages.
        chatDao = new ChatDao(this);
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(new ChatAdapter(messageInfos));
        emotionSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    @Override
    protected void initData() {
        boolean online = NetworkUtil.isNetworkAvailable(this);
        // The offline banner reflects the network state at this moment only.
        unnetwork.setVisibility(online ? View.GONE : View.VISIBLE);
        if (!online) {
            MelmeZoApp.getToast();
        }
        // A stored account is enough to show the history, even offline. When offline with no
        // account, nothing is loaded, and sendText refuses until registration succeeds on a later
        // visit.
        if (EmptyUtils.isNotEmpty(PreferencesManager.getString("hx_account"))) {
            showHistory();
        } else if (online) {
            postRegisterHx();
        }
    }

    /**
     * 注册客服账号
     */
    public void postRegisterHx() {
        // The device's ANDROID_ID is sent with the UserId in the registration request.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        registerSubscription = RetrofitHelper.getAppService().postRegisterHx(PreferencesManager.getString("UserId"), deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HuanXinData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(HuanXinData huanXinData) {
                        if (huanXinData.getCode() == 200) {
                            // Storing hx_account before showHistory matters: showHistory reads its
                            // history, and the greeting's account, from this key.
                            PreferencesManager.putString("hx_account", huanXinData.getData().getHx_account());
                            PreferencesManager.putString("password", huanXinData.getData().getPassword());
                            PreferencesManager.putBoolean("isRegisterHx", true);
                            showHistory();
                        } else {
                            // A non-200 reply shows the server message and leaves the account
                            // unset, so the next visit tries to register again.
                            MelmeZoApp.getCustomToast(huanXinData.getMessage());
                        }
                    }
                });
    }

    /**
     * The account's history; on the first visit it starts with the greeting, kept at this time.
     */
    private void showHistory() {
        List<MessageInfo> history = chatDao.select(PreferencesManager.getString("hx_account"));
        // An empty history means a first visit. A TYPE_TIME entry with no content is stored and
        // shown, so the list is never empty and the scroll position below is at least 0.
        if (history.isEmpty()) {
            MessageInfo greeting = message(ChatAdapter.TYPE_TIME, null);
            chatDao.insert(greeting);
            history.add(greeting);
        }
        // The shared list is replaced rather than appended to, so a repeated call does not
        // duplicate entries.
        messageInfos.clear();
        messageInfos.addAll(history);
        chatList.getAdapter().notifyDataSetChanged();
        chatList.scrollToPosition(messageInfos.size() - 1);
    }

    /**
     * Keeps and shows the typed text; empty text is not sent.
     */
    private void sendText() {
        String content = editText.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        // Sending needs a stored account, since message tags each entry with it.
        if (EmptyUtils.isEmpty(PreferencesManager.getString("hx_account"))) {
            MelmeZoApp.getCustomToast("客服未连接");
            return;
        }
        MessageInfo messageInfo = message(ChatAdapter.TYPE_SEND, content);
        chatDao.insert(messageInfo);
        messageInfos.add(messageInfo);
        // Only the new row is announced. With three messages already shown, the new one lands at
        // index 3 and the list scrolls there.
        chatList.getAdapter().notifyItemInserted(messageInfos.size() - 1);
        chatList.scrollToPosition(messageInfos.size() - 1);
        editText.setText("");
    }

    private MessageInfo message(int type, String content) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setType(type);
        messageInfo.setContent(content);
        messageInfo.setSendState(1);
        // The time is stored as the current epoch milliseconds in text form, taken when the
        // message is built.
        messageInfo.setTime(String.valueOf(System.currentTimeMillis()));
        messageInfo.setHx_account(PreferencesManager.getString("hx_account"));
        return messageInfo;
    }
}
