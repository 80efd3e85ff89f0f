/*
 * Collects an after-sales request and uploads it as a multipart form: question text of at most 120
 * characters, a name, a phone number and at least one image. Images come from a camera/gallery
 * bottom dialog that the adapter's add tile opens, and the results go into selectList, the same
 * list the adapter displays. Submitting checks the fields in order, dims the screen and shows a
 * loading overlay; find then posts asynchronously. Both callbacks switch to the UI thread, clear
 * the overlay and either finish the page on success or show a toast. ButterKnife binds the views
 * in setContentView and unbinds them in onDestroy.
 */
package com.melmezo.cn.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.longsh.optionframelibrary.OptionBottomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;
import com.melmezo.cn.adapter.Sales_Service_Adapter;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Screen_Adjust;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.ApiConstants;
import com.melmezo.cn.view.MelmeZoApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 售后服务
 */

public class Sales_Service extends BaseActivity {
    //图片选择请求码
    private static final int REQUEST_CHOOSE_PICTURE = 188;
    /**
     * Rebuilt on each popup call and kept as a field so that its item listener can dismiss it.
     */
    private OptionBottomDialog optionBottomDialog;
    @BindView(R.id.about_us_r1)
    RelativeLayout aboutUsR1;
    /**
     * Set by ButterKnife.bind in setContentView. onDestroy uses it to unbind, after which the
     * bound views are null.
     */
    private Unbinder bind;
    @BindView(R.id.edit_num)
    TextView editNum;
    @BindView(R.id.im)
    ImageView im;
    @BindView(R.id.im2)
    ImageView im2;
    @BindView(R.id.loading_layout)
    DataLoadingLayout loadingLayout;
    @BindView(R.id.mine_t2)
    TextView mineT2;
    @BindView(R.id.perfect_address)
    TextView perfectAddress;
    @BindView(R.id.perfect_address2)
    TextView perfectAddress2;
    @BindView(R.id.perfect_address_edit)
    EditText perfectAddressEdit;//姓名
    @BindView(R.id.perfect_address_edit2)
    EditText perfectAddressEdit2;//手机号
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rrrr)
    RelativeLayout rrrr;
    @BindView(R.id.sales_service_edit)
    EditText salesServiceEdit;//问题或建议
    @BindView(R.id.sales_service_r)
    RelativeLayout salesServiceR;
    @BindView(R.id.sales_service_r2)
    RelativeLayout salesServiceR2;
    @BindView(R.id.sales_service_r3)
    RelativeLayout salesServiceR3;
    private Sales_Service_Adapter sales_service_adapter;
    @BindView(R.id.setting_back)
    RelativeLayout settingBack;
    @BindView(R.id.status_bar_fix)
    View statusBarFix;
    @BindView(R.id.tttt)
    TextView tttt;
    @BindView(R.id.ttttt)
    TextView ttttt;
    @BindView(R.id.wload)
    View wload;
    /**
     * Shared with the adapter by reference through setList, and also handed to both pickers as the
     * current selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Screen_Adjust screen_adjust = new Screen_Adjust(this);
    /**
     * Holds the last dialog position picked (0 for camera, 1 for gallery) so that onActivityResult
     * knows whether to append or replace.
     */
    private int photo_type = 10;//0：拍照，1：相册

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        settingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows four thumbnails per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        sales_service_adapter = new Sales_Service_Adapter(this, new Sales_Service_Adapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                popup();
            }
        });
        sales_service_adapter.setList(selectList);
        recycler.setAdapter(sales_service_adapter);

