/*
 * Builds the screen for composing and publishing a post to a circle: a title and body, either a
 * list of images or one video (each pick clears the other), an optional audio clip that is either
 * recorded or picked from a list, an optional link, and one label from the chosen circle. Media,
 * circle and audio choices come back through onActivityResult. Recording runs through AudioPlayer
 * via the touch listener on flAudio, and refreshAudioPanel redraws the audio panel from the shared
 * fields audioSource, recordState, audioFileType, showAudioActions and hasAudioFile. Tapping
 * publish validates the input, then uploadAndPublish sends the video or images first and the audio
 * second through OssUploader. Only after every upload in that chain succeeds does submitPost call
 * the release API; on success it posts PublishSuccessEvent and finishes.
 */
package com.tortenex.wanya.ui.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.CircleLabelBean;
import com.tortenex.wanya.bean.Song;
import com.tortenex.wanya.bean.event.PublishSuccessEvent;
import com.tortenex.wanya.custom_view.YWBaseDialog;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.web.WebActivity;
import com.tortenex.wanya.util.DensityUtils;
import com.tortenex.wanya.util.MusicHelper;
import com.tortenex.wanya.util.OssUploader;
import com.tortenex.wanya.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布帖子
 */
public class PublishPostActivity extends BaseActivity implements SubmitImgAdapter.OnImageChangeListener {

