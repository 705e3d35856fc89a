/*
 * Shows a three-column grid of local media to pick from and returns the choice to its caller
 * through setResult. initViews reads the isVideo extra, binds the views, wires an AlbumAdapter
 * over mediaList and asks for storage read permission. Once permission is granted, videos are
 * queried on the main thread and images are appended later by a worker thread. The adapter reports
 * back through three callbacks: a selection change stores the adapter's path list, while a video
 * tap or an image tap finishes at once. The confirm button and a camera shot also finish, and each
 * exit uses its own result code: 3456 for path lists, 6543 for a video, 9876 for a camera picture
 * and RESULT_OK for an image tap.
 */
package com.tortenex.wanya.ui.publish;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.EntityVideo;
import com.tortenex.wanya.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements View.OnClickListener,
        AlbumAdapter.OnSelectionChangedListener, AlbumAdapter.OnImageClickListener, AlbumAdapter.OnVideoClickListener {

    @Bind(R.id.back_image_view)
    ImageView backImageView;
    @Bind(R.id.title_text_view)
    TextView titleTextView;
    @Bind(R.id.camera_image_view)
    ImageView cameraImageView;
    @Bind(R.id.tv_determine)
    TextView tvDetermine;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private Activity activity;
    private boolean isVideoMode;
    private File cameraFile;
    private AlbumAdapter adapter;
    /**
     * Handed to the adapter as its backing list, so anything appended here appears once the
     * adapter is notified.
     */
    private final List<EntityVideo> mediaList = new ArrayList<>();
    /**
     * Replaced by the adapter's own list on each selection change, so after the first change both
     * refer to the same ArrayList; the casts to ArrayList when returning results depend on that.
     */
    private List<String> selectedPaths = new ArrayList<>();

    /**
     * isVideo switches on the confirm button, multi-select in the adapter and the video query.
     */
    public static Intent createIntent(Context context, boolean isVideo) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("isVideo", isVideo);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initViews() {
        activity = this;
        // Falls back to video mode when the extra is absent.
        isVideoMode = getIntent().getBooleanExtra("isVideo", true);
        ButterKnife.bind(this);

        // The confirm button only makes sense with multi-select, which this activity ties to video
        // mode.
        if (isVideoMode) {
            tvDetermine.setVisibility(View.VISIBLE);
        } else {
            tvDetermine.setVisibility(View.GONE);
        }


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        tvDetermine.setOnClickListener(this);
        cameraImageView.setOnClickListener(this);

        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AlbumAdapter(this, mediaList, isVideoMode);
        recyclerView.setAdapter(adapter);
        adapter.setImageClickListener(this);
        adapter.setVideoClickListener(this);
        adapter.setSelectionListener(this);
        // Nothing is loaded until this request succeeds, so the grid stays empty while permission
        // is pending or denied.
        AndPermission.with(this).requestCode(666)
                .permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Checks the permission again before touching MediaStore; if it is not
                        // held, only a toast is shown and the grid stays empty.
                        if (AndPermission.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // Videos are added to mediaList without a notify; they appear when the
                            // image batch calls notifyDataSetChanged, and because images are
                            // appended after them, videos come first in the grid.
                            loadLocalVideos();
                            new Thread(loadImagesTask).start();
                        } else {
                            ToastUtil.showToast(activity, "没有访问权限");
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // On denial the activity closes itself after 3000 ms, leaving the toast on
                        // screen until then.
                        ToastUtil.showToast(activity, "申请权限失败,无法获取照片信息");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);
                    }
                })
                .start();

    }

    /**
     * 利用ContentProvider扫描手机中的所有图片
     */
    private final Runnable loadImagesTask = new Runnable() {
        // Runs on a worker thread and collects every external image as a type 0 entry, newest first
        // by DATE_MODIFIED; the main thread appends them to mediaList. Only the DATA column is read.
        @Override
        public void run() {
            ContentResolver cr = getContentResolver();
            final List<EntityVideo> images = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.DATE_MODIFIED
                        },
                        null,
                        null,
                        MediaStore.Images.Media.DATE_MODIFIED + " desc");
                if (cursor != null && cursor.moveToFirst()) {
                    String path;
                    EntityVideo media;
                    do {
                        // Images store their file path as the thumb path, which is where the
                        // adapter and onImageClick read it for type 0 items.
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        media = new EntityVideo();
                        media.setThumbPath(path);
                        media.setType(0);
                        images.add(media);
                    } while (cursor.moveToNext());
                }
                //设置更新UI需要在主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mediaList.addAll(images);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };

    /**
     * 扫描手机中的所有视频
     */
    public List<EntityVideo> queryVideos() {
        List<EntityVideo> videoList = new ArrayList<>();
        String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA,
                MediaStore.Video.Thumbnails.VIDEO_ID};
        String[] mediaColumns = new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = this.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null,
                null, null);
        if (cursor == null) {
            return videoList;
        }
        if (cursor.moveToFirst()) {
            do {
                EntityVideo info = new EntityVideo();
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Video.Media._ID));
                Cursor thumbCursor = this.getContentResolver().query(
                        MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                        null, null);
                // Only the first matching thumbnail row is used, and the thumbnail cursor is
                // closed whether or not a row was found.
                if (thumbCursor != null && thumbCursor.getCount() >= 1) {
                    if (thumbCursor.moveToFirst()) {
                        info.setThumbPath(thumbCursor.getString(thumbCursor
                                .getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                    }
                }
                if (thumbCursor != null) {
                    thumbCursor.close();
                }
                info.setPath(cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                // Duration is read as an int in MediaStore's milliseconds; the adapter formats it
                // for the cell label.
                info.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.DURATION)));
                videoList.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return videoList;
    }

    /**
     * 加载本地视频
     */
    private void loadLocalVideos() {
        // Only video mode queries videos, and each one is tagged type 1, which the adapter treats
        // as a video: it shows the duration and returns on tap.
        if (isVideoMode) {
            for (EntityVideo video : queryVideos()) {
                video.setType(1);
                mediaList.add(video);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the activity open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 0 is the camera capture started in onClick.
        if (requestCode == 0) {
            if (isVideoMode) {
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                // In video mode, the captured photo replaces any grid selection and is returned
                // alone as a one-item path list under 3456, the same code the confirm button uses.
                selectedPaths.clear();
                if (cameraFile == null) {
                    return;
                }
                selectedPaths.add(cameraFile.getAbsolutePath());
                intent.putStringArrayListExtra("uri", (ArrayList<String>) selectedPaths);
                setResult(3456, intent);
                finish();
            } else {
                // Returns without finishing if no file was prepared or the camera app did not
                // write it.
                if (cameraFile == null || !cameraFile.exists()) return;
                Intent intent = new Intent();
                intent.putExtra("picture.result", cameraFile.getAbsolutePath());
                setResult(9876, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cameraImageView) {
            AndPermission.with(this).requestCode(666)
                    .permission(new String[]{Manifest.permission.CAMERA})
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            if (AndPermission.hasPermission(AlbumActivity.this, Manifest.permission.CAMERA)) {
                                // The photo goes to a timestamped file such as IMG_<millis>.jpg in
                                // the app's external DCIM directory; cameraFile is kept so
                                // onActivityResult can find it.
                                cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM),
                                        "IMG_" + System.currentTimeMillis() + ".jpg");
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                                startActivityForResult(intent, 0);
                            } else {
                                ToastUtil.showToast(AlbumActivity.this, "没有访问权限");
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            ToastUtil.showToast(activity, "申请权限失败,无法进行拍照");
                        }
                    })
                    .start();
        } else if (v == tvDetermine) {
            // Nothing is returned until at least one image is selected.
            if (selectedPaths.size() == 0) return;
            Intent intent = new Intent();
            intent.putStringArrayListExtra("uri", (ArrayList<String>) selectedPaths);
            setResult(3456, intent);
            finish();
        }
    }

    @Override
    public void onSelectionChanged(int count, List<String> pathList) {
        // Shows the count out of the adapter's limit of 9, for example 3/9.
        tvDetermine.setText("完成（" + count + "/9)");
        // Keeps a reference to the adapter's live list, not a copy, so later changes made by the
        // adapter are visible here too.
        selectedPaths = pathList;
    }

    @Override
    public void onVideoClick(String thumbPath, int time, String path) {
        Intent intent = new Intent();
        intent.putExtra("time", time);
        intent.putExtra("video", path);
        setResult(6543, intent);
        finish();
    }

    @Override
    public void onImageClick(int position) {
        String thumbPath = mediaList.get(position).getThumbPath();
        Intent intent = new Intent();
        intent.putExtra("article_picture.result", thumbPath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
