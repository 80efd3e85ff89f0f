/*
 * A form screen for adding or editing one shipping address. initView sets up the form. If the
 * intent carries a "getBundle" extra, the screen switches to edit mode (anInt = 10) and fills the
 * fields from that bundle. The save button runs setJudge, which checks the fields in a fixed
 * order, fills an AddConsignee and posts it as JSON to either the add or the update endpoint. When
 * the server replies with code 200, the screen posts an EventBus message so other screens can
 * refresh. The area field is filled from a popup with three linked pickers, where each level's
 * list is the children of the item selected one level up.
 */
package com.melmezo.cn.view.activity.store;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.AddConsignee;
import com.melmezo.cn.models.MessageEvent1;
import com.melmezo.cn.models.MessageEvent2;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.PickerView;

import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Store_Add_Address extends BaseActivity implements View.OnClickListener {

    /**
     * View fields filled by ButterKnife.bind in setContentView. They are null before that call and
     * set back to null by unbind in onDestroy.
     */
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.about_us_r1)
    RelativeLayout aboutUsR1;
    @BindView(R.id.mine_t2)
    TextView mineT2;
    @BindView(R.id.consignee)
    TextView consignee;
    @BindView(R.id.consignee_edit)
    EditText consigneeEdit;
    @BindView(R.id.edit_address_r1)
    RelativeLayout editAddressR1;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.edit_address_r2)
    RelativeLayout editAddressR2;
    @BindView(R.id.select_area)
    TextView selectArea;
    @BindView(R.id.select_area_edit)
    TextView selectAreaEdit;
    @BindView(R.id.edit_address_r3)
    RelativeLayout editAddressR3;
    @BindView(R.id.detail_address)
    TextView detailAddress;
    @BindView(R.id.detail_edit)
    EditText detailEdit;
    @BindView(R.id.edit_address_r4)
    RelativeLayout editAddressR4;
    @BindView(R.id.default_address)
    TextView defaultAddress;
    @BindView(R.id.setting_ispush)
    SwitchButton settingIspush;
    @BindView(R.id.sava_btn)
    Button savaBtn;
    /**
     * Unbinder returned by ButterKnife.bind. onDestroy calls unbind on it, which clears every
     * bound view field.
     */
    private Unbinder bind;
    private Screen_Adjust screen_adjust;
    private PopupWindow sharePopWindow;
    /**
     * The three pickers are created anew on each setSelectArea call from the popup layout.
     * getSelectedDivisionName reads them, so it only works after the popup has been built at least
     * once.
     */
    private PickerView city;

    private PickerView province;

    private PickerView county;
    /**
     * The adapters are final and outlive each popup. setSelectArea reloads the province list and
     * then derives the city and county lists from the current selections.
     */
    final DivisionAdapter provisionAdapter = new DivisionAdapter();
    final DivisionAdapter cityAdapter = new DivisionAdapter();
    final DivisionAdapter divisionAdapter = new DivisionAdapter();
    /**
     * Value sent as ifdefault: 1 when the switch is on, 0 when it is off. It starts at 1, so a new
     * address is sent with 1 unless the switch is changed.
     */
    private int num=1;
    private AddConsignee addConsignee;
    /**
     * Value of the "Store_Affirm_Order" intent extra, or null when the extra is absent. It decides
     * which event a successful add posts.
     */
    private String store_affirm_order;
    //0 新增 ；10修改
    private int anInt;
    /**
     * Server id of the address being edited. It is read from the bundle and copied into the
     * request only in edit mode.
     */
    private int id;


    @Override
    protected void setContentView() {
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated layout.
        setContentView(R.layout.store_add_addres);
        MelmeZoApp.getInstance().addActivity(this);
        bind = ButterKnife.bind(this);
        //修改状态栏高度
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        // Gives the spacer view the status bar's height so the content starts below the status
        // bar.
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        store_affirm_order = getIntent().getStringExtra("Store_Affirm_Order");
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editAddressR3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectArea();
            }
        });
        savaBtn.setOnClickListener(this);
        // Keeps num in step with the switch whenever the user toggles it.
        settingIspush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    num=1;
                }else{
                    num=0;
                }
            }
        });
        // A present bundle means edit mode. The fields are pre-filled with the stored values and
        // the id is kept for the update request.
        Bundle extras = getIntent().getBundleExtra("getBundle");
        if (EmptyUtils.isNotEmpty(extras)){
            anInt=10;
            consigneeEdit.setText(extras.getString("getConsignee"));
            phoneEdit.setText(extras.getString("getMobile"));
            selectAreaEdit.setText(extras.getString("getAdrBase"));
            detailEdit.setText(extras.getString("getAdrInfo"));
            id=extras.getInt("id");
            // Bundle.getInt returns 0 for a missing key, so an absent flag is treated as not
            // default. num is also set directly, so it does not depend on the change listener
            // firing.
            int getIfdefault = extras.getInt("getIfdefault");
            if (getIfdefault == 1){
                settingIspush.setChecked(true);
                num=1;
            }else{
                settingIspush.setChecked(false);
                num=0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sava_btn:
                setJudge();
                break;
            default:break;
        }
    }

    /**
     * Checks run in this order: login, consignee, phone present, phone format, area, detail,
     * network. Only the first failure shows a toast, and nothing is sent. For example, an empty
     * consignee together with a bad phone shows only the consignee message.
     */
    public void setJudge(){
        addConsignee = new AddConsignee();
        // An empty stored UserId is treated as not logged in.
        String userId = PreferencesManager.getString("UserId");
        if (EmptyUtils.isNotEmpty(userId)){
            addConsignee.userId = userId;
            // trim removes only outer whitespace, so a value made only of spaces counts as empty.
            String shouhuoren = consigneeEdit.getText().toString().trim();
            String phone_ = phoneEdit.getText().toString().trim();
            String area = selectAreaEdit.getText().toString().trim();
            String detail_area = detailEdit.getText().toString().trim();
            if (EmptyUtils.isNotEmpty(shouhuoren)){
                addConsignee.consignee = shouhuoren;
                if (EmptyUtils.isNotEmpty(phone_)){
                    // The phone must match the library's exact mobile-number pattern. A non-empty
                    // but malformed value gets its own message.
                    if (RegexUtils.isMobileExact(phone_)){
                        addConsignee.mobile = phone_;
                        if(EmptyUtils.isNotEmpty(area)){
                            addConsignee.adrBase = area;
                            if (EmptyUtils.isNotEmpty(detail_area)){
                                addConsignee.adrInfo = detail_area;
                                addConsignee.ifdefault = num;
                                if(NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
                                    // Only edit mode copies the id into the request, which tells
                                    // the server which record to update.
                                    if (anInt == 10){
                                        addConsignee.id = id;
                                        postUpdateConsignee(addConsignee);
                                    }else {
                                        postAddConsignee(addConsignee);
                                    }
                                }else {
                                    MelmeZoApp.getToast();
                                }
                            }else {
                                MelmeZoApp.getCustomToast("请输入详细地址");
                            }
                        }else {
                            MelmeZoApp.getCustomToast("请选择收货地区");
                        }
                    }else {
                        MelmeZoApp.getCustomToast("联系电话格式不对");
                    }
                }else {
                    MelmeZoApp.getCustomToast("联系电话不能为空");
                }
            }else {
                MelmeZoApp.getCustomToast("收货人不能为空");
            }
        }else {
            MelmeZoApp.getCustomToast("请您先登录");
        }
    }

    /**
     * Serializes the model with Gson into a JSON request body. The request runs on the io
     * scheduler and the results come back on the main thread, so toasts and finish touch the UI
     * safely.
     */
    public void postAddConsignee(AddConsignee addConsignee){
        Gson gson = new Gson();
        String s = gson.toJson(addConsignee);
        RequestBody body =RequestBody.create(MediaType.parse("application/json;charset=utf-8"),s);

        RetrofitHelper.getAppService().
                postAddConsignee(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure shows the exception message, and the screen
                        // stays open so the user can retry.
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and posts no event.
                        if (noteAuth_code.code == 200){
                            MelmeZoApp.getCustomToast("添加成功");
                            //发送消息给收货地址页
                            if (EmptyUtils.isNotEmpty(store_affirm_order)){
                                if (store_affirm_order.equals("Store_Affirm_Order")){
                                    MessageEvent2 messageEvent2 = new MessageEvent2();
                                    messageEvent2.setMessage("刷新收货地址");
                                    EventBus.getDefault().post(messageEvent2);
                                    finish();
                                }
                            }else{
                                MessageEvent1 messageEvent1 = new MessageEvent1();
                                messageEvent1.setMessage("刷新收货地址列表");
                                EventBus.getDefault().post(messageEvent1);
                            }
                        }else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    /**
     * Same request flow as postAddConsignee, but sent to the update endpoint with the id already
     * set by setJudge. On success it posts MessageEvent1 and does not close the screen.
     */
    public void postUpdateConsignee(AddConsignee addConsignee){
        Gson gson=new Gson();
        String s = gson.toJson(addConsignee);
        RequestBody body =RequestBody.create(MediaType.parse("application/json;charset=utf-8"),s);

        RetrofitHelper.getAppService().
                postUpdateConsignee(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        if (noteAuth_code.code == 200){
                            MelmeZoApp.getCustomToast("修改成功");
                            //发送消息给收货地址页
                            MessageEvent1 messageEvent1 = new MessageEvent1();
                            messageEvent1.setMessage("刷新收货地址列表");
                            EventBus.getDefault().post(messageEvent1);
                        }else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }

    public void setSelectArea() {

            screen_adjust = new Screen_Adjust(this);
            final View contentView = LayoutInflater.from(this).inflate(R.layout.shipping_address_popu, null);
            TextView cancel_text = (TextView) contentView.findViewById(R.id.cancel_text);
            province = (PickerView) contentView.findViewById(R.id.province);
            city = (PickerView) contentView.findViewById(R.id.city);
            county = (PickerView) contentView.findViewById(R.id.county);

            // Each getItem call uses List.get, so every level needs at least one entry at the
            // selected position. An empty child list at the province or city level would throw
            // here.
            final List<AnalysisDivisions.Division> divisions = AnalysisDivisions.get(this);
            provisionAdapter.setDivisions(divisions);
            province.setAdapter(provisionAdapter);
            // The city list is the children of the selected province. For example, with province
            // at position 2, the city picker shows the children of item 2, and the county list is
            // then the children of the selected city.
            cityAdapter.setDivisions(provisionAdapter.getItem(province.getSelectedItemPosition()).getChildren());
            city.setAdapter(cityAdapter);
            divisionAdapter.setDivisions(cityAdapter.getItem(city.getSelectedItemPosition()).getChildren());
            county.setAdapter(divisionAdapter);



            // focusable=true lets the popup take input. Together with the background drawable and
            // setOutsideTouchable, a tap outside dismisses it.
            sharePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.sty_text2));
            cancel_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The area field is updated only here. Dismissing by an outside tap leaves it
                    // unchanged.
                    if (sharePopWindow != null) {
                        selectAreaEdit.setText(getSelectedDivisionName());
                        sharePopWindow.dismiss();
                    }
                }
            });
            // One listener serves all three pickers. A province change reloads city and then
            // county, a city change reloads county, and a county change falls through to default.
            final PickerView.OnSelectedItemChangedListener listener = new PickerView.OnSelectedItemChangedListener() {
                @Override
                public void onSelectedItemChanged(PickerView pickerView, int previousPosition, int selectedItemPosition) {
                    switch (pickerView.getId()) {
                        case R.id.province:
                            // City must be reloaded before county, because the county list is read
                            // from the city adapter's new contents.
                            cityAdapter.setDivisions(provisionAdapter.getItem(province.getSelectedItemPosition()).getChildren());
                            divisionAdapter.setDivisions(cityAdapter.getItem(city.getSelectedItemPosition()).getChildren());
                            break;
                        case R.id.city:
                            divisionAdapter.setDivisions(cityAdapter.getItem(city.getSelectedItemPosition()).getChildren());
                            break;
                        default:
                            break;
                    }
                }
            };
            province.setOnSelectedItemChangedListener(listener);
            city.setOnSelectedItemChangedListener(listener);
            county.setOnSelectedItemChangedListener(listener);

            //设置弹出窗体可点击
            sharePopWindow.setFocusable(true);
            sharePopWindow.setOutsideTouchable(true);

            // 设置弹出窗体的内容
            sharePopWindow.setContentView(contentView);

            sharePopWindow.setAnimationStyle(R.style.bottom_dialog_anim);
            //第一个参数：parent  给View用，具体放在哪个等级的控件上面（相对父控件的）
            View view = LayoutInflater.from(this).inflate(R.layout.store_add_addres, null);
            sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // Dims the window to 0.6 alpha while the popup is shown. The dismiss listener restores
            // 1.0 on either way of closing.
            screen_adjust.backgroundAlpha(0.6f);
            sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    screen_adjust.backgroundAlpha(1.0f);
                }
            });

    }
    /**
     * Joins the three selected names with no separator, so "A", "B", "C" gives "ABC". Locale.US
     * keeps the formatting independent of the device locale.
     */
    private String getSelectedDivisionName() {
        String province1 = provisionAdapter.getText(province.getSelectedItemPosition());
        String city1 = cityAdapter.getText(city.getSelectedItemPosition());
        String division1 = divisionAdapter.getText(county.getSelectedItemPosition());
        return String.format(Locale.US, "%s%s%s", province1, city1, division1);
    }

    /**
     * Static, so it holds no reference to the activity. It only keeps the list it is handed.
     */
    private static class DivisionAdapter extends PickerView.Adapter {

        private List<AnalysisDivisions.Division> divisions;

        /**
         * Stores the list reference as given and notifies the picker so it redraws.
         */
        private void setDivisions(List<AnalysisDivisions.Division> divisions) {
            this.divisions = divisions;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list reports zero items, so the picker can be built before any data is set.
            return divisions == null ? 0 : divisions.size();
        }

        @Override
        public AnalysisDivisions.Division getItem(int index) {
            // Not bounds-checked: List.get throws for an index outside the list.
            return divisions.get(index);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class's teardown.
        bind.unbind();
    }
}
