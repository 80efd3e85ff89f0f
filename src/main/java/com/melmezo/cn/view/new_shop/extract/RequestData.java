/*
 * Sends two shop requests through RetrofitHelper's app service and hands successful replies to
 * callbacks. getData fetches the type tree and passes the whole TypeData to listener. postCollect
 * posts a CollectData as JSON, shows a toast for the result and passes the sent status to
 * listener2. Both calls do the network work on the io scheduler and deliver on the Android main
 * thread, so callbacks may touch views; the listener fields are read only when a reply arrives.
 */
package com.melmezo.cn.view.new_shop.extract;

import com.google.gson.Gson;
import com.melmezo.cn.models.NoteAuth_Code;
import com.melmezo.cn.network.RetrofitHelper;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.new_shop.adapter.ItemViewClickListener;
import com.melmezo.cn.view.new_shop.data.CollectData;
import com.melmezo.cn.view.new_shop.data.TypeData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestData {

    /**
     * Receives the TypeData from getData on a code 200 reply; if it is still null at that moment
     * the reply is dropped.
     */
    private ItemViewClickListener listener;
    /**
     * Receives the Integer status of the posted CollectData from postCollect on a code 200 reply.
     */
    private ItemViewClickListener listener2;

    public void getData() {
        RetrofitHelper.getAppService().getType().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<TypeData>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network errors show a toast; listener is not called.
                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast("网络异常");
                    }

                    @Override
                    public void onNext(TypeData typeData) {
                        if (typeData.getCode() == 200) {
                            // Read at reply time, so a listener set right after getData() on the
                            // main thread is already in place, because the reply is posted to the
                            // main looper afterwards.
                            if (listener != null) {
                                listener.OnClickListener(typeData);
                            }
                        } else {
                            MelmeZoApp.getCustomToast(typeData.getMessage());
                        }
                    }
                });
    }

    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.listener = listener;
    }

    public void setItemViewClickListener2(ItemViewClickListener listener2) {
        this.listener2 = listener2;
    }

    public void postCollect(final CollectData collectData) {
        Gson gson = new Gson();
        String jsonToStr = gson.toJson(collectData);
        // Gson writes the CollectData fields as a JSON object, which is sent as the request body
        // with a JSON UTF-8 content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonToStr);
        RetrofitHelper.getAppService().postCollect(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<NoteAuth_Code>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MelmeZoApp.getCustomToast("网络异常");
                    }

                    @Override
                    public void onNext(NoteAuth_Code noteAuth_code) {
                        if (noteAuth_code.code == 200) {
                            // Status 1 gives the added toast and 2 the removed one; any other
                            // status shows no toast but still reaches listener2.
                            if (collectData.getStatus() == 1) {
                                MelmeZoApp.getCustomToast("收藏成功");
                            } else if (collectData.getStatus() == 2) {
                                MelmeZoApp.getCustomToast("取消收藏");
                            }
                            if (listener2 != null) {
                                listener2.OnClickListener(collectData.getStatus());
                            }
                        } else {
                            MelmeZoApp.getCustomToast(noteAuth_code.message);
                        }
                    }
                });
    }
}