    @Bind(R.id.back_image_view)
    ImageView backImageView;
    @Bind(R.id.tv_dynamic_publish)
    TextView tvDynamicPublish;
    @Bind(R.id.rl_dynamic_parent)
    RelativeLayout rlDynamicParent;
    @Bind(R.id.et_dynamic_title)
    EditText etDynamicTitle;
    @Bind(R.id.et_dynamic_content)
    EditText etDynamicContent;
    @Bind(R.id.rv_img)
    RecyclerView rvImg;
    @Bind(R.id.tv_circle)
    TextView tvCircle;
    @Bind(R.id.rv_label)
    RecyclerView rvLabel;
    @Bind(R.id.ll_circle)
    LinearLayout llCircle;
    @Bind(R.id.tv_keyboard)
    TextView tvKeyboard;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.iv_upload_img)
    ImageView ivUploadImg;
    /**
     * Id of the target circle. It comes from the launch intent or from the circle search result,
     * and is sent to both the label request and the release call. Publishing stops with a toast
     * while it equals the empty string.
     */
    private String circleId;
    /**
     * Drives the rvImg grid and reports removals and drag reorders back through the
     * OnImageChangeListener methods below.
     */
    private SubmitImgAdapter imageAdapter;
    /**
     * Starts false, so the first tap on tvKeyboard hides the keyboard. showKeyboard and
     * hideKeyboard keep it in step with each tap.
     */
    private boolean keyboardHidden = false;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Adapter positions from the most recent onMove. clearView uses them to refresh the range of
     * cells the drag touched.
     */
    private int fromPosition, toPosition;
    /**
     * imagePaths and videoPaths are kept exclusive: each media pick in onActivityResult clears
     * both before filling one of them. uploadAndPublish checks videoPaths first.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> videoPaths = new ArrayList<>();
    /**
     * Counts image uploads that succeeded during the current publish. It is reset to 0 before the
     * upload loop and compared with imagePaths.size() to detect the last success.
     */
    private int uploadedCount = 0;
    /**
     * imageUrls is the comma-joined list of uploaded image URLs in list order, built once the last
     * image upload succeeds.
     */
    private String imageUrls, videoPath, circleName;
    /**
     * Read from the video pick's "time" extra and passed as the first argument of every release
     * call. It stays 0 until a video is picked.
     */
    private int videoDuration;

    @Bind(R.id.tv_load)
    TextView tvLoad;
    @Bind(R.id.iv_audio)
    ImageView ivAudio;
    /**
     * Request code for SearchCircleActivity; onActivityResult matches it to read the chosen
     * circle's "label" and "id".
     */
    private int circleRequestCode = 7777;

    private StringBuilder textBuffer = new StringBuilder();
    /**
     * Packs the circle name and id that initViews reads back under the same keys. Passing an empty
     * name leaves the circle chip in its unselected style.
     */
    public static Intent createIntent(Context context, String circleName, String circleId) {
        Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra("circleName", circleName);
        intent.putExtra("circleId", circleId);
        return intent;
    }

    /**
     * Alpha at zero swipe offset. onChildDraw subtracts the swiped fraction of the item width from
     * it.
     */
    private float maxAlpha = 1.0f;
    @Bind(R.id.iv_link)
    ImageView ivLink;
    @Bind(R.id.tv_link)
    TextView tvLink;
    @Bind(R.id.tv_delete_link)
    TextView tvDeleteLink;
    @Bind(R.id.rl_link)
    RelativeLayout rlLink;
    @Bind(R.id.tv_close_audio)
    TextView tvCloseAudio;
    @Bind(R.id.tv_audio_content)
    TextView tvAudioContent;
    @Bind(R.id.fl_audio)
    FrameLayout flAudio;
    /**
     * One dialog instance each for adding a link and for renaming an uploaded audio file. Their
     * titles, hints and buttons are set again every time they are opened.
     */
    private YWBaseDialog linkDialog, renameDialog;
    /**
     * Both stay empty until the link dialog confirms, and tv_delete_link resets them to empty.
     * submitPost sends whatever they hold.
     */
    private String linkTitle = "", linkUrl = "";
    private int audioSource = 0; // 0 :录音 ， 1 上传
    private int recordState = 0; // 0准备录音，1正在录音 ,2已经录音
    private int audioFileType = 0; // 0 文件  1  音乐
    @Bind(R.id.tv_audio_left_btn)
    TextView tvAudioLeftBtn;
    @Bind(R.id.tv_audio_Right_btn)
    TextView tvAudioRightBtn;
    @Bind(R.id.tv_recording)
    TextView tvRecording;
    @Bind(R.id.recording_line)
    View recordingLine;
    @Bind(R.id.tv_upload)
    TextView tvUpload;
    @Bind(R.id.upload_line)
    View uploadLine;
    @Bind(R.id.ll_sound_recording)
    LinearLayout llSoundRecording;
    /**
     * Controls the re-record and send buttons and the duration text while audioSource is 0. It
     * becomes true only when a recording stops.
     */
    private boolean showAudioActions = false;
    /**
     * Plays the same role as showAudioActions while audioSource is 1, and becomes true once a file
     * is picked from the audio list.
     */
    private boolean hasAudioFile = false;
    @Bind(R.id.rl_audio)
    RelativeLayout rlAudio;
    @Bind(R.id.iv_audio_progress_bg)
    ImageView ivAudioProgressBg;
    @Bind(R.id.iv_audio_state)
    ImageView ivAudioState;
    @Bind(R.id.tv_audio_name)
    TextView tvAudioName;
    @Bind(R.id.tv_audio_time)
    TextView tvAudioTime;
    @Bind(R.id.tv_delete_audio)
    TextView tvDeleteAudio;
    @Bind(R.id.rl_audio_progress)
    RelativeLayout rlAudioProgress;
    /**
     * An empty audioLocalPath means no audio is uploaded. audioUploadUrl is filled from the
     * uploader after the audio upload succeeds, and audioName and audioDurationText are sent
     * alongside it.
     */
    private String audioUploadUrl = "", audioLocalPath = "", audioName = "", audioDurationText = "";

    /**
     * Holds the chosen circle's labels. Its selected label id must be non-empty to publish, and it
     * is sent with the post.
     */
    private PublishLabelAdapter labelAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_post;
    }

    @Override
    protected void initViews() {
        circleName = getIntent().getStringExtra("circleName");
        circleId = getIntent().getStringExtra("circleId");
        // Must run before any bound field is used; every later line in this method touches those
        // fields.
        ButterKnife.bind(this);
        linkDialog = new YWBaseDialog(this);
        renameDialog = new YWBaseDialog(this);

        labelAdapter = new PublishLabelAdapter();
        rvLabel.setAdapter(labelAdapter);
        // Labels are laid out in one horizontal row.
        rvLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        imageAdapter = new SubmitImgAdapter(this, this);
        rvImg.setAdapter(imageAdapter);
        // Three-column grid. Because of this manager, getMovementFlags below takes its grid
        // branch.
        rvImg.setLayoutManager(new GridLayoutManager(this, 3));

        // Underlines the link text, and anti-aliasing keeps the underlined glyphs smooth.
        tvLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLink.getPaint().setAntiAlias(true);

        // flAudio serves both as press-to-record and tap-to-pick through RecordTouchListener.
        // refreshAudioPanel then draws the starting record-mode state, with audioSource and
        // recordState both 0.
        flAudio.setOnTouchListener(new RecordTouchListener());
        refreshAudioPanel();
        /**
         * 设置拖拽监听
         */
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // A move reaches the adapter only when both holders return the same getItemViewType(). The
                // result of moveItem is returned unchanged.
                if (viewHolder.getItemViewType() != target.getItemViewType()) {
                    return false;
                }

                // Stored for clearView so it can refresh the span between the two positions.
                fromPosition = viewHolder.getAdapterPosition();
                toPosition = target.getAdapterPosition();

                return imageAdapter.moveItem(fromPosition, toPosition);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            /**
             * 侧滑时按位移改变透明度
             */
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    float alpha = maxAlpha - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                    viewHolder.itemView.setTranslationX(dX);
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (imageAdapter != null) {
                    imageAdapter.notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
                }
            }
        });

        // Attaching hooks the callback above into rvImg's touch handling. Without it, long-press
        // drag does nothing.
        itemTouchHelper.attachToRecyclerView(rvImg);

        // Runs when the activity was opened with a circle name: the chip switches to the selected
        // style with an arrow icon, and the circle's labels are requested. onActivityResult
        // repeats the same styling after a circle is chosen.
        if(!TextUtils.equals(circleName,"")) {
            Drawable drawable = getResources().getDrawable(R.drawable.publish_icon_enter);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 6f), DensityUtils.dpToPx(this, 10f));
            tvCircle.setCompoundDrawables(null, null, drawable, null);
            tvCircle.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 8f));
            tvCircle.setText(circleName);
            tvCircle.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
            tvCircle.setTextColor(Color.parseColor("#ffffff"));
            loadCircleLabels(circleId);
        }
    }


    /**
     * Makes flAudio a hold-to-record button in record mode and a tap-to-pick button in upload
     * mode. onTouch returns true for every event, so after ACTION_DOWN the view keeps receiving
     * the matching UP or CANCEL.
     */
    class RecordTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a press from the ready state starts recording. The close button is
                    // disabled for the duration, and the completion listener set here is how the
                    // outcome reaches handleRecordResult.
                    if (audioSource == 0 && recordState == 0) {
                        tvCloseAudio.setEnabled(false);//录音时不能关闭录音界面
                        startRecording();
                        AudioPlayer.getInstance().setCompleteListener(new AudioPlayer.AudioCompleteListener() {
                            @Override
                            public void onComplete(Boolean success) {
                                handleRecordResult(success);
                            }
                        });

                    }
                    // In upload mode a press opens the audio list, and its result comes back under
                    // request code 100.
                    if (audioSource == 1) {
                        startActivityForResult(AudioListActivity.createIntent(PublishPostActivity.this), 100);//100音频
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // In record mode every release or cancel re-enables the close button, moves
                    // the panel to the recorded state, then tells the recorder to stop.
                    if (audioSource == 0) {
                        tvCloseAudio.setEnabled(true);
                        stopRecording();
                        AudioPlayer.getInstance().stopRecording();
                    }
                    break;
            }
            return true;
        }
    }


    /**
     * Starts the recorder, sets state 1 and hides the actions, so the panel shows bg_recording
     * until the finger lifts.
     */
    private void startRecording() {
        AudioPlayer.getInstance().start();
        // 开始录音
        recordState = 1;
        showAudioActions = false;
        refreshAudioPanel();
    }

    /**
     * Sets state 2 and shows the re-record, send and duration controls. hasAudioFile, which only
     * matters in upload mode, is cleared.
     */
    private void stopRecording() {
        // 停止录音
        recordState = 2;
        showAudioActions = true;
        hasAudioFile = false;
        refreshAudioPanel();

    }

    /**
     * A false flag or a zero duration both count as failure and return the panel to the ready
     * state. Otherwise the duration is divided by 1000 with integer division, so 3500 shows as
     * "3s" and 999 as "0s".
     */
    private void handleRecordResult(boolean success) {
        // 处理最后结果
        int duration = AudioPlayer.getInstance().getDuration();
        if (!success || duration == 0) {
            onRecordFailed();
            return;
        }
        tvAudioContent.setText(duration / 1000 + "s");
    }

    /**
     * 录音失败
     */
    public void onRecordFailed() {
        ToastUtil.showToast(this, "录音失败");
        recordState = 0;
        showAudioActions = false;
        refreshAudioPanel();
    }

    /**
     * Redraws the whole audio panel from the state fields, so any change to audioSource,
     * recordState, audioFileType, showAudioActions or hasAudioFile needs a call here afterwards.
     * The tab colours and underline mark whether tvRecording or tvUpload is active.
     */
    private void refreshAudioPanel() {
        if (audioSource == 0) {
            //录音
            Drawable drawable = getResources().getDrawable(R.drawable.icon_anew);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 22f), DensityUtils.dpToPx(this, 22f));
            tvAudioLeftBtn.setCompoundDrawables(null, drawable, null, null);
            tvAudioLeftBtn.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 4f));
            tvAudioLeftBtn.setText("重录");

            tvRecording.setTextColor(Color.parseColor("#3b3b3b"));
            recordingLine.setVisibility(View.VISIBLE);
            tvUpload.setTextColor(Color.parseColor("#bcbcbc"));
            uploadLine.setVisibility(View.GONE);

            tvAudioContent.setTextColor(Color.parseColor("#b285e6"));
            tvAudioName.setText("");

            // The background follows recordState: 0 is ready, 1 is recording, and any other value
            // counts as recorded.
            if (recordState == 0) {
                flAudio.setBackgroundResource(R.drawable.icon_record);
            } else if (recordState == 1) {
                flAudio.setBackgroundResource(R.drawable.bg_recording);
            } else {
                flAudio.setBackgroundResource(R.drawable.icon_recorded);
            }

            if (showAudioActions) {
                tvAudioLeftBtn.setVisibility(View.VISIBLE);
                tvAudioRightBtn.setVisibility(View.VISIBLE);
                tvAudioContent.setVisibility(View.VISIBLE);
            } else {
                tvAudioLeftBtn.setVisibility(View.GONE);
                tvAudioRightBtn.setVisibility(View.GONE);
                tvAudioContent.setVisibility(View.GONE);
            }

        } else {
            //文件
            Drawable drawable = getResources().getDrawable(R.drawable.icon_rename);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 22f), DensityUtils.dpToPx(this, 22f));
            tvAudioLeftBtn.setCompoundDrawables(null, drawable, null, null);
            tvAudioLeftBtn.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 4f));
            tvAudioContent.setTextColor(Color.parseColor("#f562ab"));

            // audioFileType 0 shows the generic file icon; the audio-list result sets 1 for the
            // music icon.
            if (audioFileType == 0) {
                flAudio.setBackgroundResource(R.drawable.icon_file);
            } else {//音乐图标
                flAudio.setBackgroundResource(R.drawable.icon_musicfile);
            }
            tvAudioLeftBtn.setText("重命名");
            tvRecording.setTextColor(Color.parseColor("#bcbcbc"));
            recordingLine.setVisibility(View.GONE);
            tvUpload.setTextColor(Color.parseColor("#3b3b3b"));
            uploadLine.setVisibility(View.VISIBLE);

            // In upload mode the actions appear only after a file has been picked, regardless of
            // showAudioActions.
            if (hasAudioFile) {
                tvAudioLeftBtn.setVisibility(View.VISIBLE);
                tvAudioRightBtn.setVisibility(View.VISIBLE);
                tvAudioContent.setVisibility(View.VISIBLE);
            } else {
                tvAudioLeftBtn.setVisibility(View.GONE);
                tvAudioRightBtn.setVisibility(View.GONE);
                tvAudioContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Focus is requested first so the input method attaches to this field before showSoftInput.
     */
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        keyboardHidden = false;
    }

    /**
     * peekDecorView returns null while the window has no decor view yet; the hide is skipped then,
     * but keyboardHidden is still set to true.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        keyboardHidden = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            //选择相片
            if (resultCode == 3456) {
                videoPaths.clear();
                imagePaths.clear();//清空数据
                // imagePaths now refers to the list from the intent. The clear above only emptied
                // the previous list.
                imagePaths = data.getStringArrayListExtra("uri");
                imageAdapter.setImages(imagePaths, 0, 0);
            }
            //选择视频
            if (resultCode == 6543) {
                imagePaths.clear();
                videoPaths.clear();
                videoPath = data.getStringExtra("video");
                videoDuration = data.getIntExtra("time", 0);
                // A video is passed as a one-element list with type 1 and its duration, whereas
                // images use type 0 and duration 0.
                videoPaths.add(videoPath);
                imageAdapter.setImages(videoPaths, 1, videoDuration);
            }
        } else if (requestCode == circleRequestCode) {
            //选择圈子
            if (resultCode == RESULT_OK) {
                circleName = data.getStringExtra("label");
                circleId = data.getStringExtra("id");
                Drawable drawable = getResources().getDrawable(R.drawable.publish_icon_enter);
                drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 6f), DensityUtils.dpToPx(this, 10f));
                tvCircle.setCompoundDrawables(null, null, drawable, null);
                tvCircle.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 8f));
                tvCircle.setText(circleName);
                tvCircle.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
                tvCircle.setTextColor(Color.parseColor("#ffffff"));
                // Labels are requested again for the newly chosen circle id.
                loadCircleLabels(circleId);
            }
        } else if (requestCode == 100) {

            if (resultCode == RESULT_OK) {
                // The picked Song supplies the local path, display name and formatted duration
                // that uploadAndPublish and submitPost use. audioFileType 1 switches the panel to
                // the music icon, and recordState is reset so no recorded state remains on screen.
                Song song = (Song) data.getSerializableExtra("picture.result");
                audioLocalPath = song.getPath();
                audioName = song.getSong();
                audioDurationText = MusicHelper.formatDuration(song.getDuration());

                tvAudioContent.setText(audioName);

                hasAudioFile = true;
                showAudioActions = false;
                audioFileType = 1;
                recordState = 0;
                refreshAudioPanel();
            }
        }
    }


    /**
     * 加载圈子标签
     */
    private void loadCircleLabels(String id) {
        ApiClient.getInstance(this).getCircleLabel(id, new BaseCallback<CircleLabelBean>() {
            @Override
            public void onSuccess(int code, CircleLabelBean circleLabelBean) {
                labelAdapter.setLabels(circleLabelBean.getList());
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                ToastUtil.showToast(PublishPostActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * 上传工具
     */
    private void uploadAndPublish(Activity activity, String content, String title) {
        tvLoad.setVisibility(View.VISIBLE);
        if (videoPaths.size() != 0) {
            // Storage keys are a folder prefix, video/, img/ or audio/, plus the current time in
            // milliseconds and an extension.
            String suffix = System.currentTimeMillis() + ".mp4";
            OssUploader ossUploader = new OssUploader("video/" + suffix, videoPaths.get(0), this);
            ossUploader.upload(activity, new OssUploader.UploadCallback() {
                @Override
                public void onSuccess() {
                    if (!TextUtils.equals(audioLocalPath, "")) {
                        String suffix = System.currentTimeMillis() + ".m4a";
                        OssUploader ossUploaderAudio = new OssUploader("audio/" + suffix, audioLocalPath, activity);
                        ossUploaderAudio.upload(activity, new OssUploader.UploadCallback() {
                            @Override
                            public void onSuccess() {
                                audioUploadUrl = ossUploaderAudio.getUrl();
                                submitPost("", ossUploader.getUrl(), content, title);
                            }

                            @Override
                            public void onFailure(String msg) {
                                tvLoad.setVisibility(View.GONE);
                                ToastUtil.showToast(PublishPostActivity.this, msg);
                                tvDynamicPublish.setEnabled(true);
                            }
                        });
                    } else {
                        submitPost("", ossUploader.getUrl(), content, title);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    tvLoad.setVisibility(View.GONE);
                    ToastUtil.showToast(PublishPostActivity.this, msg);
                    tvDynamicPublish.setEnabled(true);
                }
            });
        } else {
            if (imagePaths.size() != 0) {
                Map<Integer, String> urlMap = new HashMap<>();
                uploadedCount = 0;

                for (int i = 0; i < imagePaths.size(); i++) {
                    // Each callback captures its own index so it can store the URL at the image's
                    // list position.
                    final int position = i;
                    String suffix;
                    // Only a path ending in lowercase "gif" gets a .gif key; every other path,
                    // "photo.GIF" included, is stored under .jpg.
                    if (TextUtils.equals(imagePaths.get(position).substring(imagePaths.get(position).length() - 3), "gif")) {
                        suffix = System.currentTimeMillis() + ".gif";
                    } else {
                        suffix = System.currentTimeMillis() + ".jpg";
                    }
                    OssUploader ossUploader = new OssUploader("img/" + suffix, imagePaths.get(position), this);
                    ossUploader.upload(this, new OssUploader.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            // Uploads may finish in any order. urlMap keeps each URL at its list
                            // index, and the counter detects the last success.
                            urlMap.put(position, ossUploader.getUrl());
                            uploadedCount += 1;
                            if (uploadedCount == imagePaths.size()) {
                                // Joins the URLs in index order: if URLs a, b and c at positions
                                // 0, 1 and 2 finish as 2, 0, 1, imageUrls still becomes "a,b,c".
                                // The inner loop only locates key l.
                                for (int l = 0; l < urlMap.size(); l++) {
                                    if (l == 0) {
                                        imageUrls = urlMap.get(l);
                                    } else {
                                        for (Integer key : urlMap.keySet()) {
                                            if (key == l) {
                                                imageUrls += "," + urlMap.get(l);
                                            }
                                        }
                                    }
                                }
                                if (!TextUtils.equals(audioLocalPath, "")) {
                                    String suffix = System.currentTimeMillis() + ".m4a";
                                    OssUploader ossUploaderAudio = new OssUploader("audio/" + suffix, audioLocalPath, activity);
                                    ossUploaderAudio.upload(activity, new OssUploader.UploadCallback() {
                                        @Override
                                        public void onSuccess() {
                                            audioUploadUrl = ossUploaderAudio.getUrl();
                                            submitPost(imageUrls, "", content, title);
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            tvLoad.setVisibility(View.GONE);
                                            ToastUtil.showToast(PublishPostActivity.this, msg);
                                            tvDynamicPublish.setEnabled(true);
                                        }
                                    });
                                } else {
                                    submitPost(imageUrls, "", content, title);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            tvLoad.setVisibility(View.GONE);
                            ToastUtil.showToast(PublishPostActivity.this, msg);
                            tvDynamicPublish.setEnabled(true);
                        }
                    });
                }
            } else {
                // Audio-only branch: the post is submitted with empty image and video URLs once
                // the audio upload succeeds.
                if (!TextUtils.equals(audioLocalPath, "")) {
                    String suffix = System.currentTimeMillis() + ".m4a";
                    OssUploader ossUploaderAudio = new OssUploader("audio/" + suffix, audioLocalPath, activity);
                    ossUploaderAudio.upload(activity, new OssUploader.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            audioUploadUrl = ossUploaderAudio.getUrl();
                            submitPost("", "", content, title);
                        }

                        @Override
                        public void onFailure(String msg) {
                            tvLoad.setVisibility(View.GONE);
                            ToastUtil.showToast(PublishPostActivity.this, msg);
                            tvDynamicPublish.setEnabled(true);
                        }
                    });
                }
            }
        }
    }

    /**
     * 发布帖子
     */
    private void submitPost(String imgUrls, String videoUrls, String content, String title) {
        int type = 1;
        if (!TextUtils.equals(videoUrls, "")) {
            type = 2;
        } else if (!TextUtils.equals(imgUrls, "")) {
            type = 3;
        }
        ApiClient.getInstance(this).setRelease(videoDuration, circleId, type, content, title, imgUrls, videoUrls, labelAdapter.getSelectedLabelId(), audioUploadUrl, audioName, audioDurationText, linkUrl, linkTitle, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object o) {
                tvLoad.setVisibility(View.GONE);
                ToastUtil.showToast(PublishPostActivity.this, "发表成功");
                // Posts PublishSuccessEvent on the default EventBus before this screen closes.
                EventBus.getDefault().post(new PublishSuccessEvent());
                finish();
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                tvLoad.setVisibility(View.GONE);
                ToastUtil.showToast(PublishPostActivity.this, msg);
                // Hides the loader and re-enables publish so the user can try again after a server
                // error.
                tvDynamicPublish.setEnabled(true);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    public void onImageRemoved(int position) {
        imagePaths.remove(position);
        imageAdapter.setImages(imagePaths, 0, 0);
    }

    /**
     * 图片数据修改后返回
     */
    @Override
    public void onImagesChanged(List<String> images) {
        imagePaths = images;
    }

    @OnClick({R.id.back_image_view, R.id.tv_dynamic_publish, R.id.tv_circle, R.id.iv_upload_img, R.id.iv_audio, R.id.iv_link, R.id.tv_link, R.id.tv_delete_link, R.id.tv_close_audio, R.id.tv_audio_left_btn, R.id.tv_audio_Right_btn, R.id.tv_recording, R.id.tv_upload
            , R.id.tv_delete_audio, R.id.tv_keyboard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image_view:
                finish();
                break;
            case R.id.tv_dynamic_publish:
                String content = etDynamicContent.getText().toString();
                String title = etDynamicTitle.getText().toString();
                // Checks run in this order and each stops at its own toast: no media and empty
                // text, then text outside 10-400 characters, then empty circleId, then no selected
                // label. The length check applies even with images or video attached, so 9
                // characters plus a photo is refused.
                if (videoPaths.size() == 0 && TextUtils.equals(content, "") && imagePaths.size() == 0) {
                    ToastUtil.showToast(this, "内容不能为空");
                    return;
                }
                if (content.length() < 10 || content.length() > 400) {
                    ToastUtil.showToast(this, "不满足字数限制，贴子字数限制为：10-400字符");
                    tvDynamicPublish.setEnabled(true);
                    return;
                }

                if (TextUtils.equals(circleId, "")) {
                    ToastUtil.showToast(this, "请选择帖子发布的圈子");
                    return;
                }

                if (TextUtils.equals(labelAdapter.getSelectedLabelId(), "")) {
                    ToastUtil.showToast(this, "请选择一个与内容相符的标签");
                    return;
                }
                // Text-only posts skip uploading. The button is disabled on both paths, and every
                // failure callback in uploadAndPublish and submitPost enables it again.
                if (videoPaths.size() == 0 && imagePaths.size() == 0 && TextUtils.equals(audioLocalPath, "")) {
                    tvDynamicPublish.setEnabled(false);
                    submitPost("", "", content, title);
                } else {
                    uploadAndPublish(this, content, title);
                    tvDynamicPublish.setEnabled(false);
                }
                break;

            case R.id.tv_circle:
                // The chosen circle comes back under circleRequestCode.
                startActivityForResult(SearchCircleActivity.createIntent(this), circleRequestCode);
                break;
            case R.id.iv_upload_img:
                ToastUtil.showToast(this, "长按图片可以拖动调整顺序");
                // AlbumActivity's result arrives under request code 0, where its result code tells
                // images from a video.
                startActivityForResult(AlbumActivity.createIntent(this, true), 0);
                break;
            case R.id.tv_keyboard:
                // Each tap flips between showing the keyboard on the body field and hiding it, and
                // the button label changes to match.
                if (keyboardHidden) {
                    showKeyboard(etDynamicContent);
                    tvKeyboard.setText("收起键盘");
                } else {
                    hideKeyboard();
                    tvKeyboard.setText("展开键盘");
                }
                break;
            case R.id.iv_audio:
                // Requests RECORD_AUDIO under request code 666. The audio panel opens only if the
                // permission is actually held when the grant callback runs.
                AndPermission.with(this)
                        .requestCode(666)
                        .permission(new String[]{Manifest.permission.RECORD_AUDIO})
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> list) {
                                boolean havePermission = AndPermission.hasPermission(PublishPostActivity.this, Manifest.permission.RECORD_AUDIO);
                                if (havePermission) {
                                    rlAudio.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showToast(PublishPostActivity.this, "没有录音权限");
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> list) {
                                ToastUtil.showToast(PublishPostActivity.this, "申请权限失败,无法进行录音");
                            }
                        }).start();
                break;
            case R.id.iv_link:
                linkDialog.setTitle("添加超链接");
                linkDialog.setEtOneHint("请添加链接地址");
                linkDialog.setEtTwoHint("请输入展示文本");
                linkDialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linkDialog.dismiss();
                    }
                });
                linkDialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the URL and the display text must be non-empty before they are
                        // stored. Cancelling leaves any earlier link unchanged.
                        if (TextUtils.equals(linkDialog.getEtOneText(), "")) {
                            ToastUtil.showToast(PublishPostActivity.this, "超链接地址不能为空");
                            return;
                        }
                        if (TextUtils.equals(linkDialog.getEtTwoText(), "")) {
                            ToastUtil.showToast(PublishPostActivity.this, "超链接展示文本不能为空");
                            return;
                        }
                        linkUrl = linkDialog.getEtOneText();
                        linkTitle = linkDialog.getEtTwoText();
                        rlLink.setVisibility(View.VISIBLE);
                        tvLink.setText(linkTitle);
                        linkDialog.dismiss();
                    }
                });
                linkDialog.show();
                break;
            case R.id.tv_link:
                // Opens the stored linkUrl in the in-app web screen.
                WebActivity.start(PublishPostActivity.this, linkUrl, "");
                break;
            case R.id.tv_delete_link:
                rlLink.setVisibility(View.GONE);
                linkUrl = "";
                linkTitle = "";
                break;
            case R.id.tv_close_audio:
                // Closing only hides the panel. Any attached audio in rlAudioProgress and
                // audioLocalPath stays in place.
                rlAudio.setVisibility(View.GONE);
                break;
            case R.id.tv_recording:
                // Switching to record mode clears audioName, so a recording is not sent under a
                // name picked in upload mode.
                audioSource = 0;
                audioName = "";
                refreshAudioPanel();
                break;
            case R.id.tv_upload:
                audioSource = 1;
                refreshAudioPanel();
                break;
            case R.id.tv_audio_Right_btn://发送音频
                rlAudio.setVisibility(View.GONE);
                rlAudioProgress.setVisibility(View.VISIBLE);
                // Record mode takes the file path and duration from the recorder; upload mode
                // already has audioLocalPath, audioName and audioDurationText from the Song
                // result. Either way the panel closes and the attached-clip bar appears.
                if (audioSource == 0) {
                    audioLocalPath = AudioPlayer.getInstance().getPath();//获取本地路径
                    ivAudioProgressBg.setBackgroundResource(R.drawable.bg_b285e6_e9a0f2_16_gradient);
                    tvAudioName.setBackgroundResource(R.drawable.icon_sound);//录音
                    audioDurationText = AudioPlayer.getInstance().getDuration() / 1000 + "s''";
                    tvAudioTime.setText(audioDurationText);
                } else {
                    ivAudioProgressBg.setBackgroundResource(R.drawable.bg_audio);
                    tvAudioName.setText(audioName);
                    tvAudioName.setBackgroundResource(R.color.transparent);
                    tvAudioTime.setText(audioDurationText);
                    showAudioActions = false;
                    refreshAudioPanel();
                }
                break;
            case R.id.tv_audio_left_btn:
                // In record mode this button re-records: it returns to the ready state and hides
                // the actions. In upload mode it renames the file instead.
                if (audioSource == 0) {
                    recordState = 0;
                    showAudioActions = false;
                    refreshAudioPanel();
                } else {
                    renameDialog.setTitle("重命名");
                    renameDialog.setEtOneHint("请输入新名称");
                    renameDialog.setLeftButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            renameDialog.dismiss();
                        }
                    });
                    renameDialog.setRightButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals(renameDialog.getEtOneText(), "")) {
                                ToastUtil.showToast(PublishPostActivity.this, "音频名称不能为空");
                                return;
                            }
                            // The new name replaces audioName, which is what submitPost sends with
                            // the post.
                            audioName = renameDialog.getEtOneText();
                            tvAudioContent.setText(audioName);
                            renameDialog.dismiss();
                        }
                    });
                    renameDialog.show();
                }
                break;
            case R.id.tv_delete_audio:
                // An empty audioLocalPath makes uploadAndPublish and the publish check skip the
                // audio step. The name and duration are cleared so they are not sent without it.
                audioLocalPath = "";
                audioUploadUrl = "";
                audioName = "";
                audioDurationText = "";
                rlAudioProgress.setVisibility(View.GONE);
                break;
        }
    }
}