// Checks the fields in this order: question, name field, phone field non-empty, phone format, then
// at least one image. The first failure shows its toast and stops. perfectAddressEdit is read as
// the name and perfectAddressEdit2 as the phone.
tttt.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        String q=salesServiceEdit.getText().toString().trim();
        if(EmptyUtils.isNotEmpty(q)){
        String mobile=perfectAddressEdit.getText().toString().trim();
        if(EmptyUtils.isNotEmpty(mobile)){
        String m=perfectAddressEdit2.getText().toString().trim();
        if(EmptyUtils.isNotEmpty(m)){
        if(RegexUtils.isMobileExact(m)){
        if(selectList.size()>0){
        // Each selected media path becomes a File to upload.
        File Files[]=new File[selectList.size()];
        for(int i=0;i< selectList.size();i++) {
        File file = new File(selectList.get(i).getPath());
        Files[i]=file;
        }
        // The overlay and dimming stay until one of find's callbacks clears them.
        wload.setVisibility(View.VISIBLE);
        loadingLayout.setDataView(ttttt);
        loadingLayout.loading();
        screen_adjust.backgroundAlpha(0.6f);
        // Arguments go in the order phone, name, question, matching find's parameters.
        find(Files,m,mobile,q);
        }else{
        MelmeZoApp.getCustomToast("最少上传一张图片");
        }
        }else{
        MelmeZoApp.getCustomToast("手机号格式不正确");
        }
        }else{
        MelmeZoApp.getCustomToast("手机号不能为空");
        }
        }else{
        MelmeZoApp.getCustomToast("请提交你的姓名");
        }
        }else{
        MelmeZoApp.getCustomToast("请提交您的问题或建议");
        }
        }
        });
        salesServiceEdit.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s,int start,int count,int after){
        }

@Override
public void onTextChanged(CharSequence s,int start,int before,int count){
        // Keeps the counter in step with the text length, for example "37/120".
        if(s.length()<=120){//每当EditText的监听文字变化的时候
        editNum.setText(s.length()+"/120");//获得EditText往TextView里面传，让用户知道自己输入了多少字
        }else if(s.length()>120){
        // Past 120 characters the text is cut to its first 120 and the cursor is moved to the end.
        // This setText fires the watcher again at length 120, so pasting 130 characters ends with
        // the counter at "120/120".
        char temp[]=s.toString().toCharArray();
        salesServiceEdit.setText(temp,0,120);
        salesServiceEdit.setSelection(salesServiceEdit.length());
        MelmeZoApp.getCustomToast("最多输入120个字");
        }
        }

@Override
public void afterTextChanged(Editable s){
        }
        });

rrrr.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // ACTION_DIAL opens the dialer with the number filled in; no call is placed until the user
        // does so.
        Intent intent = new Intent(Intent.ACTION_DIAL,
        Uri.parse("tel:4000000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        }
        });
        }

@Override
protected void setContentView(){
        setContentView(R.layout.sales_service);
        MelmeZoApp.getInstance().addActivity(this);
// Binding must happen right after the layout is set, because initView uses the bound fields.
bind=ButterKnife.bind(this);
        View mStateBarFixer=findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
        }
//弹出拍照/相册选择框
public void popup(){
        List<String> stringList=new ArrayList<>();
        stringList.add("拍照");
        stringList.add("从相册选择");
//创建OptionBottomDialog
optionBottomDialog=new OptionBottomDialog(this,stringList);
//设置OptionBottomDialog点击事件
optionBottomDialog.setItemClickListener(new AdapterView.OnItemClickListener(){
@Override
public void onItemClick(AdapterView<?> parent,View view,int position,long id){
        optionBottomDialog.dismiss();
        // Stored before the picker opens, because its result only comes back later in
        // onActivityResult.
        photo_type=position;
        if(position==0){
        photograph();
        }else{
        readphoto();
        }
        }
        });

        }
@Override
protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        switch(requestCode){
        case REQUEST_CHOOSE_PICTURE:
// 图片、视频选择结果回调
        if(resultCode==RESULT_OK){
        List<LocalMedia> localMedias=PictureSelector.obtainMultipleResult(data);
        if(localMedias.size()>0){
        // A camera shot is added after the earlier picks, while a gallery result replaces the
        // whole list.
        if(photo_type==0){//拍摄获取的图片
        selectList.addAll(localMedias);

        }else if(photo_type==1){//选择的图片
        selectList.clear();
        selectList.addAll(localMedias);
        }
        // setList receives the same list again, and the notify call redraws the grid.
        sales_service_adapter.setList(selectList);
        sales_service_adapter.notifyDataSetChanged();

        }
        }
        break;
default:
        break;
        }
        }

/**
 * 拍照
 */
