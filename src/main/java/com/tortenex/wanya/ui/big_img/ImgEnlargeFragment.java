package com.tortenex.wanya.ui.big_img;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.util.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @describe 图片放大
 */

public class ImgEnlargeFragment extends BaseFragment implements View.OnClickListener {

    // 图片路径
    private String imageUrl;

    private PhotoView photoView;
    private SubsamplingScaleImageView bigImageView;

    /**
     * The URL goes in the arguments so it survives fragment re-creation.
     */
    public static ImgEnlargeFragment newInstance(String imageUrl) {
        ImgEnlargeFragment fragment = new ImgEnlargeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("img_url", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_big_img;
    }



    @Override
    protected void initViews(View view) {

        // Without arguments imageUrl stays null, and the suffix check below needs a non-null URL
        // of at least 3 characters.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("img_url");
        }

        photoView = view.findViewById(R.id.iv_img);
        bigImageView = view.findViewById(R.id.big_img);
        bigImageView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Tapping the photo closes the whole viewer.
                getActivity().finish();
            }
        });


        // Case-sensitive check of the last three characters; GIFs go to PhotoView for animation,
        // everything else to the subsampling view.
        if (TextUtils.equals(imageUrl.substring(imageUrl.length() - 3), "gif")) {
            ImageLoader.loadImage(context, photoView, imageUrl);
            photoView.setVisibility(View.VISIBLE);
            bigImageView.setVisibility(View.GONE);
        } else {
            RequestOptions requestOptions = new RequestOptions();

            // 加载图片并且设置图片的比例
            Glide.with(context).asBitmap().load(imageUrl).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // Posted so the view has been measured before its size is read.
                    bigImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Compares height/width ratios, e.g. view 1080x1920 gives 1.78 and
                            // image 1000x3000 gives 3.0.
                            Float viewRatio = bigImageView.getMeasuredHeight() * 1.0f / bigImageView.getMeasuredWidth();
                            Float imageRatio = bitmap.getHeight() * 1.0f / bitmap.getWidth();
                            // Taller images fill the width from the top-left, e.g. scale = 1080 /
                            // 1000 = 1.08.
                            if (imageRatio > viewRatio) {
                                Float scale = bigImageView.getMeasuredWidth() * 1.0f / bitmap.getWidth();
                                bigImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(scale, new PointF(0, 0), 0));
                            } else {
                                // Other images use the library's default scale.
                                bigImageView.setImage(ImageSource.bitmap(bitmap));
                            }
                        }
                    });

                }
            });
            photoView.setVisibility(View.GONE);
            bigImageView.setVisibility(View.VISIBLE);

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_img:
                getActivity().finish();
                break;
            case R.id.big_img:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

}
