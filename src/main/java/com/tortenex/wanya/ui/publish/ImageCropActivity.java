/*
 * Lets the user crop one image given by URL and returns the crop as a JPEG file path. createIntent
 * packs the URL and a square flag, and initViews reads them back, sets the crop frame's ratio from
 * the flag and starts a Glide load into the clip view. The confirm button does nothing until that
 * load succeeds. cropAndSave then runs on a background executor, writes the clipped bitmap to the
 * external cache and finishes with RESULT_OK and the path under "image_path.result".
 */
package com.tortenex.wanya.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.custom_view.crop.ClipImageView;
import com.tortenex.wanya.custom_view.crop.ClipView;
import com.tortenex.wanya.net.RetrofitManager;
import com.tortenex.wanya.util.IoUtil;
import com.tortenex.wanya.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 裁剪图片
 */

public class ImageCropActivity extends BaseActivity {

    /**
     * These keys are shared by createIntent and initViews, so changing one without the other loses
     * the value.
     */
    private static final String EXTRA_IMAGE_URL = "image_url.extra";
    private static final String EXTRA_IS_SQUARE = "isSquare";
    @Bind(R.id.confirm_text_view)
    TextView mConfirmTextView;

    @Bind(R.id.clip_image_view)
    ClipImageView mClipImageView;

    @Bind(R.id.cv_img)
    ClipView mCvImg;

    private boolean square;
    private String imageUrl;
    /**
     * Only the Glide success callback sets this, and it gates the confirm click so cropping never
     * runs on an empty clip view.
     */
    private boolean imageLoaded = false;

    public static Intent createIntent(Context context, String imageUrl, boolean isSquare) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_IS_SQUARE, isSquare);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    protected void initViews() {
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        // Defaults to true, so an intent built without the flag gets the square frame.
        square = getIntent().getBooleanExtra(EXTRA_IS_SQUARE, true);
        ButterKnife.bind(this);

        // Square uses a 2 by 2 frame ratio, and otherwise the frame is 4 wide by 3 high.
        if (square) {
            mCvImg.setLineWidth(2);
            mCvImg.setLineHeight(2);
        } else {
            mCvImg.setLineWidth(4);
            mCvImg.setLineHeight(3);
        // 可改变高/宽=比例
        }
        titleBar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));

        mConfirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (imageLoaded) {
                    cropAndSave();
                }
            }
        });

        // The image is requested only when the inherited active flag is set; otherwise imageLoaded
        // stays false and confirm never crops.
        if(active){
            Glide.with(this)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning true tells Glide the failure is handled, and the screen
                            // closes without setting a result.
                            finish();
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageLoaded = true;
                            // Returning false lets Glide still put the drawable into
                            // mClipImageView.
                            return false;
                        }
                    })
                    .into(mClipImageView);
        }
    }

    private void cropAndSave() {
        // Clipping and JPEG encoding run off the main thread on the OkHttp dispatcher's executor
        // service.
        RetrofitManager.getInstance(this).getHttpClient().dispatcher().executorService().execute(new Runnable() {
            @Override public void run() {
                Bitmap bitmap = mClipImageView.getClippedBitmap();
                if (bitmap == null) {
                    ToastUtil.showToast(ImageCropActivity.this, "剪切头像出现错误，请重试");
                    return;
                }

                // Naming by current milliseconds gives each crop a separate file unless two crops
                // land in the same millisecond.
                File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                BufferedOutputStream out = null;
                try {
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    // JPEG at quality 90 on the 0 to 100 scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                    Intent intent = new Intent();
                    intent.putExtra("image_path.result", file.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();

                } catch (FileNotFoundException e) {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            ToastUtil.showToast(ImageCropActivity.this, "剪切头像出现错误，请重试");
                        }
                    });
                } finally {
                    // This runs on every path after the bitmap is obtained: it closes the stream
                    // and releases the bitmap's pixel memory.
                    IoUtil.close(out);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                }
            }
        });
    }
}