public void photograph(){
        // Takes a single camera shot, cropped at 3:2 and compressed, with the current selection
        // passed in; the result returns under REQUEST_CHOOSE_PICTURE.
        PictureSelector.create(this)
        .openCamera(1)
        .maxSelectNum(1)
        .minSelectNum(1)
        .imageSpanCount(4)
        .selectionMode(1)
        .previewImage(true)
        .compressGrade(3)
        .isCamera(true) // 是否显示拍照按钮
        .enableCrop(true)
        .compress(true)
        .compressMode(1)
        .glideOverride(160, 160)
        .withAspectRatio(3,2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
        .freeStyleCropEnabled(false)
        .showCropFrame(true)
        .showCropGrid(false)
        .rotateEnabled(true)
        .scaleEnabled(true)
        .selectionMedia(selectList)
        .forResult(REQUEST_CHOOSE_PICTURE);
        }

/**
 * 调用相册
 */
public void readphoto(){
        // Opens an image-only gallery allowing one to six picks, with the same crop and
        // compression settings as the camera.
        PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .maxSelectNum(6)
        .minSelectNum(1)
        .imageSpanCount(4)
        .selectionMode(2)
        .previewImage(true)
        .compressGrade(3)
        .isCamera(true) // 是否显示拍照按钮
        .enableCrop(true)
        .compress(true)
        .compressMode(1)
        .glideOverride(160, 160)
        .withAspectRatio(3,2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
        .freeStyleCropEnabled(false)
        .showCropFrame(true)
        .showCropGrid(false)
        .rotateEnabled(true)
        .scaleEnabled(true)
        .selectionMedia(selectList)
        .forResult(REQUEST_CHOOSE_PICTURE);
        }


public void find(File[]files,String phone,String name,String contents){
        // A new client and a FORM-type multipart body are built for each submit.
        OkHttpClient client=new OkHttpClient();//创建okHttpClient对象
        MultipartBody.Builder builder=new MultipartBody.Builder().setType(MultipartBody.FORM);
//添加参数
        for(int i=0;i<files.length;i++){
        File f=new File(files[i].getPath());
        if(f!=null){
        // Each image becomes its own "files" part named after the file and declared as image/jpg.
        builder.addFormDataPart("files",f.getName(),RequestBody.create(MediaType.parse("image/jpg"),f));
        }
        }
        builder.addFormDataPart("name",name);
        builder.addFormDataPart("content",contents);
        builder.addFormDataPart("mobile",phone);
        // A fixed "type" value of 4 is sent with every request.
        builder.addFormDataPart("type","4");
        MultipartBody requestBody=builder.build();

        Request request=new Request.Builder().url(ApiConstants.USER_BASE_URL+"feedback/aftersales").post(requestBody).build();

        // enqueue returns immediately and runs the callbacks on OkHttp's thread, so all view work
        // is posted to the UI thread.
        client.newCall(request).enqueue(new Callback(){
@Override
public void onFailure(Call call,IOException e){
        Sales_Service.this.runOnUiThread(new Runnable(){
@Override
public void run(){
        // ButterKnife's unbind in onDestroy sets the views to null, so a reply that arrives after
        // that returns without touching them.
        if(wload==null)return;
        wload.setVisibility(View.GONE);
        loadingLayout.loadSuccess();
        screen_adjust.backgroundAlpha(1.0f);
        MelmeZoApp.getCustomToast("提交失败,请检查您的网络");
        }
        });
        }

// onResponse is called for any HTTP status. Only a 2xx answer whose body has code 200 is a
// success that closes the page; otherwise the server's message (or the network toast) is shown.
@Override
public void onResponse(Call call,Response response)throws IOException{
        // Stays null for a non-2xx status or JSON that cannot be parsed, and both cases are
        // reported below as a network failure.
        NoteAuth_Code parsed=null;
        try{
        if(response.isSuccessful()){
        parsed=new Gson().fromJson(response.body().string(),NoteAuth_Code.class);
        }
        }catch(JsonParseException e){
        parsed=null;
        }finally{
        // The response is closed on every path, including a parse failure.
        response.close();
        }
        final NoteAuth_Code result=parsed;
        Sales_Service.this.runOnUiThread(new Runnable(){
@Override
public void run(){
        if(wload==null)return;
        wload.setVisibility(View.GONE);
        loadingLayout.loadSuccess();
        screen_adjust.backgroundAlpha(1.0f);
        if(result==null||result.code!=200){
        MelmeZoApp.getCustomToast(result==null?"提交失败,请检查您的网络":result.message);
        return;
        }
        MelmeZoApp.getCustomToast("提交成功");
        finish();
        }
        });
        }
        });
        }

@Override
protected void onDestroy(){
        super.onDestroy();
// Unbinding nulls the bound views, which is why the upload callbacks check wload first.
bind.unbind();
        }
        }
