/*
 * Receives the result of decoding an image, either a ZXing Result on success or a failure type
 * with a reason.
 */
package com.melmezo.cn.view.activity.store.qrcode;

import com.google.zxing.Result;

/**
 * 识别图片
 */

public interface DecodeImageCallback {
    void decodeSucceed(Result result);

    void decodeFail(int type, String reson);
}
