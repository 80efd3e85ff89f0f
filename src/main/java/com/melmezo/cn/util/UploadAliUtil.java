package com.melmezo.cn.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file with an HTTP PUT to a pre-signed storage URL (fetched earlier with
 * getImageLinks). The request runs in the background; the listener, which callers set after
 * put() returns, hears the outcome on the main thread.
 */
public class UploadAliUtil {
    private OnCompletePutAli completePutAli;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnCompletePutAli {
        void onSuccess();

        void onFailure(String e);
    }

    public void setCompletePutAli(OnCompletePutAli completePutAli) {
        this.completePutAli = completePutAli;
    }

    /**
     * type may be null (then no content type is sent). A 2xx answer is a success, anything else a
     * failure with the status or error message.
     */
    public void put(MediaType type, String url, File file) throws IOException {
        if (!file.isFile()) {
            throw new IOException("no such file: " + file);
        }
        Request request = new Request.Builder().url(url).put(RequestBody.create(type, file)).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                deliver(response.isSuccessful(), response.code() + " " + response.message());
                response.close();
            }
        });
    }

    private void deliver(final boolean success, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (completePutAli == null) {
                    return;
                }
                if (success) {
                    completePutAli.onSuccess();
                } else {
                    completePutAli.onFailure(message);
                }
            }
        });
    }
}
