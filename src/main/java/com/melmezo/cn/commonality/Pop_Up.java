/*
 * Shows a centered popup for booking without logging in, collecting a phone number, a name and an
 * SMS code. The send-code button validates the input, asks the server for a code through getData
 * and starts a 60-second TimeCount that locks the button. The booking button turns the saved phone
 * and name plus the typed code into an OrderModels and posts it through postUnLoginOrder.
 * postLoginOrder posts the same JSON form to the logged-in booking endpoint. t1 is the state the
 * two buttons share: it is non-null only after a code request in the current popup that has not
 * failed.
 */
package com.melmezo.cn.commonality;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.melmezo.cn.R;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.OrderModels;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Pop_Up {
    /**
     * Replaced by each reserve call; the booking button dismisses whichever popup is current.
     */
    private PopupWindow mPopWindow;
    private PopupWindow mSucceedPopWindow;
    private View view;
    private Context context;
    private Screen_Adjust screen_adjust;
    private EditText editTextPhone;
    private EditText editTextName;
    private EditText editTextCode;
    private TextView send_code_textview;
    private TextView immediately_textview;
    private String phone;
    private String name;
    /**
     * Countdown for the send-code button. The booking button also treats a non-null value as proof
     * that a code was requested.
     */
    private TimeCount t1;
    private Order order;
    private Request request;
    private TextView cancelTextView;
    private TextView checkTextView;
    private OrderModels orderModels;

    public Pop_Up(Context context, View view) {
        this.context = context;
        this.view = view;
        screen_adjust = new Screen_Adjust(context);
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * type is copied into the order as given, and an appoinmentId of 0 leaves that field unset.
     */
    public void reserve(final int appoinmentId, final int type) {
        // A countdown from an earlier popup is cancelled and cleared, so the new popup demands a
        // fresh code request. cancel does not run onFinish, but that label belongs to the old
        // popup.
        if (t1 != null) {
            t1.cancel();
            t1 = null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.reserve_information, null);
        // The final true makes the window focusable so that its EditTexts can receive keyboard
        // input.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        editTextPhone = contentView.findViewById(R.id.reserve_edit1);
        editTextName = contentView.findViewById(R.id.reserve_edit2);
        editTextCode = contentView.findViewById(R.id.reserve_edit3);
        send_code_textview = contentView.findViewById(R.id.send_code_textview);
        immediately_textview = contentView.findViewById(R.id.immediately_textview);
        // A background drawable is set so that touches outside the window can dismiss it.
        mPopWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.tm));
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each setSoftInputMode call replaces the previous mode, so ADJUST_RESIZE is the one in
        // effect, letting the window resize above the keyboard.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The screen behind is dimmed to alpha 0.6. The dismiss listener restores 1.0 however the
        // popup closes, whether by booking, back press or an outside tap.
        screen_adjust.backgroundAlpha(0.6f);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen_adjust.backgroundAlpha(1.0f);
            }
        });

        send_code_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: phone not empty, phone matching RegexUtils' exact
                // mobile pattern, name not empty, name at most 10 characters, network available.
                // An 11-character name stops at the length check, and no request is sent.
                phone = editTextPhone.getText().toString().trim();
                if (EmptyUtils.isEmpty(phone)) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (RegexUtils.isMobileExact(phone)) {
                        name = editTextName.getText().toString().trim();
                        if (EmptyUtils.isEmpty(name)) {
                            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            if (name.length() <= 10) {
                                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                                    Toast.makeText(context, "请注意查收验证码", Toast.LENGTH_SHORT).show();
                                    // The code request is fired and the countdown starts at once;
                                    // getData stops the countdown if the request fails.
                                    getData(phone);
                                    // 60000 ms in 1000 ms steps gives a one-minute lockout with
                                    // one tick per second.
                                    t1 = new TimeCount(60000, 1000);//构造CountDownTimer对象
                                    t1.start();
                                } else {
                                    MelmeZoApp.getToast();
                                }
                            } else {
                                Toast.makeText(context, "您输入的姓名过长，请重新输入", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(context, "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Network is checked before the code. name and phone come from the last send-code tap, so
        // a booking needs a code requested first (t1 starts only then).
        immediately_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is only checked for being non-empty here; whether it is valid is left
                // to the server.
                String code = editTextCode.getText().toString().trim();
                if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                    if (EmptyUtils.isEmpty(code)) {
                        Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (t1 == null) {
                        Toast.makeText(context, "请先获取验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        // The popup closes before the request is sent, so the result can only be
                        // shown as a toast.
                        mPopWindow.dismiss();
                        orderModels = new OrderModels();
                        orderModels.type = type;
                        // userType is fixed at 3 for every booking made from this popup.
                        orderModels.userType = 3;
                        orderModels.nickname = name;
                        orderModels.mobile = phone;
                        orderModels.phoneCode = code;
                        // 0 means no appointment; the field then keeps its default value.
                        if (appoinmentId != 0) {
                            orderModels.appoinmentId = appoinmentId;
                        }
                        postUnLoginOrder(orderModels);
                    }
                } else {
                    MelmeZoApp.getToast();
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getData(final String phone) {
        // The response is ignored; an error toasts and stops the countdown.
        RetrofitHelper.getAppService()
                .getCode(phone, 10, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                        // cancel stops the ticks but does not run onFinish, so onFinish is called
                        // directly to restore the label, size and clickability. Nulling t1 makes
                        // the booking button ask for a new code.
                        if (t1 != null) {
                            t1.cancel();
                            t1.onFinish();
                            t1 = null;
                        }
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                    }
                });
    }

    /**
     * 登录下预约
     */
    public void postLoginOrder(OrderModels orderModels) {
        // The order is sent as a UTF-8 JSON body. Response code 200 shows the success toast. Any
        // other code toasts the server's message, and onError toasts a failure.
        Gson gson = new Gson();
        String s = gson.toJson(orderModels);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        RetrofitHelper.getAppService()
                .postLoginOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // code is a field in the response body, not the HTTP status; a transport
                        // or HTTP error goes to onError instead.
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("恭喜您，预约成功");
                        } else {
                            Toast.makeText(context, noteAuth_code.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 未登录的预约
     */
    public void postUnLoginOrder(OrderModels orderModels) {
        // Same JSON encoding as postLoginOrder, sent to the endpoint for users who are not logged
        // in.
        Gson gson = new Gson();
        String s = gson.toJson(orderModels);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        RetrofitHelper.getAppService()
                .postUnLoginOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {
                        Toast.makeText(MelmeZoApp.getInstance(), "完成", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This toast uses the application instance rather than the popup's
                        // context.
                        Toast.makeText(MelmeZoApp.getInstance(), "失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // Only a body code of 200 counts as success; any other code shows the
                        // server's message.
                        if (noteAuth_code.code == 200) {
                            MelmeZoApp.getCustomToast("恭喜您，预约成功");
                        } else {
                            Toast.makeText(context, noteAuth_code.message, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     * Drives send_code_textview of the current popup. While running, the button is unclickable and
     * shows the seconds left in the dimen5 size; onFinish restores the label, the dimen4 size and
     * clickability. getData also calls onFinish directly after a failed request.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            send_code_textview.setClickable(false);
            // Integer division truncates, so 45900 ms left shows "45S".
            send_code_textview.setText(millisUntilFinished / 1000 + "S");
            send_code_textview.setTextSize(MelmeZoApp.getInstance().getResources()
                    .getDimension(R.dimen.dimen5));
        }

        @Override
        public void onFinish() {
            send_code_textview.setText("发送验证码");
            send_code_textview.setTextSize(MelmeZoApp.getInstance().getResources()
                    .getDimension(R.dimen.dimen4));
            send_code_textview.setClickable(true);
        }
    }

    /**
     * Callback types stored through setOrder and setRequest.
     */
    public interface Order {
        void setOnClickListener(String code);
    }

    public interface Request {
        void setOnClickListener(OrderModels orderModel);
    }
}
