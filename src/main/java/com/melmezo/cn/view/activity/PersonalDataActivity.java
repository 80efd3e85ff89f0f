/*
 * Shows the signed-in user's name, masked phone and avatar, and lets the user replace the avatar.
 * getUserInfo fills the views from the server, falling back to the phone and newName preferences;
 * one row opens ModificationNameActivity and another offers camera or gallery. A chosen picture is
 * written to one file on external storage. Once a connectivity broadcast reports a network,
 * getImageLinks fetches an upload URL and key, upload sends the file there, and postChangeAvatar
 * records the key for UserId. An empty String then posted on EventBus reaches onMoonEvent, which
 * refreshes the name; the subscriber is registered in init and unregistered in onDestroy.
 */
package com.melmezo.cn.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.longsh.optionframelibrary.OptionBottomDialog;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.NetStateReceiver;
import com.melmezo.cn.commonality.Permission;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.ImageLinks;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.models.UserMessage;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.util.UploadAliUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.im.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人资料
 */

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int REQUEST_CODE_CAMERA = 1;// 相机
    private static final int PICK_PHOTO = 2;
    private RelativeLayout relativeLayout1,relativeLayout2;
    private CircleImageView userImage1;
    private TextView user_name, user_account;
    /**
     * Index of the last item tapped in the picture dialog: 0 for camera, anything else for
     * gallery.
     */
    private int pos;
    public String userImage = Environment.getExternalStorageDirectory() + "/userImage";
    /**
     * A single file shared by both picture sources and by upload, so each new picture overwrites
     * it. Its name has no extension, and upload labels it image/jpeg whatever format was written.
     */
    private File file = new File(userImage);
    private Uri imageUri;
    /**
     * Non-null only while a connectivity receiver is registered; netWork clears it after
     * unregistering, so that onDestroy and rigisterReceiver do not unregister it again.
     */
    private NetStateReceiver mStateReceiver;
    /**
     * The phone masked to its first three and last four digits, e.g. 13812345678 becomes
     * 138****5678; it keeps its previous value, possibly null, when no phone is stored.
     */
    private String maskNumber;


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.personal_data);
        MelmeZoApp.getInstance().addActivity(this);
        //获取状态栏高度
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {
        // Registered before getUserInfo so that onMoonEvent can receive events from the start;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        relativeLayout2= (RelativeLayout) findViewById(R.id.pd_r2);
        relativeLayout2.setOnClickListener(this);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.pd_r1);
        relativeLayout1.setOnClickListener(this);
        RelativeLayout about_us_back = (RelativeLayout) findViewById(R.id.setting_back);
        about_us_back.setOnClickListener(this);

        userImage1 = (CircleImageView) findViewById(R.id.userImage);
        user_name = (TextView) findViewById(R.id.user_name);
        user_account = (TextView) findViewById(R.id.user_account);
        getUserInfo();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(String str){
        String phone = PreferencesManager.getString("phone");
        String newName = PreferencesManager.getString("newName");
        if (EmptyUtils.isNotEmpty(phone)){
            maskNumber = phone.substring(0,3)+"****"+phone.substring(7,phone.length());
        }
        if (EmptyUtils.isNotEmpty(newName)){
            user_name.setText(newName);
        }else {
            user_name.setText(maskNumber);
        }
    }
    @Override
    public void onClick(View v) {
        // The back row closes the screen, pd_r1 opens the picture dialog and pd_r2 opens name
        // editing.
        switch (v.getId()){
            case R.id.setting_back:
                finish();
            break;
            case R.id.pd_r1:
                setCamera();
            break;
            case R.id.pd_r2:
                ActivityUtils.startActivity(this,ModificationNameActivity.class);
            break;
        }
    }

    public void getImageLinks() {

        // Requests an upload target with argument 1. On reply, the URL and key are stored in
        // preferences, where upload and postChangeAvatar read them, and upload starts; errors are
        // only logged, so the chain stops there.
        RetrofitHelper.getAppService()
                .getImageLinks(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ImageLinks>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a("Cwm",e.getMessage());

                    }

                    @Override
                    public void onNext(ImageLinks imageLinks) {
                        PreferencesManager.putString("putImageLinks", imageLinks.data.url);
                        PreferencesManager.putString("putImageLinksKEY", imageLinks.data.key);
                        LogUtils.a("TAG",imageLinks.data.url);
                        upload();
                    }
                });
    }

    /**
     * Builds a two-item dialog. Only the camera item requests permissions (camera and both storage
     * permissions) and runs photograph only if the helper reports them granted; the gallery item
     * opens the picker directly.
     */
    public void setCamera() {
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("从相册选择");
        final OptionBottomDialog optionBottomDialog = new OptionBottomDialog(this, list);
        optionBottomDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                optionBottomDialog.dismiss();
                pos = position;
                if (pos == 0) {
                    final Permission permission = new Permission();
                    String permissions[]={Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
                    permission.setPermissionCallback(new Permission.PermissionCallback() {
                        @Override
                        public void OnPermissionListener(boolean isPermission) {
                            if(isPermission){
                                photograph();
                            }else{
                                MelmeZoApp.getCustomToast("请您先开启摄像权限");
                            }
                        }
                    });
                   permission.permissionSetting(PersonalDataActivity.this,permissions);
                } else {
                    photograph2();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no network, nothing from the result is used and a toast is shown, so the picture
        // has to be picked again.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())){
            if (REQUEST_CODE_CAMERA == requestCode && resultCode == RESULT_OK) {
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail in the data
                // extra, and that thumbnail is what gets saved and uploaded.
                Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
                Uri uri = saveBitmap(bitmap);
                userImage1.setImageURI(uri);
            } else if (PICK_PHOTO == requestCode && resultCode == RESULT_OK) {
                Uri originalUri = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri);

                    // The last argument recycles the bitmap once it is saved, so the preview is
                    // loaded from the original Uri instead. A picture that cannot be saved (storage
                    // permission refused) is not uploaded.
                    if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true)) {
                        MelmeZoApp.getCustomToast("请您先开启存储权限");
                        return;
                    }
                    Glide.with(this).load(originalUri).into(userImage1);
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            // Any successful result that reaches here, from camera or gallery, starts the upload
            // chain through netWork; a cancelled pick does nothing more.
            if (resultCode == RESULT_OK) {
                netWork();
            }
        }else {
            MelmeZoApp.getToast();
        }


    }

    /**
     * Writes the bitmap as PNG into the shared file and returns its file Uri, or null if writing
     * fails; PNG is lossless, so the quality value 85 has no effect.
     */
    private Uri saveBitmap(Bitmap bm) {
        Uri uri = null;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            uri = Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return uri;
    }

    /**
     * The upload chain starts only from the receiver's callback, and only when it reports a
     * connection. Receivers run on the main thread, so a listener set right after registration is
     * in place before onReceive. The receiver is let go once it has started the upload, so a later
     * change of network does not upload the picture again.
     */
    public void netWork() {
        // Any earlier receiver is replaced before the listener is set on the new one.
        rigisterReceiver();
        mStateReceiver.setNetState(new NetStateReceiver.NetState() {
            @Override
            public void SetOnNetState(boolean isNetwork) {
                if (isNetwork) {
                    unregisterReceiver(mStateReceiver);
                    mStateReceiver = null;
                    getImageLinks();
                }
            }
        });
    }

    /**
     * Puts the shared file to the stored upload URL through UploadAliUtil. On success the server
     * is told the new key, and an empty String event refreshes this screen's name; failures are
     * ignored apart from a printed IOException.
     */
    public void upload() {
        UploadAliUtil uploadAliUtil = new UploadAliUtil();
        try {
            uploadAliUtil.put(MediaType.parse("image/jpeg"), PreferencesManager.getString("putImageLinks"),file);
            uploadAliUtil.setCompletePutAli(new UploadAliUtil.OnCompletePutAli() {
                @Override
                public void onSuccess() {
                        postChangeAvatar();
                        // Posted right after postChangeAvatar has only been started, since that
                        // request runs on io, so onMoonEvent runs without waiting for the server.
                        EventBus.getDefault().post("");
                }

                @Override
                public void onFailure(String e) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void rigisterReceiver() {
        // Listens for the connectivity-change action; an earlier receiver is unregistered first,
        // so repeated uploads do not leave several registered.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        if (mStateReceiver != null) {
            unregisterReceiver(mStateReceiver);
        }
        mStateReceiver = new NetStateReceiver();
        registerReceiver(mStateReceiver, filter);
    }
    public void photograph() {
        // Starts the system camera without an output Uri, so the result carries a bitmap thumbnail
        // in its extras.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
    public void photograph2() {
        // Opens any app that can supply an image; the chosen item's Uri comes back in
        // data.getData().
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }
    //更新用户头像信息
    public void postChangeAvatar() {
        // Sends the stored UserId and the key from getImageLinks; the reply is ignored, and an
        // error is logged and shown as a generic toast.
        RetrofitHelper.getAppService()
                .postChangeAvatar(PreferencesManager.getString("UserId"), PreferencesManager.getString("putImageLinksKEY"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a("Cwm",e.getMessage());
                        MelmeZoApp.getToast();
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                    }
                });
    }

    /**
     * Loads the profile for the stored UserId. On success the name comes from the server, then
     * newName, then the masked stored phone; the account shows the server mobile masked the same
     * way, else the masked stored phone. On error the default image and the stored values are
     * shown.
     */
    public void getUserInfo() {
        RetrofitHelper.getAppService()
                .getUserInfo(PreferencesManager.getString("UserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserMessage>() {
                    @Override
                    public void onCompleted() {

                    }



                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast(e.getMessage());
                        Glide.with(PersonalDataActivity.this).load(R.drawable.unuserimage)
                                .error(R.drawable.unuserimage)
                                .into(userImage1);
                        String phone = PreferencesManager.getString("phone");
                        String newName = PreferencesManager.getString("newName");
                        if (EmptyUtils.isNotEmpty(phone)) {
                            maskNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                        }
                        if (EmptyUtils.isNotEmpty(newName)) {
                            user_name.setText(newName);
                        } else {
                            user_name.setText(maskNumber);
                        }
                        if (EmptyUtils.isNotEmpty(phone)){
                            user_account.setText(maskNumber);
                        }
                    }

                    @Override
                    public void onNext(UserMessage userMessage) {
                        String phone = PreferencesManager.getString("phone");
                        String newName = PreferencesManager.getString("newName");
                        if (EmptyUtils.isNotEmpty(phone)) {
                            // Same masking as onMoonEvent: characters 0 to 2 and from 7 to the end
                            // are kept, so an eleven-digit number shows seven digits and four
                            // stars.
                            maskNumber = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                        }
                        if (EmptyUtils.isNotEmpty(userMessage.getData().getName())) {
                            user_name.setText(userMessage.getData().getName());
                        } else if (EmptyUtils.isNotEmpty(newName)) {
                            user_name.setText(newName);
                        } else {
                            user_name.setText(maskNumber);
                        }
                        String mobile = userMessage.getData().getMobile();
                        if (EmptyUtils.isNotEmpty(mobile)) {
                            String maskPhone = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                            user_account.setText(maskPhone);
                        } else if (EmptyUtils.isNotEmpty(phone)) {
                            user_account.setText(maskNumber);
                        }
                        // A non-empty avatar path is appended to the BASEURL preference; otherwise
                        // Glide gets the empty value with the same error drawable.
                        if (EmptyUtils.isNotEmpty(userMessage.getData().getAvatar())) {
                            Glide.with(PersonalDataActivity.this)
                                    .load(PreferencesManager.getString("BASEURL")+userMessage.getData().getAvatar())
                                    .error(R.drawable.unuserimage)
                                    .into(userImage1);
                        } else {
                            Glide.with(PersonalDataActivity.this).load(userMessage.getData().getAvatar())
                                    .error(R.drawable.unuserimage)
                                    .into(userImage1);
                        }
                    }
                });
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregisters the bus subscriber from init, and the receiver only if netWork had not
        // already released it.
        EventBus.getDefault().unregister(this);
        if (mStateReceiver != null) {
            unregisterReceiver(mStateReceiver);
        }
    }
}
