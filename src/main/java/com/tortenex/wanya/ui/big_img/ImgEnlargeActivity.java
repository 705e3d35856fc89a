package com.tortenex.wanya.ui.big_img;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.custom_view.YWBaseDialog;
import com.tortenex.wanya.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 图片放大的界面
 */

public class ImgEnlargeActivity extends BaseActivity implements View.OnClickListener {

    // 选择的第几个页面
    private int index;
    // 图片的内容
    private ArrayList<String> imageUrls;

    private PhotoViewPager viewPager;
    private RelativeLayout parentLayout;
    private RelativeLayout bottomLayout;
    private YWBaseDialog permissionDialog;

    // 跳转到放大的图片界面
    public static Intent newIntent(Context context, int index, ArrayList<String> imageUrls) {

        // These extra keys must match those read in initViews; "is_click" is not set here, so it
        // defaults to true.
        Intent intent = new Intent(context, ImgEnlargeActivity.class);

        intent.putExtra("index", index);
        intent.putStringArrayListExtra("imgUrl_list", imageUrls);

        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_picture;
    }

    // 设置全屏的ui
    protected void setSystemUi(boolean showBlack, boolean light) {
        // Status bar colour calls need API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flag);
            if (showBlack) {
                getWindow().setStatusBarColor(android.graphics.Color.parseColor("#000000"));
            } else {
                getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (light) {
                // This replaces the whole flag set, dropping LAYOUT_STABLE set above and making
                // status bar icons dark.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }


    private boolean clickEnabled = true;

    @Override
    protected void initViews() {

        // 获取传过来的索引
        index = getIntent().getIntExtra("index", 0);
        // 获取传过来的图片
        imageUrls = getIntent().getStringArrayListExtra("imgUrl_list");
        // 是否需要点击,保存图片
        clickEnabled = getIntent().getBooleanExtra("is_click", true);

        setSystemUi(true, false);

        // Asks for storage permission up front so that saving later usually needs no prompt.
        checkStoragePermission(true);

        permissionDialog = new YWBaseDialog(this);

        viewPager =  findViewById(R.id.vp_img);
        saveTextView =  findViewById(R.id.tv_preservation);
        parentLayout =  findViewById(R.id.rl_parent);
        bottomLayout = findViewById(R.id.rl_bottom);


        saveTextView.setOnClickListener(this);
        parentLayout.setOnClickListener(this);

        // With clicks disabled the save bar is hidden and no bitmap is downloaded for the first
        // page.
        if (!clickEnabled) {
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            // The page listener is attached after setCurrentItem, so it never fires for the first
            // page; that image is loaded here.
            loadBitmap(imageUrls.get(index));
        }

        // imageUrls must be non-null and index within its bounds.
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), imageUrls));
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection starts a new download that sets bitmap when it finishes.
                loadBitmap(imageUrls.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 保存的下载图片
    private Bitmap bitmap;
    private TextView saveTextView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_preservation:
                // Saves only with permission; otherwise a dialog offers to ask again.
                if (checkStoragePermission(false)) {
                    saveBitmap(bitmap);
                } else {
                    permissionDialog.setContent("需要申请访问权限");
                    permissionDialog.setTitle("权限申请");
                    permissionDialog.setLeftButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            permissionDialog.dismiss();
                        }
                    });
                    permissionDialog.setRightButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkStoragePermission(true);
                            permissionDialog.dismiss();
                        }
                    });
                    permissionDialog.show();
                }
                break;
            case R.id.rl_parent:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 保存图片到相册
     ***/
    private void saveBitmap(Bitmap bitmap) {
        FileOutputStream fos = null;
        File imageFile = null;
        String pathName = null;
        try {
            // The name is the current time in milliseconds, so each save gets its own file unless
            // two fall in the same millisecond.
            String fileName = System.currentTimeMillis() + ".jpg";
            String dirStr = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            imageFile = new File(dirStr, fileName);
            pathName = imageFile.toString();
            fos = new FileOutputStream(pathName);
            // Writes PNG data into the .jpg-named file; PNG ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
        } catch (Exception e) {
            ToastUtil.showToast(this, "保存失败");
            return;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Also adds a MediaStore entry from the same bitmap, titled with the file path.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, pathName, null);
        //更新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(imageFile);
        intent.setData(uri);
        this.sendBroadcast(intent);
        ToastUtil.showToast(this, "已保存至本地相册");
    }

    /**
     * Downloads on a plain thread; bitmap stays null until the shown page's picture arrives, and
     * when the request or decode fails.
     */
    private void loadBitmap(final String imageUrl) {
        bitmap = null;
        new Thread(new Runnable() {
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 takes 2 bytes per pixel instead of 4, e.g. 1000x1000 needs 2 MB
                    // rather than 4 MB.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;

                    final Bitmap loaded = BitmapFactory.decodeStream(is, null, options);
                    is.close();
                    // Handed over on the main thread, and kept only while its page is still shown.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (imageUrl.equals(imageUrls.get(viewPager.getCurrentItem()))) {
                                bitmap = loaded;
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //检查储存权限
    private boolean checkStoragePermission(boolean requestIfDenied) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The array always has one entry, so the final return false is never reached.
        if (permissions.length > 0) {
            String permission = permissions[0];
            // Below API 23 permissions are granted at install, so this counts as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (requestIfDenied) {
                        // Requests only when requestIfDenied is true; the result comes back under
                        // request code 101.
                        requestPermissions(permissions, 101);
                    }
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * One fragment per URL; FragmentPagerAdapter keeps created fragments in the fragment manager.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        private List<String> urls;
        public ImagePagerAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public Fragment getItem(int i) {
            return ImgEnlargeFragment.newInstance(urls.get(i));
        }

        @Override
        public int getCount() {
            return urls.size();
        }
    }

}
