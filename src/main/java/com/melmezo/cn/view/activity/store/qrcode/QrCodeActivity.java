/*
 * Runs a pick-then-decode loop. initData opens the system chooser, and onActivityResult passes the
 * returned URI to decode. decode loads the bitmap and runs zxing on a new thread, then posts back
 * to the UI thread to show the picture and call decodeSucceed or decodeFail. The activity passes
 * itself as that callback, and the qr_pick button starts the loop again.
 */
package com.melmezo.cn.view.activity.store.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: there is no camera scanner here, so the screen opens the picture picker at once, decodes
 * the QR code in the picked image with zxing (off the main thread) and shows what it read. The
 * result comes back through DecodeImageCallback; callers only start this screen.
 */
public class QrCodeActivity extends BaseActivity implements DecodeImageCallback {

    /**
     * Request code that onActivityResult checks to recognise the chooser's reply.
     */
    public static final int PICK_IMAGE = 1;
    /** decodeFail types: the picture could not be read, or it holds no QR code. */
    public static final int FAIL_IMAGE = 1, FAIL_NO_CODE = 2;

    private ImageView qrImage;
    private TextView qrResult;

    @Override
    protected void setContentView() {
        setContentView(R.layout.qr_code);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        // Sizes the placeholder to the status bar's height so content starts below it. The params
        // type requires its parent to be a LinearLayout.
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarHeight.getStateBarHeight(this)));
    }

    @Override
    protected void initView() {
        qrImage = (ImageView) findViewById(R.id.qr_image);
        qrResult = (TextView) findViewById(R.id.qr_result);
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.qr_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
    }

    @Override
    protected void initData() {
        // Opens the chooser straight away, so the screen starts with a pick rather than waiting
        // for the button.
        pickImage();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.qr_pick)), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply without a URI, is ignored, so the previous picture and text
        // stay on screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            qrResult.setText(R.string.qr_decoding);
            decode(data.getData(), this);
        }
    }

    /** Reads the picture at uri and looks for a QR code in it; the answer comes on the main thread. */
    public void decode(final Uri uri, final DecodeImageCallback callback) {
        // Each pick starts its own thread, so two quick picks decode in parallel and whichever
        // finishes last sets the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = getContentResolver().openInputStream(uri);
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                } catch (Exception e) {
                    // Any failure in opening, decoding or closing ends here, so an exception on
                    // close also discards a bitmap that did decode.
                    bitmap = null;
                }
                final Bitmap picture = bitmap;
                Result result = null;
                // Stays FAIL_IMAGE when no bitmap was produced. It changes only after a picture
                // exists and zxing finds nothing.
                int failType = FAIL_IMAGE;
                if (picture != null) {
                    int width = picture.getWidth(), height = picture.getHeight();
                    // One ARGB int per pixel, row by row. A 1000x800 picture needs 800,000 ints,
                    // about 3.2 MB, on top of the bitmap.
                    int[] pixels = new int[width * height];
                    picture.getPixels(pixels, 0, width, 0, 0, width, height);
                    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
                    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                    try {
                        // RGBLuminanceSource turns the pixels into greyscale, and HybridBinarizer
                        // thresholds them locally before the reader searches for a code.
                        result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                                new RGBLuminanceSource(width, height, pixels))), hints);
                    } catch (NotFoundException e) {
                        failType = FAIL_NO_CODE;
                    } catch (Exception e) {
                        // Checksum and format errors from zxing are reported the same way as a
                        // missing code.
                        failType = FAIL_NO_CODE;
                    }
                }
                final Result found = result;
                final int type = failType;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The picture is shown even when decoding fails, so the user sees what was
                        // scanned.
                        if (picture != null) {
                            qrImage.setImageBitmap(picture);
                        }
                        if (found != null) {
                            callback.decodeSucceed(found);
                        } else {
                            // FAIL_IMAGE maps to qr_bad_image, and any other type maps to
                            // qr_no_code.
                            callback.decodeFail(type, getString(type == FAIL_IMAGE ? R.string.qr_bad_image : R.string.qr_no_code));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void decodeSucceed(Result result) {
        // Shows the decoded text as is; nothing here parses or opens it.
        qrResult.setText(result.getText());
    }

    @Override
    public void decodeFail(int type, String reson) {
        qrResult.setText(reson);
        MelmeZoApp.getCustomToast(reson);
    }
}
