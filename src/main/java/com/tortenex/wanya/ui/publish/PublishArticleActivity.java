/*
 * Lets a user compose an article with a cover, a title, a rich-text body, inline images, one link
 * and one audio clip, then publish it to a chosen circle with one label. Inline images upload as
 * soon as they are inserted, and at publish time their local paths in the body's HTML are swapped
 * for the returned URLs. Publishing validates the fields, uploads the cover, then the audio if
 * there is any, and only then sends the release request; each failure re-enables the publish
 * button. Picker screens report back through onActivityResult keyed by request code, and
 * updateAudioViews redraws the audio panel from shared mode and state fields.
 */
package com.tortenex.wanya.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.tortenex.wanya.custom_view.RichEditText.RichEditHelper;
import com.tortenex.wanya.custom_view.RichEditText.RichEditSpanItem;
import com.tortenex.wanya.custom_view.RichEditText.RichEditText;
import com.tortenex.wanya.custom_view.YWBaseDialog;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.web.WebActivity;
import com.tortenex.wanya.util.DensityUtils;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.MusicHelper;
import com.tortenex.wanya.util.OssUploader;
import com.tortenex.wanya.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishArticleActivity extends BaseActivity implements RichEditText.RichEditListener {
    @Bind(R.id.back_image_view)
    ImageView backImageView;
    @Bind(R.id.tv_dynamic_publish)
    TextView tvDynamicPublish;
    @Bind(R.id.rl_dynamic_parent)
    RelativeLayout rlDynamicParent;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.et_dynamic_title)
    EditText etDynamicTitle;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.et_dynamic_content)
    RichEditText etDynamicContent;
    @Bind(R.id.tv_circle)
    TextView tvCircle;
    @Bind(R.id.rv_label)
    RecyclerView rvLabel;
    @Bind(R.id.tv_keyboard)
    TextView tvKeyboard;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.iv_img_btn)
    ImageView ivImgBtn;
    @Bind(R.id.iv_link_icon)
    ImageView ivLinkIcon;
    @Bind(R.id.tv_link)
    TextView tvLink;
    @Bind(R.id.tv_delete_link)
    TextView tvDeleteLink;
    @Bind(R.id.rl_link)
    RelativeLayout rlLink;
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
    @Bind(R.id.ll_circle)
    LinearLayout llCircle;
    @Bind(R.id.iv_audio)
    ImageView ivAudio;
    @Bind(R.id.iv_link)
    ImageView ivLink;
    @Bind(R.id.tv_close_audio)
    TextView tvCloseAudio;
    @Bind(R.id.tv_audio_content)
    TextView tvAudioContent;
    @Bind(R.id.fl_audio)
    FrameLayout flAudio;
    @Bind(R.id.tv_audio_left_btn)
    TextView tvAudioLeftBtn;//重录/重命名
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
    @Bind(R.id.rl_audio)
    RelativeLayout rlAudio;
    @Bind(R.id.tv_load)
    TextView tvLoad;

    /**
     * Holds the circle's labels and the selected label id, which publishArticle requires and
     * submitArticle sends.
     */
    private PublishLabelAdapter labelAdapter;

    private boolean keyboardHidden = false;//操作键盘切换状态
    private int pickRequestCode = 5555;// request code
    /**
     * Request code for the circle search screen. onActivityResult compares against this field
     * rather than against a literal.
     */
    private int circleRequestCode = 6666;// circleRequestCode code
    private String circleName;
    private String circleId;
    /**
     * Stays empty until a cropped cover comes back. publishArticle rejects an empty value.
     */
    private String coverPath = "";
    private int mediaCount = 0;
    private StringBuilder contentBuilder = new StringBuilder();
    private List<String> tempLabels = new ArrayList<>();
    private List<String> tempUrls = new ArrayList<>();
    /**
     * imagePaths and uploadedImageUrls grow together in the upload's onSuccess, so index i of one
     * pairs with index i of the other, as replaceImagePaths needs.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Paths that were inserted but not yet uploaded. One that is still present in the body blocks
     * publishing.
     */
    private List<String> pendingImagePaths = new ArrayList<>();

    /**
     * The link text and URL are sent with the article. Empty strings mean no link.
     */
    private String linkText = "";
    private String linkUrl = "";
    private YWBaseDialog linkDialog;
    private YWBaseDialog renameDialog;

    private int recordMode = 0;//0为录音模式 1为添加已有音频
    private int recordState = 0;//0，未录音 1正在录音 2已录音
    private int audioFileType = 0;//0为文件,1为音乐;
    private boolean audioControlsVisible = false;//左右2个文本展示逻辑
    /**
     * In upload mode, audioReady decides whether the audio buttons show, the way
     * audioControlsVisible does in record mode. It is set to true only when a song comes back from
     * the list.
     */
    private boolean audioReady = false;

    /**
     * Filled only by a successful audio upload during publishing, and sent as the article's audio
     * URL.
     */
    private String audioUrl = "";
    private String audioPath = "";
    private String audioName = "";
    private String audioDuration = "";

    /**
     * Both extras are read back in initViews. An empty circleName leaves the circle chip unstyled
     * and loads no labels.
     */
    public static Intent newIntent(Context context, String circleName, String circleId) {
        Intent intent = new Intent(context, PublishArticleActivity.class);
        intent.putExtra("circleName", circleName);
        intent.putExtra("circleId", circleId);
        return intent;
    }

    @Override
    protected void initViews() {
        circleName = getIntent().getStringExtra("circleName");
        circleId = getIntent().getStringExtra("circleId");
        ButterKnife.bind(this);//绑定ButterKnife

        linkDialog = new YWBaseDialog(this);
        renameDialog = new YWBaseDialog(this);
        labelAdapter = new PublishLabelAdapter();
        rvLabel.setAdapter(labelAdapter);
        rvLabel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Only an exact empty string skips this block. Any other value styles the chip and loads
        // that circle's labels.
        if (!TextUtils.equals(circleName, "")) {
            Drawable drawable = getResources().getDrawable(R.drawable.publish_icon_enter);
            // The arrow icon is 6 by 10 dp. setCompoundDrawables uses the drawable's bounds, so
            // they must be set first or the icon has no size.
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 6), DensityUtils.dpToPx(this, 10));
            tvCircle.setCompoundDrawables(null, null, drawable, null);
            tvCircle.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 8));
            tvCircle.setText(circleName);
            tvCircle.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
            tvCircle.setTextColor(Color.parseColor("#ffffff"));
            loadCircleLabels(circleId);
        }

        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched back on in the next line.
        tvLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLink.getPaint().setAntiAlias(true);
        // Recording is driven by press and release on flAudio rather than by clicks; see
        // RecordTouchListener.
        flAudio.setOnTouchListener(new RecordTouchListener());
        // Draws the panel once for the starting state: record mode, nothing recorded.
        updateAudioViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//绑定ButterKnife

    }

    /**
     * Maps touches on flAudio to recording. In record mode, a press starts recording only from the
     * unrecorded state, and a release or cancel stops it. In upload mode, a press opens the audio
     * list with request code 100. Returning true consumes the down event, which keeps the up and
     * cancel events coming to this listener.
     */
    class RecordTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (recordMode == 0) {
                        if (recordState == 0) {
                            tvCloseAudio.setEnabled(false);
                            startRecording();
                            // The listener is registered after start. Its onComplete later
                            // decides, through onRecordResult, whether the take counts.
                            AudioPlayer.getInstance().setCompleteListener(new AudioPlayer.AudioCompleteListener() {
                                @Override
                                public void onComplete(Boolean success) {
                                    onRecordResult(success);
                                }
                            });
                        }
                    }
                    if (recordMode == 1) {
                        startActivityForResult(AudioListActivity.createIntent(PublishArticleActivity.this), 100);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A release in record mode always moves to state 2 and shows the controls,
                    // whatever state the press found.
                    if (recordMode == 0) {
                        // Re-enables closing the panel, which the press disabled while recording.
                        tvCloseAudio.setEnabled(true);
                        stopRecording();
                        AudioPlayer.getInstance().stop();
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * State 1 with the controls hidden makes updateAudioViews show the recording background and
     * hide the retake and confirm buttons.
     */
    private void startRecording() {
        AudioPlayer.getInstance().start();
        recordState = 1;
        audioControlsVisible = false;
        updateAudioViews();
    }

    /**
     * audioReady belongs to upload mode and is cleared here. Record mode shows its buttons through
     * audioControlsVisible instead.
     */
    private void stopRecording() {
        recordState = 2;
        audioControlsVisible = true;
        audioReady = false;
        updateAudioViews();
    }

    /**
     * The duration is in milliseconds and the label truncates it: 3500 gives "3s". A zero duration
     * counts as a failed take even when success is true.
     */
    private void onRecordResult(boolean success) {
        int duration = AudioPlayer.getInstance().getDuration();
        if (!success || duration == 0) {
            onRecordFailed();
        } else {
            tvAudioContent.setText(duration / 1000 + "s");
        }
    }

    /**
     * Returns to state 0 with the controls hidden, so the panel shows the record icon again.
     */
    public void onRecordFailed() {
        ToastUtil.showToast(this, "录音失败");
        recordState = 0;
        audioControlsVisible = false;
        updateAudioViews();
    }

    /**
     * Redraws the audio panel from recordMode, recordState, audioFileType and the two visibility
     * flags. Call it after changing any of them.
     */
    private void updateAudioViews() {
        // Record mode: the left button becomes retake, the record tab is highlighted and
        // underlined, and the background follows recordState.
        if (recordMode == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_anew);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 22),
                    DensityUtils.dpToPx(this, 22));
            tvAudioLeftBtn.setCompoundDrawables(null, drawable, null, null);
            tvAudioLeftBtn.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 4));
            tvAudioLeftBtn.setText("重录");
            tvRecording.setTextColor(Color.parseColor("#3b3b3b"));
            recordingLine.setVisibility(View.VISIBLE);
            tvUpload.setTextColor(Color.parseColor("#bcbcbc"));
            uploadLine.setVisibility(View.GONE);
            tvAudioContent.setTextColor(Color.parseColor("#b285e6"));
            // The name is cleared because a recording has none. In upload mode it is set again
            // only on confirm.
            tvAudioName.setText("");
            if (recordState == 0) {//未录制状态
                flAudio.setBackgroundResource(R.drawable.icon_record);
            } else if (recordState == 1) {//录制状态
                flAudio.setBackgroundResource(R.drawable.bg_recording);
            } else {//已录制状态
                flAudio.setBackgroundResource(R.drawable.icon_recorded);
            }

            if (audioControlsVisible) {
                tvAudioLeftBtn.setVisibility(View.VISIBLE);
                tvAudioRightBtn.setVisibility(View.VISIBLE);
                tvAudioContent.setVisibility(View.VISIBLE);
            } else {
                tvAudioLeftBtn.setVisibility(View.GONE);
                tvAudioRightBtn.setVisibility(View.GONE);
                tvAudioContent.setVisibility(View.GONE);
            }

        } else {
            // Upload mode: the left button becomes rename and the upload tab is highlighted, and
            // the background depends only on audioFileType.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_rename);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 22),
                    DensityUtils.dpToPx(this, 22));
            tvAudioLeftBtn.setCompoundDrawables(null, drawable, null, null);
            tvAudioLeftBtn.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 4));
            tvAudioContent.setTextColor(Color.parseColor("#f562ab"));
            // audioFileType 1, a song picked from the list, shows the music-file icon.
            if (audioFileType == 0) {
                flAudio.setBackgroundResource(R.drawable.icon_file);
            } else {
                flAudio.setBackgroundResource(R.drawable.icon_musicfile);
            }
            tvAudioLeftBtn.setText("重命名");
            tvRecording.setTextColor(Color.parseColor("#bcbcbc"));
            recordingLine.setVisibility(View.GONE);
            tvUpload.setTextColor(Color.parseColor("#3b3b3b"));
            uploadLine.setVisibility(View.VISIBLE);
            if (audioReady) {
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

    @Override
    public void onSpanClicked(RichEditSpanItem clickSpanItem) {

    }

    // 选中文字的监听
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {

    }

    //唤起键盘
    private void showKeyboard(EditText editText) {
        // Focus must be on the field before showSoftInput, or the input method has no view to
        // attach to.
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        keyboardHidden = false;
    }

    //隐藏键盘
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view. Then there is no token,
        // and only the flag changes.
        View view = getWindow().peekDecorView();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            inputManager.hideSoftInputFromWindow(binder, 0);
        }
        // The flag is set even when nothing was hidden, so the next tap on tvKeyboard shows the
        // keyboard.
        keyboardHidden = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //插入图片
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("article_picture.result");
                insertImage(path);
            } else if (resultCode == 9876) {
                String path = data.getStringExtra("picture.result");
                insertImage(path);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("article_picture.result");
                // The cover goes through cropping first. Only the crop result in request 1 sets
                // coverPath.
                startActivityForResult(ImageCropActivity.createIntent(this, path, false),
                        1);
            } else if (resultCode == 9876) {
                String path = data.getStringExtra("picture.result");
                startActivityForResult(ImageCropActivity.createIntent(this, path, false),
                        1);
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                coverPath = data.getStringExtra("image_path.result");
                ImageLoader.loadRoundedImage(this, ivCover, coverPath, 4);
            }
        } else if (requestCode == circleRequestCode) {
            if (resultCode == RESULT_OK) {
                circleName = data.getStringExtra("label");
                circleId = data.getStringExtra("id");
                Drawable drawable = getResources().getDrawable(R.drawable.publish_icon_enter);
                drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 6), DensityUtils.dpToPx(this, 10));
                tvCircle.setCompoundDrawables(null, null, drawable, null);
                tvCircle.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 8));
                tvCircle.setText(circleName);
                tvCircle.setBackgroundResource(R.drawable.bg_f562ab_4_solid);
                tvCircle.setTextColor(Color.parseColor("#ffffff"));

                // Fetches the newly chosen circle's labels into the adapter.
                loadCircleLabels(circleId);
            }
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The song comes under the same extra key used for picture paths, so the list
                // screen must put a Song there.
                Song song = (Song) data.getSerializableExtra("picture.result");
                audioPath = song.getPath();
                audioName = song.getSong();
                audioDuration = MusicHelper.formatDuration(song.getDuration());
                tvAudioContent.setText(audioName);
                audioReady = true;
                audioControlsVisible = false;
                // audioFileType 1 and audioReady true make updateAudioViews show the music icon
                // and the rename and confirm buttons. recordState goes back to 0 so a later switch
                // to record mode starts fresh.
                audioFileType = 1;
                recordState = 0;
                updateAudioViews();

            }
        }
    }

    //插入图片
    private void insertImage(String path) {
        // The local path goes into the body first and stays pending until its upload reports
        // success.
        etDynamicContent.setImg(path);
        pendingImagePaths.add(path);

        // The check is case-sensitive and looks at the last three characters: "a.gif" gets a .gif
        // key, "a.GIF" a .jpg key.
        boolean isGif = TextUtils.equals(path.substring(path.length() - 3), "gif");
        String fileName = "";
        if (isGif) {
            fileName = System.currentTimeMillis() + ".gif";
        } else {
            fileName =  System.currentTimeMillis() + ".jpg";
        }
        // The key is "img/" plus the current time in milliseconds and the extension.
        OssUploader uploader = new OssUploader("img/" + fileName, path, this);
        uploader.upload(this, new OssUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                // Each URL is added with the path it was uploaded from, so the two lists stay
                // paired in whatever order uploads finish. A failed or unfinished upload adds
                // neither and stays pending: publishArticle refuses content that still holds it.
                imagePaths.add(path);
                uploadedImageUrls.add(uploader.getUrl());
                pendingImagePaths.remove(path);
            }

            @Override
            public void onFailure(String e) {
                ToastUtil.showToast(PublishArticleActivity.this, e);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Each failure shows a toast and
     * re-enables the publish button that the click disabled. Only when all checks pass does the
     * loading view appear and the uploads begin.
     */
    private void publishArticle(String coverPath) {
        Editable text = etDynamicContent.getEditableText();
        final String content = RichEditHelper.toHtml(text, 0);//输出的内容
        final String title = etDynamicTitle.getText().toString();
        // The length check and the pending-image check both run on this processed HTML, so
        // uploaded images appear as their URLs.
        final String processed = replaceImagePaths(content, imagePaths, uploadedImageUrls);

        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(processed);
        String plainText = m_html.replaceAll(""); //过滤html标签
        // Matching empty runs with \s* changes nothing, so the net effect is removing all
        // whitespace. For example, "<p>a b</p>" becomes "a b" after the tags are stripped and "ab"
        // here, a length of 2.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n", Pattern.CASE_INSENSITIVE); //定义空格回车换行符
        Matcher m = p.matcher(plainText);
        final String noSpaceText = m.replaceAll("");//过滤掉空格回车标签

        // This reads the field, not the parameter. onViewClicked passes that same field, so both
        // hold the same value.
        if (TextUtils.equals(this.coverPath, "")) {
            ToastUtil.showToast(this, "封面不能为空，请添加封面");
            tvDynamicPublish.setEnabled(true);
            return;
        } else if (TextUtils.equals(title, "")) {
            ToastUtil.showToast(this, "标题不能为空，请填写标题");
            tvDynamicPublish.setEnabled(true);
            return;
        } else if (TextUtils.equals(content, "")) {
            ToastUtil.showToast(this, "内容不能为空");
            tvDynamicPublish.setEnabled(true);
            return;
        } else if (noSpaceText.length() < 100 || noSpaceText.length() > 4000) {
            ToastUtil.showToast(this, "不满足字数限制，文章字数限制为：100-4000字符");
            tvDynamicPublish.setEnabled(true);
            return;
        } else if (TextUtils.equals(circleId, "")) {
            ToastUtil.showToast(this, "请选择帖子发布的圈子");
            tvDynamicPublish.setEnabled(true);
            return;
        } else if (TextUtils.equals(labelAdapter.getSelectedLabelId(), "")) {
            ToastUtil.showToast(this, "请选择一个与内容相符的标签");
            tvDynamicPublish.setEnabled(true);
            return;
        }
        // A pending path still in the body means its upload has not succeeded. A pending image
        // already deleted from the body does not block publishing.
        for (String path : pendingImagePaths) {
            if (processed.contains(path)) {
                ToastUtil.showToast(this, "图片未上传成功，请稍后再试或重新插入图片");
                tvDynamicPublish.setEnabled(true);
                return;
            }
        }
        tvLoad.setVisibility(View.VISIBLE);
        String coverFileName = System.currentTimeMillis() + ".jpg" ;

        String coverKey = "img/" + coverFileName;

        // Uploads are chained: the cover first, then the audio only when audioPath is set, then
        // submitArticle with the cover URL.
        final OssUploader coverUploader = new OssUploader(coverKey, coverPath, this);
        coverUploader.upload(this, new OssUploader.UploadCallback() {
            @Override
            public void onSuccess() {

                if (!TextUtils.equals(audioPath, "")) {
                    String audioFileName = System.currentTimeMillis() + ".m4a";
                    String audioKey = "audio/" + audioFileName;
                    final OssUploader audioUploader = new OssUploader(audioKey, audioPath, PublishArticleActivity.this);
                    audioUploader.upload(PublishArticleActivity.this, new OssUploader.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            // audioUrl must be set before submitArticle runs, since it sends the
                            // URL together with the audio name and duration.
                            audioUrl = audioUploader.getUrl();
                            submitArticle(coverUploader.getUrl(), processed, title);
                        }

                        @Override
                        public void onFailure(String e) {
                            tvLoad.setVisibility(View.GONE);
                            tvDynamicPublish.setEnabled(true);
                            ToastUtil.showToast(PublishArticleActivity.this, e);
                        }
                    });
                } else {
                    submitArticle(coverUploader.getUrl(), processed, title);
                }
            }

            @Override
            public void onFailure(String e) {
                // A failed cover upload hides the loading view and frees the button, without a
                // toast.
                tvLoad.setVisibility(View.GONE);
                tvDynamicPublish.setEnabled(true);
            }
        });
    }

    private String processedContent = "";

    /**
     * Replaces each local path with the URL at the same index. If either list is null or empty, or
     * the sizes differ, the content comes back unchanged.
     */
    private String replaceImagePaths(String content, List<String> localUrls, List<String> networkUrls) {
        // The result is also kept in processedContent. String.replace swaps every occurrence, so
        // an image inserted twice from one path is replaced in both places. For example, paths
        // [p1, p2] and URLs [u1, u2] turn "<img src=p1>" into "<img src=u1>".
        processedContent = content;
        if (localUrls == null || localUrls.size() == 0 || networkUrls == null || networkUrls.size() == 0 || localUrls.size() != networkUrls.size()) {
            return processedContent;
        }
        for (int i = 0; i < localUrls.size(); i++) {
            processedContent = processedContent.replace(localUrls.get(i), networkUrls.get(i));
        }
        return processedContent;
    }

    /**
     * A failure only shows the message; the adapter is not touched.
     */
    private void loadCircleLabels(String circleId) {
        ApiClient.getInstance(this).getCircleLabel(circleId, new BaseCallback<CircleLabelBean>() {
            @Override
            public void onSuccess(int code, CircleLabelBean data) {
                labelAdapter.setLabels(data.getList());
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
                ToastUtil.showToast(PublishArticleActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    private void submitArticle(String image, String content, String title) {
        // The label id is read from the adapter again at send time. The audio and link fields go
        // out as empty strings when none were added.
        ApiClient.getInstance(this).setRelease(0, circleId, 0, content, title, image, "", labelAdapter.getSelectedLabelId(), audioUrl, audioName, audioDuration, linkUrl, linkText, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                tvLoad.setVisibility(View.GONE);
                ToastUtil.showToast(PublishArticleActivity.this, "发表成功");
                // Other screens learn of the new article through the event bus before this one
                // closes.
                EventBus.getDefault().post(new PublishSuccessEvent());
                finish();
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
                tvLoad.setVisibility(View.GONE);
                ToastUtil.showToast(PublishArticleActivity.this, msg);
                // Only the error path re-enables the button, because on success the activity
                // finishes.
                tvDynamicPublish.setEnabled(true);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_article;
    }


    @OnClick({R.id.back_image_view, R.id.tv_dynamic_publish, R.id.iv_cover, R.id.tv_circle,
            R.id.tv_keyboard, R.id.rl_bottom, R.id.iv_img_btn, R.id.tv_link, R.id.tv_delete_link, R.id.tv_delete_audio, R.id.iv_audio, R.id.iv_link,
            R.id.tv_close_audio, R.id.tv_audio_left_btn, R.id.tv_audio_Right_btn, R.id.tv_recording, R.id.tv_upload})
    public void onViewClicked(View view) {
        // Every clickable view lands here and is told apart by its id. Ids without a case do
        // nothing.
        switch (view.getId()) {
            case R.id.back_image_view:
                finish();
                break;
            case R.id.tv_dynamic_publish:
                // Disabled first so repeat taps cannot start a second publish. Every failure path
                // in publishArticle turns it back on.
                tvDynamicPublish.setEnabled(false);
                publishArticle(coverPath);
                break;
            case R.id.iv_cover:
                // Request 2 leads through cropping to request 1, where the cover is set.
                startActivityForResult(AlbumActivity.createIntent(this, false), 2);
                break;
            case R.id.tv_circle:
                startActivityForResult(SearchCircleActivity.createIntent(this), circleRequestCode);
                break;
            case R.id.tv_keyboard:
                // keyboardHidden starts false, so the first tap hides the keyboard and shows the
                // expand label.
                if (keyboardHidden) {
                    showKeyboard(etDynamicContent);
                    tvKeyboard.setText("收起键盘");
                } else {
                    hideKeyboard();
                    tvKeyboard.setText("展开键盘");
                }
                break;
            case R.id.iv_img_btn:
                startActivityForResult(AlbumActivity.createIntent(this, false), 0);
                break;
            case R.id.iv_link:
                // The same dialog object is reused, and its buttons get new listeners each time it
                // opens.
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
                        if (TextUtils.equals(linkDialog.getEtOneText(), "")) {
                            ToastUtil.showToast(PublishArticleActivity.this, "超链接地址不能为空");
                            return;
                        }
                        if (TextUtils.equals(linkDialog.getEtTwoText(), "")) {
                            ToastUtil.showToast(PublishArticleActivity.this, "超链接展示文本不能为空");
                            return;
                        }
                        // Both entries are required. Only one link is kept, so a second confirm
                        // replaces the earlier one.
                        linkUrl = linkDialog.getEtOneText();
                        linkText = linkDialog.getEtTwoText();
                        rlLink.setVisibility(View.VISIBLE);
                        tvLink.setText(linkText);
                        linkDialog.dismiss();
                    }
                });
                linkDialog.show();
                break;
            case R.id.tv_link:
                // Opens the stored URL in the in-app web screen.
                WebActivity.start(this, linkUrl, "");
                break;
            case R.id.tv_delete_link:
                // Emptying both fields drops the link from the next publish.
                linkUrl = "";
                linkText = "";
                rlLink.setVisibility(View.GONE);
                break;
            case R.id.iv_audio:
                // The panel opens only if the record permission is granted. Request code 666
                // identifies this request to the permission library.
                AndPermission.with(this)
                        .requestCode(666)
                        .permission(new String[]{"android.permission.RECORD_AUDIO"})
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                // The grant is checked again inside onSucceed before the panel is
                                // shown.
                                boolean has = AndPermission.hasPermission(PublishArticleActivity.this, "android.permission.RECORD_AUDIO");
                                if (has) {
                                    rlAudio.setVisibility(View.VISIBLE);
                                } else {
                                    ToastUtil.showToast(PublishArticleActivity.this, "没有录音权限");
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                ToastUtil.showToast(PublishArticleActivity.this, "申请权限失败,无法进行录音");
                            }
                        })
                        .start();
                break;
            case R.id.tv_delete_audio:
                // Clearing audioPath and audioUrl is what drops the audio from the next publish; the
                // name and duration are cleared so they are not sent without it.
                audioPath = "";
                audioUrl = "";
                audioName = "";
                audioDuration = "";
                rlAudioProgress.setVisibility(View.GONE);
                break;
            case R.id.tv_close_audio:
                rlAudio.setVisibility(View.GONE);
                break;
            case R.id.tv_audio_left_btn:
                // In record mode the left button retakes, going back to state 0 with the controls
                // hidden. In upload mode it renames the chosen audio.
                if (recordMode == 0) {
                    recordState = 0;
                    audioControlsVisible = false;
                    updateAudioViews();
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
                                ToastUtil.showToast(PublishArticleActivity.this, "音频名称不能为空");
                                return;
                            }
                            // Only audioName changes; the file path and duration stay the same.
                            audioName = renameDialog.getEtOneText();
                            tvAudioContent.setText(audioName);
                            renameDialog.dismiss();
                        }
                    });
                    renameDialog.show();
                }
                break;
            case R.id.tv_audio_Right_btn:
                // Confirming closes the panel and shows the progress row that displays the chosen
                // audio.
                rlAudio.setVisibility(View.GONE);
                rlAudioProgress.setVisibility(View.VISIBLE);
                if (recordMode == 0) {
                    // For a recording, the path and duration come from the player: 12000 ms gives
                    // "12s''".
                    audioPath = AudioPlayer.getInstance().getPath();
                    ivAudioProgressBg.setBackgroundResource(R.drawable.bg_b285e6_e9a0f2_16_gradient);
                    tvAudioName.setBackgroundResource(R.drawable.icon_sound);
                    audioDuration = AudioPlayer.getInstance().getDuration() / 1000 + "s''";
                    tvAudioTime.setText(audioDuration);
                } else {
                    ivAudioProgressBg.setBackgroundResource(R.drawable.bg_audio);
                    tvAudioName.setText(audioName);
                    tvAudioName.setBackgroundResource(R.color.transparent);
                    tvAudioTime.setText(audioDuration);
                    audioControlsVisible = false;
                    updateAudioViews();
                }
                break;
            case R.id.tv_recording:
                // Switching to record mode clears audioName, since a recording carries no name.
                recordMode = 0;
                audioName = "";
                updateAudioViews();
                break;
            case R.id.tv_upload:
                // In upload mode the panel draws its buttons from audioReady instead of
                // audioControlsVisible.
                recordMode = 1;
                updateAudioViews();
                break;
        }
    }
}
