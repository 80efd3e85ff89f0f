/*
 * Collects feedback as a name, a message and one required image, and submits them to the server.
 * On start, getFeedBack fetches an upload URL and an image key and stores both in preferences.
 * Tapping the image opens a camera-or-gallery dialog. Once permission is granted, the chosen
 * picture is shown, written as a JPEG to a fixed file on external storage, and uploaded with
 * UploadAliUtil to the stored URL. A successful upload sets isflag. The submit button sends the
 * form with the stored key, and only after the name, message, network and isflag checks all pass.
 */
package com.melmezo.cn.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.longsh.optionframelibrary.OptionBottomDialog;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Permission;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.models.ImageLinks;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.util.UploadAliUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.ClearEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {


    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int REQUEST_CODE_CAMERA = 0x01;
    private static final int PICK_PHOTO = 0x02;
    private ClearEditText feedback_edit_user;
    private EditText feedback_message;
    private ImageView feedback_image;
    /**
     * Becomes true only in the upload success callback and is never reset, so one successful
     * upload unlocks submission for the rest of the activity's life.
     */
    private boolean isflag;
    /**
     * The index picked in the option dialog: 0 means camera, any other value means gallery.
     * onRequestPermissionsResult reads it again.
     */
    private int pos;
    /**
     * The file has no extension. Each new picture overwrites it, so only the latest choice is
     * uploaded.
     */
    public String userImage = Environment.getExternalStorageDirectory() + "/feedback";
    private File file = new File(userImage);

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.feedback);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        // RelativeLayout params are used here, unlike the other screens, to match this layout's
        // parent of the spacer.
        mStateBarFixer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    public void init() {
        // Fetched first so that the upload URL and key are usually stored before the user picks an
        // image.
        getFeedBack();
        //返回
        RelativeLayout combo_back = (RelativeLayout) findViewById(R.id.setting_back);
        combo_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedback_image = (ImageView) findViewById(R.id.feedback_Image);
        feedback_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCamera();
            }
        });
        //反馈名称
        feedback_edit_user = (ClearEditText) findViewById(R.id.feedback_edit_user);
        //反馈内容
        feedback_message = (EditText) findViewById(R.id.feedback_message);
        //提交按钮
        findViewById(R.id.feedback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so whitespace-only input counts as empty. The checks
                // run in this order: name, message, network, upload, and the first one that fails
                // shows its own toast.
                String feed_name = feedback_edit_user.getText().toString().trim();
                String feedback_mess = feedback_message.getText().toString().trim();
                if (EmptyUtils.isNotEmpty(feed_name)) {
                    if (EmptyUtils.isNotEmpty(feedback_mess)) {
                        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
                            if (isflag) {
                                // The image is referred to by the key stored from getImageLinks,
                                // not by a path or URL.
                                postFeedBack(feed_name,feedback_mess,PreferencesManager.getString("putFeedBackKEY"));
                            }else{
                                Toast.makeText(FeedBackActivity.this,"请提供具体图片信息",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                           MelmeZoApp.getToast();
                        }
                    } else {
                        Toast.makeText(FeedBackActivity.this,"请输入您的反馈信息",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeedBackActivity.this,"姓名不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void getFeedBack() {
        RetrofitHelper.getAppService()
                .getImageLinks(12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ImageLinks>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is written, so any URL and key stored earlier stay in
                        // preferences.
                        LogUtils.a("Cwm", e.getMessage());
                    }

                    @Override
                    public void onNext(ImageLinks imageLinks) {
                        PreferencesManager.putString("putFeedBack", imageLinks.data.url);
                        PreferencesManager.putString("putFeedBackKEY", imageLinks.data.key);
                        LogUtils.a("Cwm", imageLinks.data.url);
                    }
                });
    }

    public void setCamera() {
        List<String> stringList = new ArrayList<>();
        stringList.add("拍照");
        stringList.add("从相册选择");
        // The list order defines the indexes: 0 is camera and 1 is gallery. Both branches ask for
        // the same three permissions and differ only in the picker they open.
        final OptionBottomDialog optionBottomDialog = new OptionBottomDialog(this, stringList);
        optionBottomDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                optionBottomDialog.dismiss();
                pos = position;
                if (pos == 0) {
                    Permission permission = new Permission();
                    String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    permission.setPermissionCallback(new Permission.PermissionCallback() {
                        @Override
                        public void OnPermissionListener(boolean isAllow) {
                            if (isAllow){
                                photograph();
                            }else{
                               MelmeZoApp.getCustomToast("请您先开启摄像权限");
                            }
                        }
                    });
                    permission.permissionSetting(FeedBackActivity.this, perms);
                } else {
                    Permission permission = new Permission();
                    String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    permission.setPermissionCallback(new Permission.PermissionCallback() {
                        @Override
                        public void OnPermissionListener(boolean isAllow) {
                            if (isAllow){
                                photograph2();
                            }else{
                                MelmeZoApp.getCustomToast("请您先开启读写储存卡权限");
                            }
                        }
                    });
                    permission.permissionSetting(FeedBackActivity.this, perms);
                }
            }
        });
    }

    /**
     * 启动摄像功能
     */
    public void photograph() {
        // With no EXTRA_OUTPUT set, the camera app returns only a small bitmap in the "data"
        // extra, which is what onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public void photograph2() {
        //创建一个intent对象；指向合适的目的
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        //到什么目录寻找
        intent.setType("image/*");
        //启动Activity；并返回结果
        startActivityForResult(intent, PICK_PHOTO);
    }

    /**
     * Both branches show the picture and then write it to file. The upload code below the branches
     * then sends that file. A cancelled result returns before uploading, and a gallery read error
     * returns inside its catch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            bitmap = (Bitmap) extras.get("data");
            //调用系统插入图片的方法
            Uri uriTarget = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
            Glide.with(FeedBackActivity.this).load(uriTarget).into(feedback_image);
            saveImage(bitmap);
        } else if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            Uri originalUri = data.getData();    // 获得图片的uri
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri);
                Glide.with(FeedBackActivity.this).load(originalUri).into(feedback_image);
                saveImage(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

        }
        // Without this guard, a cancelled picker would upload whatever older content the feedback
        // file still holds.
        if (resultCode != RESULT_OK) {
            return;
        }
        UploadAliUtil uploadAliUtil = new UploadAliUtil();
        try {
            uploadAliUtil.put(MediaType.parse("image/jpeg：JPEG"), PreferencesManager.getString("putFeedBack"), file);
            // Only onSuccess changes state. A failed upload leaves isflag as it was, so submission
            // stays blocked until some upload succeeds.
            uploadAliUtil.setCompletePutAli(new UploadAliUtil.OnCompletePutAli() {
                @Override
                public void onFailure(String e) {
                    //上传图片失败
                }

                @Override
                public void onSuccess() {
                    isflag=true;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
    反馈接口
     */
    public void postFeedBack(String name, String content,String userImage) {
        RetrofitHelper.getAppService()
                .postFeedBack(name,content,userImage, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.a(e.getMessage());
                        Toast.makeText(FeedBackActivity.this,"反馈提交失败，请稍后重试",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        if (noteAuth_code.code==200){
                            Toast.makeText(FeedBackActivity.this,"您的反馈已提交",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    public void saveImage(Bitmap bitmap) {
        // The final true argument makes ImageUtils recycle the bitmap after writing, so it cannot
        // be drawn after this call.
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG,true);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single granted entry is enough to open the picker. For example, grantResults of camera
        // granted and storage denied opens the camera when pos is 0. The break makes sure it opens
        // only once.
        for (int i=0;i<grantResults.length;i++){
         if (grantResults[i]==PackageManager.PERMISSION_GRANTED){
             if (pos == 0) {
                 photograph();
             } else {
                 photograph2();
             }
             break;
         }
        }
    }
}
