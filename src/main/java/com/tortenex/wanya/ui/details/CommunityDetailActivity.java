/*
 * Shows one community item, an article (type 0) or a post, above a pull-to-refresh reply list, and
 * handles commenting, liking, following, sharing, reporting, deleting and audio or video playback.
 * initViews reads the launch extras, binds views and calls loadDetail. Its success handler
 * inflates a single header, copies author and share data into fields, and fills the header and the
 * reply adapter. Replying, liking and following each end by reloading page 0 through loadDetail,
 * so counts and flags are redrawn from the server response. replyParentId and replyToUid are set
 * by the comment bar or a tapped reply and read by sendReply.
 */
package com.tortenex.wanya.ui.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.htmltext.render.HtmlText;
import com.htmltext.render.callback.OnImageClickListener;
import com.htmltext.render.callback.OnUrlClickListener;
import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.ArticleDetailsBean;
import com.tortenex.wanya.bean.event.FabulousSuccessEvent;
import com.tortenex.wanya.bean.event.ReplySuccessEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.big_img.ImgEnlargeActivity;
import com.tortenex.wanya.ui.homepage.HomepageActivity;
import com.tortenex.wanya.ui.main.adapter.DynamicImgAdapter;
import com.tortenex.wanya.ui.main.adapter.DynamicLabelAdapter;
import com.tortenex.wanya.ui.main.circle.CircleDetailsActivity;
import com.tortenex.wanya.ui.publish.AudioPlayer;
import com.tortenex.wanya.ui.share.ShareActivity;
import com.tortenex.wanya.ui.web.WebActivity;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.DateUtil;
import com.tortenex.wanya.util.DensityUtils;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.KeyboardVisibilityListener;
import com.tortenex.wanya.util.LoadPageHelper;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click handler for the header views, the reply adapter's reply and praise
 * callbacks, and the XRecyclerView refresh and load-more listener.
 */
public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener, ReplyAdapter.OnReplyListener, ReplyAdapter.OnPraiseListener, XRecyclerView.LoadingListener {


    /**
     * Used only when isFromMessage is true and only for the first load; later loads go by
     * articleId.
     */
    private int messageId;
    private boolean isFromMessage;
    private LoadPageHelper loadPageHelper;
    private ReplyAdapter replyAdapter;
    private RecyclerView labelRecycler;
    private List<String> labelList = new ArrayList<>();
    private DynamicLabelAdapter labelAdapter;
    private DynamicImgAdapter imgAdapter;
    private List<String> imgList = new ArrayList<>();
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView circleView;
    private TextView timeView;
    private TextView followView;
    private TextView titleView;
    private TextView contentView;
    private RecyclerView imgRecycler;
    private TextView praiseView;
    private TextView shareView;
    private TextView reportView;
    private String replyToUid;
    private String authorName;
    private String authorHomeId;
    /**
     * Cleared only after a successful message-based load, so if the first load fails, the next
     * refresh tries the message endpoint again.
     */
    private boolean isFirstLoad = true;
    private RelativeLayout playLayout;
    private ImageView videoCoverView;
    private TextView commentCountView;
    private TextView videoDurationView;
    /**
     * Holds the raw content for posts but HTML-stripped text for articles, because bindArticleInfo
     * overwrites it after loadDetail has set it. shareArticle later truncates it in place.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareAuthorName;
    private LoginHelper loginHelper;
    private String shareIconUrl;
    private RelativeLayout headBottomLayout;
    private String audioUrl = "";
    private String linkUrl = "";
    private TextView linkTextView;
    private RelativeLayout linkLayout;
    private RelativeLayout audioProgressLayout;
    private TextView audioTimeView;
    private TextView audioNameView;
    private ImageView audioStateIcon;
    private ImageView audioProgressBg;
    private String squareId;
    private String circleName;

    /**
     * "0" is the value the comment bar sets when replying to the item itself; onReply replaces it
     * with the tapped reply's target id.
     */
    private String replyParentId = "0";

    private String shareSubtitleValue = "";
    /**
     * Guards both header init methods, so only one header is ever added to rvDetail, whichever
     * type arrives first.
     */
    private boolean isHeaderAdded = false;
    private boolean isReplyRequested = false;
    /**
     * Tracks whether the rlGray operation overlay is hidden; every path that hides rlGray also
     * sets this back to true.
     */
    private boolean isOperationClosed = true;
    /**
     * Starts from the launch extra. A first message-based load replaces it with the id in the
     * response, and every later request and the share link use that value.
     */
    public int articleId = 0;
    private int articleType;
    @Bind(R.id.back_image_view)
    ImageView backImageView;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    @Bind(R.id.tv_keyboard)
    TextView tvKeyboard;
    @Bind(R.id.tv_reply_number)
    TextView tvReplyNumber;
    @Bind(R.id.ll_reply_btn)
    LinearLayout llReplyBtn;
    @Bind(R.id.tv_praise_number)
    TextView tvPraiseNumber;
    @Bind(R.id.ll_praise_btn)
    LinearLayout llPraiseBtn;
    @Bind(R.id.rv_detail)
    XRecyclerView rvDetail;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.tv_be_reply_name)
    TextView tvBeReplyName;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.rl_reply)
    RelativeLayout rlReply;
    @Bind(R.id.et_reply)
    EditText etReply;
    @Bind(R.id.rl_keyboard)
    RelativeLayout rlKeyboard;
    @Bind(R.id.tv_cancel_keyboard)
    TextView tvCancelKeyboard;
    @Bind(R.id.rl_rootView)
    RelativeLayout rlRootView;
    @Bind(R.id.iv_praise_number)
    ImageView ivPraiseNumber;
    @Bind(R.id.iv_operation)
    ImageView ivOperation;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.ll_operation)
    LinearLayout llOperation;
    @Bind(R.id.rl_gray)
    RelativeLayout rlGray;
    @Bind(R.id.tv_operation_report)
    TextView tvOperationReport;
    @Bind(R.id.dividing_line)
    View dividingLine;

    /**
     * The extra keys here must match the ones initViews reads; when an extra is missing, initViews
     * falls back to 0 or false.
     */
    public static Intent newIntent(Context context, int type, int articleId, boolean isFromMessage, int messageId) {

        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", articleId);
        intent.putExtra("isMsg", isFromMessage);
        intent.putExtra("msgId", messageId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_detail;
    }


    @Override
    protected void initViews() {
        // The extras are read before loadDetail runs because it branches on isFromMessage and
        // sends either messageId or articleId.
        articleType = getIntent().getIntExtra("type", 0);
        articleId = getIntent().getIntExtra("id", 0);
        isFromMessage = getIntent().getBooleanExtra("isMsg", false);
        messageId = getIntent().getIntExtra("msgId", 0);
        // bind must come before LoadPageHelper and every rvDetail call below, since they all use
        // the bound fields.
        ButterKnife.bind(this);
        loginHelper = new LoginHelper();
        loadPageHelper = new LoadPageHelper(rvDetail);
        loadPageHelper.showLoading();
        // The request is started here, while replyAdapter and labelAdapter are only created a few
        // lines below; the success handler uses both of them.
        loadDetail(1, 0, -1);
        // HtmlText has to be initialised before bindArticleInfo renders content with
        // HtmlText.from.
        HtmlText.init(this);
        rvDetail.setPullRefreshEnabled(true);
        // Load-more stays off until a response reports a non-zero next page.
        rvDetail.setLoadingMoreEnabled(false);
        rvDetail.setLoadingListener(this);
        labelAdapter = new DynamicLabelAdapter(this);
        replyAdapter = new ReplyAdapter(this, this, this);
        rvDetail.setAdapter(replyAdapter);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        etReply.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action posts the reply. Returning true consumes it, while any
                // other action falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendReply();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Inflates the post layout, with its image grid, video cover, audio and link rows, and stores
     * its views in the shared fields that bindPostInfo fills. The early return keeps the screen at
     * one header.
     */
    private void initPostHeader() {
        if (isHeaderAdded) {
            return;
        }
        // Passing the root as parent with attachToRoot false gives the header proper layout
        // params, while leaving the actual attachment to addHeaderView.
        View headPost = LayoutInflater.from(this).inflate(R.layout.head_post, rlRootView, false);
        avatarView = headPost.findViewById(R.id.iv_icon);
        nicknameView = headPost.findViewById(R.id.tv_nickname);
        circleView = headPost.findViewById(R.id.tv_circle);
        timeView = headPost.findViewById(R.id.tv_time);
        followView = headPost.findViewById(R.id.tv_follow);
        labelRecycler = headPost.findViewById(R.id.rv_label);
        titleView = headPost.findViewById(R.id.tv_title);
        contentView = headPost.findViewById(R.id.tv_text);
        imgRecycler = headPost.findViewById(R.id.rv_img);
        praiseView = headPost.findViewById(R.id.tv_praise);
        shareView = headPost.findViewById(R.id.tv_share);
        reportView = headPost.findViewById(R.id.tv_report);
        avatarView = headPost.findViewById(R.id.iv_icon);
        playLayout = headPost.findViewById(R.id.rl_play);
        videoCoverView = headPost.findViewById(R.id.iv_video_cover);
        commentCountView = headPost.findViewById(R.id.tv_all_comment_number);
        videoDurationView = headPost.findViewById(R.id.tv_video_duration);
        audioProgressBg = headPost.findViewById(R.id.iv_audio_progress_bg);
        audioStateIcon = headPost.findViewById(R.id.iv_audio_state);
        audioNameView = headPost.findViewById(R.id.tv_audio_name);
        audioTimeView = headPost.findViewById(R.id.tv_audio_time);
        audioProgressLayout = headPost.findViewById(R.id.rl_audio_progress);
        linkTextView = headPost.findViewById(R.id.tv_link);
        linkLayout = headPost.findViewById(R.id.rl_link);

        avatarView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        circleView.setOnClickListener(this);
        followView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        audioStateIcon.setOnClickListener(this);
        linkTextView.setOnClickListener(this);
        labelRecycler.setAdapter(labelAdapter);
        labelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvDetail.addHeaderView(headPost);
        // This replaces the listener set to this a few lines above, so a tap on the header like
        // button goes straight to praiseContent with target type 0.
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackDetailsClick(CommunityDetailActivity.this, "内容点赞");
                praiseContent(0, articleId + "", -1);
            }
        });
        isHeaderAdded = true;
        // setFlags replaces every paint flag with underline alone, which also clears
        // anti-aliasing, so the next line turns it back on.
        linkTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkTextView.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Fills the post header from the response and records audioUrl and linkUrl for the click
     * handlers. It assumes initPostHeader has already run, so the view fields point at that
     * layout.
     */
    private void bindPostInfo(ArticleDetailsBean data) {
        ViewGroup.LayoutParams layoutParams = audioProgressLayout.getLayoutParams();
        linkTextView.setText(data.getArticle().getLink_title());
        // The audio block shows only for a non-empty audio URL. Without a title it is a narrow
        // 120dp bar with a sound icon; with a title it widens to 180dp to fit the text.
        if (!TextUtils.equals(data.getArticle().getAudio_url(), "")) {
            audioProgressLayout.setVisibility(View.VISIBLE);
            audioUrl = data.getArticle().getAudio_url();
            if (TextUtils.equals(data.getArticle().getAudio_title(), "")) {
                layoutParams.width = DensityUtils.dpToPx(this, 120);
                audioProgressLayout.setLayoutParams(layoutParams);
                audioProgressBg.setBackgroundResource(R.drawable.bg_b285e6_e9a0f2_16_gradient);
                audioNameView.setBackgroundResource(R.drawable.icon_sound);
            } else {
                layoutParams.width = DensityUtils.dpToPx(this, 180);
                audioProgressLayout.setLayoutParams(layoutParams);
                audioProgressBg.setBackgroundResource(R.drawable.bg_audio);
                audioNameView.setText(data.getArticle().getAudio_title());
                audioNameView.setBackgroundResource(R.color.transparent);
            }
            audioTimeView.setText(data.getArticle().getAudio_time());
        } else {
            audioProgressLayout.setVisibility(View.GONE);
        }
        // When the link URL is empty, linkUrl keeps its previous value and the whole link row is
        // hidden, so it cannot be tapped.
        if (TextUtils.equals(data.getArticle().getLink_url(), "")) {
            linkLayout.setVisibility(View.GONE);
        } else {
            linkLayout.setVisibility(View.VISIBLE);
            linkUrl = data.getArticle().getLink_url();
        }
        // With no video, a new image adapter is built and the grid is shown. Otherwise the first
        // video URL drives the cover and player, and imgAdapter is left as it was while the grid
        // is hidden.
        if (data.getArticle().getVideo_url().size() == 0) {
            imgAdapter = new DynamicImgAdapter(this, data.getArticle().getImg_url(), false);
            playLayout.setVisibility(View.GONE);
            imgRecycler.setVisibility(View.VISIBLE);
        } else {
            playLayout.setVisibility(View.VISIBLE);
            imgRecycler.setVisibility(View.GONE);
            // The x-oss-process query asks the storage service for a still frame of the video,
            // which is shown as the rounded cover.
            ImageLoader.loadRoundedImage(this, videoCoverView, data.getArticle().getVideo_url().get(0) + "?x-oss-process=video/snapshot,t_3000,w_0,h_0,ar_auto", 4);
            videoDurationView.setText(DateUtil.formatMinuteSecond(data.getArticle().getVideo_time()));
            // The listener captures data, so a tap plays the first video URL of the response that
            // last bound this header.
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(PlayActivity.newIntent(CommunityDetailActivity.this, data.getArticle().getVideo_url().get(0)));
                }
            });
        }
        if (TextUtils.equals(data.getArticle().getTitle(), "")) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        // A single image gets one full-width column, and any other count uses three columns; for
        // example, 4 images lay out as a row of 3 and a row of 1.
        if (data.getArticle().getImg_url().size() == 1) {
            imgRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        } else {
            imgRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        }
        imgRecycler.setAdapter(imgAdapter);
        ImageLoader.loadRoundImage(this, avatarView, data.getArticle().getAvatar());
        nicknameView.setText(data.getArticle().getUsernick());
        circleView.setText("发布于：  " + data.getArticle().getPublish());
        timeView.setText(data.getArticle().getTime());
        // The follow button is hidden on the user's own item by comparing the author uid, turned
        // into a string, with App.getUid().
        if (TextUtils.equals(data.getArticle().getUid() + "", App.getUid())) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
        }
        // Styling follows the server's follow flag. Tapping calls followAuthor in both states, and
        // the reload after it restyles the button.
        if (data.getArticle().getIs_follow()) {
            followView.setText("取关");
            followView.setBackgroundResource(R.drawable.bg_bcbcbc_4_1_stroke);
            followView.setTextColor(Color.parseColor("#FFBCBCBC"));
        } else {
            followView.setText("关注");
            followView.setBackgroundResource(R.drawable.bg_f562ab_4_1_stroke);
            followView.setTextColor(Color.parseColor("#FFF562AB"));
        }
        // The listener is set on every bind so the captured uid comes from the latest response; it
        // replaces the activity-wide listener set during header init.
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackDetailsClick(CommunityDetailActivity.this, "关注");
                followAuthor(data.getArticle().getUid() + "");
            }
        });
        titleView.setText(data.getArticle().getTitle());
        commentCountView.setText("全部评论： (" + data.getArticle().getReply_sum() + ")");
        contentView.setText(data.getArticle().getContent());
        labelAdapter.setLabels(data.getArticle().getLabel());
        // An item that is already liked disables the header button. The drawable needs explicit
        // bounds because setCompoundDrawables draws with exactly the bounds it is given.
        if (data.getArticle().isIs_fabulous()) {
            praiseView.setEnabled(false);
            praiseView.setText("已赞");
            Drawable drawable = getResources().getDrawable(R.drawable.content_btn_favour_s);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 28), DensityUtils.dpToPx(this, 28));
            praiseView.setCompoundDrawables(null, drawable, null, null);
            praiseView.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 2));
            praiseView.setTextColor(Color.parseColor("#FFF562AB"));
        } else {
            praiseView.setEnabled(true);
            praiseView.setText("点赞");
            Drawable drawable = getResources().getDrawable(R.drawable.content_btn_favour_n);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 28), DensityUtils.dpToPx(this, 28));
            praiseView.setCompoundDrawables(null, drawable, null, null);
            praiseView.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 2));
            praiseView.setTextColor(Color.parseColor("#FF9B9B9B"));
        }
    }


    /**
     * Inflates the article layout, which lacks the post's image grid and video views, into the
     * same shared view fields; bindArticleInfo depends on this having run first.
     */
    private void initArticleHeader() {
        if (isHeaderAdded) {
            return;
        }
        View headArticle = LayoutInflater.from(this).inflate(R.layout.head_article, rlRootView, false);
        avatarView = headArticle.findViewById(R.id.iv_icon);
        nicknameView = headArticle.findViewById(R.id.tv_nickname);
        circleView = headArticle.findViewById(R.id.tv_circle);
        timeView = headArticle.findViewById(R.id.tv_time);
        followView = headArticle.findViewById(R.id.tv_follow);
        labelRecycler = headArticle.findViewById(R.id.rv_label);
        titleView = headArticle.findViewById(R.id.tv_title);
        contentView = headArticle.findViewById(R.id.tv_text);
        praiseView = headArticle.findViewById(R.id.tv_praise);
        shareView = headArticle.findViewById(R.id.tv_share);
        reportView = headArticle.findViewById(R.id.tv_report);
        commentCountView = headArticle.findViewById(R.id.tv_all_comment_number);
        headBottomLayout = headArticle.findViewById(R.id.rl_head_bottom);
        audioProgressBg = headArticle.findViewById(R.id.iv_audio_progress_bg);
        audioStateIcon = headArticle.findViewById(R.id.iv_audio_state);
        audioNameView = headArticle.findViewById(R.id.tv_audio_name);
        audioTimeView = headArticle.findViewById(R.id.tv_audio_time);
        audioProgressLayout = headArticle.findViewById(R.id.rl_audio_progress);
        linkTextView = headArticle.findViewById(R.id.tv_link);
        linkLayout = headArticle.findViewById(R.id.rl_link);

        avatarView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        circleView.setOnClickListener(this);
        followView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        audioStateIcon.setOnClickListener(this);
        linkTextView.setOnClickListener(this);
        labelRecycler.setAdapter(labelAdapter);
        labelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvDetail.addHeaderView(headArticle);
        // As in the post header, this overrides the earlier listener on the like button.
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackDetailsClick(CommunityDetailActivity.this, "内容点赞");
                praiseContent(0, articleId + "", -1);
            }
        });
        isHeaderAdded = true;
        linkTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkTextView.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Fills the article header, renders its content as HTML with clickable links and images, and
     * replaces shareContent with a plain-text version. Unlike bindPostInfo, it leaves the follow
     * button's visibility as the layout defines it.
     */
    private void bindArticleInfo(ArticleDetailsBean data) {
        ViewGroup.LayoutParams layoutParams = audioProgressLayout.getLayoutParams();
        linkTextView.setText(data.getArticle().getLink_title());
        if (!TextUtils.equals(data.getArticle().getAudio_url(), "")) {
            audioProgressLayout.setVisibility(View.VISIBLE);
            audioUrl = data.getArticle().getAudio_url();
            if (TextUtils.equals(data.getArticle().getAudio_title(), "")) {
                layoutParams.width = DensityUtils.dpToPx(this, 120);
                audioProgressLayout.setLayoutParams(layoutParams);
                audioProgressBg.setBackgroundResource(R.drawable.bg_b285e6_e9a0f2_16_gradient);
                audioNameView.setBackgroundResource(R.drawable.icon_sound);
            } else {
                layoutParams.width = DensityUtils.dpToPx(this, 180);
                audioProgressLayout.setLayoutParams(layoutParams);
                audioProgressBg.setBackgroundResource(R.drawable.bg_audio);
                audioNameView.setText(data.getArticle().getAudio_title());
                audioNameView.setBackgroundResource(R.color.transparent);
            }
            audioTimeView.setText(data.getArticle().getAudio_time());
        } else {
            audioProgressLayout.setVisibility(View.GONE);
        }
        if (TextUtils.equals(data.getArticle().getLink_url(), "")) {
            linkLayout.setVisibility(View.GONE);
        } else {
            linkLayout.setVisibility(View.VISIBLE);
            linkUrl = data.getArticle().getLink_url();
        }

        ImageLoader.loadRoundImage(this, avatarView, data.getArticle().getAvatar());
        nicknameView.setText(data.getArticle().getUsernick());
        circleView.setText("发布于：  " + data.getArticle().getPublish());
        timeView.setText(data.getArticle().getTime());
        if (data.getArticle().getIs_follow()) {
            followView.setText("取关");
            followView.setBackgroundResource(R.drawable.bg_bcbcbc_4_1_stroke);
            followView.setTextColor(Color.parseColor("#FFBCBCBC"));
        } else {
            followView.setText("关注");
            followView.setBackgroundResource(R.drawable.bg_f562ab_4_1_stroke);
            followView.setTextColor(Color.parseColor("#FFF562AB"));
        }
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackDetailsClick(CommunityDetailActivity.this, "关注");
                followAuthor(data.getArticle().getUid() + "");
            }
        });
        titleView.setText(data.getArticle().getTitle());
        commentCountView.setText("全部评论： (" + data.getArticle().getReply_sum() + ")");
        // Strip HTML tags and whitespace to get plain text for sharing
        String contentValue = data.getArticle().getContent();
        // Two passes build the share text: the first removes anything between angle brackets, the
        // second removes all whitespace. For example, "<p>Hi there</p>" followed by a newline
        // becomes "Hi there" plus the newline, and then "Hithere".
        String regEx = "<[^>]+>";
        Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(contentValue);
        String s = matcher.replaceAll("");
        Pattern p = Pattern.compile("\\s*|\t|\r|\n", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        s = m.replaceAll("");
        shareContent = s;
        // contentView receives the raw HTML rendered by HtmlText, not the stripped share text.
        HtmlText.from(data.getArticle().getContent())
                .autoFix(true)
                .clickable(true)
                .urlClick(new OnUrlClickListener() {
                    @Override
                    public boolean urlClicked(String url) {
                        // Tapped URLs are routed through ARouter as in-app navigation targets, and
                        // returning true marks the click as handled.
                        ARouter.getInstance().build(Uri.parse(url)).navigation();
                        return true;
                    }
                })
                .imageClick(new OnImageClickListener() {
                    @Override
                    public void imageClicked(List<String> list, int position) {
                        Log.d("66666666", "imageClicked: " + list);
                        // Opens the enlarged image viewer at the tapped index, over the list of
                        // images that HtmlText passes in.
                        startActivity(ImgEnlargeActivity.newIntent(CommunityDetailActivity.this, position, (ArrayList<String>) list));
                    }
                })
                .into(contentView);
        labelAdapter.setLabels(data.getArticle().getLabel());
        if (data.getArticle().isIs_fabulous()) {
            praiseView.setEnabled(false);
            praiseView.setText("已赞");
            Drawable drawable = getResources().getDrawable(R.drawable.content_btn_favour_s);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 28), DensityUtils.dpToPx(this, 28));
            praiseView.setCompoundDrawables(null, drawable, null, null);
            praiseView.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 2));
            praiseView.setTextColor(Color.parseColor("#FFF562AB"));
        } else {
            praiseView.setEnabled(true);
            praiseView.setText("点赞");
            Drawable drawable = getResources().getDrawable(R.drawable.content_btn_favour_n);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 28), DensityUtils.dpToPx(this, 28));
            praiseView.setCompoundDrawables(null, drawable, null, null);
            praiseView.setCompoundDrawablePadding(DensityUtils.dpToPx(this, 2));
            praiseView.setTextColor(Color.parseColor("#FF9B9B9B"));
        }
    }

    /**
     * Fetches the item and one page of replies and applies them. mode 1 replaces the reply list
     * and any other mode appends. A position other than -1 replaces replies at that index and
     * skips all header work. The first load of a screen opened from a message uses messageId and
     * ignores page and position; every other load uses articleId and page.
     */
    private void loadDetail(int mode, int page, int position) {
        if (isFromMessage) {
            if (isFirstLoad) {
                // The response from the message endpoint carries the item id, which is copied into
                // articleId below so that later loads switch to getArticleDetails.
                ApiClient.getInstance(this).getMsgDetails(messageId, new BaseCallback<ArticleDetailsBean>() {
                    @Override
                    public void onSuccess(int code, ArticleDetailsBean data) {

                        loadPageHelper.showContent();
                        // The delete entry and its divider show when the author uid matches
                        // App.getUid() or App.getUid() is empty, and are hidden otherwise.
                        if (TextUtils.equals(data.getArticle().getUid() + "", App.getUid()) || TextUtils.equals(App.getUid(), "")) {
                            tvDelete.setVisibility(View.VISIBLE);
                            dividingLine.setVisibility(View.VISIBLE);
                        } else {
                            tvDelete.setVisibility(View.GONE);
                            dividingLine.setVisibility(View.GONE);
                        }
                        // The header type comes from the response, not from the launch extra, and
                        // isHeaderAdded makes this call a no-op after the first success.
                        if (data.getArticle().getType() == 0) {
                            initArticleHeader();
                            titleTextView.setVisibility(View.VISIBLE);
                        } else {
                            initPostHeader();
                            titleTextView.setVisibility(View.INVISIBLE);
                        }
                        authorName = data.getArticle().getUsernick();
                        replyToUid = data.getArticle().getUid() + "";
                        authorHomeId = data.getArticle().getUid() + "";
                        shareTitle = data.getArticle().getTitle();
                        shareAuthorName = data.getArticle().getUsernick();
                        shareContent = data.getArticle().getContent();
                        squareId = data.getArticle().getSquare_id();
                        circleName = data.getArticle().getPublish();
                        articleId = data.getArticle().getId();
                        shareIconUrl = data.getArticle().getIcon();
                        // Binding has to follow the init call above so the shared view fields
                        // already point at the inflated header.
                        if (data.getArticle().getType() == 0) {
                            bindArticleInfo(data);
                        } else {
                            bindPostInfo(data);
                        }
                        // The bottom-bar counters mirror the header's counts, and the DIN font is
                        // loaded from assets on each success.
                        tvPraiseNumber.setText(data.getArticle().getFabulous_sum() + "");
                        tvReplyNumber.setText(data.getArticle().getReply_sum() + "");
                        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCond-Bold.otf");
                        tvPraiseNumber.setTypeface(typeFace);
                        // The bottom like button is disabled once the item is liked, matching the
                        // header button.
                        if(data.getArticle().isIs_fabulous()) {
                            llPraiseBtn.setEnabled(false);
                            ivPraiseNumber.setBackgroundResource(R.drawable.pub_btn_favour_s);
                            tvPraiseNumber.setTextColor(Color.parseColor("#FFF562AB"));
                        } else {
                            llPraiseBtn.setEnabled(true);
                            ivPraiseNumber.setBackgroundResource(R.drawable.pub_btn_favour_n);
                            tvPraiseNumber.setTextColor(Color.parseColor("#FFBCBCBC"));
                        }
                        tvReplyNumber.setTypeface(typeFace);
                        // The response code is reused as the next page number; 0 means there is no
                        // further page, so load-more is switched off.
                        nextPage = code;
                        if (nextPage == 0) {
                            rvDetail.setLoadingMoreEnabled(false);
                        } else {
                            rvDetail.setLoadingMoreEnabled(true);
                        }
                        if (mode == 1) {
                            replyAdapter.setReplies(data.getReply());
                            rvDetail.refreshComplete();
                        } else {
                            replyAdapter.addReplies(data.getReply());
                            rvDetail.refreshComplete();
                        }
                        // Only after a success does the screen switch to loading by article id.
                        isFirstLoad = false;
                    }

                    @Override
                    public void onError(int code, String msg, Throwable throwable) {
                        ToastUtil.showToast(CommunityDetailActivity.this, msg);
                    }

                    @Override
                    public boolean isActive() {
                        return active;
                    }
                });
            } else {
                ApiClient.getInstance(this).getArticleDetails(articleId, page, new BaseCallback<ArticleDetailsBean>() {
                    @Override
                    public void onSuccess(int code, ArticleDetailsBean data) {
                        loadPageHelper.showContent();
                        if (TextUtils.equals(data.getArticle().getUid() + "", App.getUid()) || TextUtils.equals(App.getUid(), "")) {
                            tvDelete.setVisibility(View.VISIBLE);
                            dividingLine.setVisibility(View.VISIBLE);
                        } else {
                            dividingLine.setVisibility(View.GONE);
                            tvDelete.setVisibility(View.GONE);
                        }
                        if (data.getArticle().getType() == 0) {
                            initArticleHeader();
                            titleTextView.setVisibility(View.VISIBLE);
                        } else {
                            initPostHeader();
                            titleTextView.setVisibility(View.INVISIBLE);
                        }
                        // A positional refresh only swaps the replies at that index and returns
                        // before touching the header, counters or paging state.
                        if (position != -1) {
                            replyAdapter.setRepliesAt(data.getReply(), position);
                            rvDetail.refreshComplete();
                            return;
                        }
                        authorName = data.getArticle().getUsernick();
                        replyToUid = data.getArticle().getUid() + "";
                        authorHomeId = data.getArticle().getUid() + "";
                        shareTitle = data.getArticle().getTitle();
                        shareAuthorName = data.getArticle().getUsernick();
                        shareContent = data.getArticle().getContent();
                        squareId = data.getArticle().getSquare_id();
                        circleName = data.getArticle().getPublish();
                        shareIconUrl = data.getArticle().getIcon();
                        if (data.getArticle().getType() == 0) {
                            bindArticleInfo(data);
                        } else {
                            bindPostInfo(data);
                        }
                        tvPraiseNumber.setText(data.getArticle().getFabulous_sum() + "");
                        tvReplyNumber.setText(data.getArticle().getReply_sum() + "");
                        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCond-Bold.otf");
                        tvPraiseNumber.setTypeface(typeFace);
                        tvReplyNumber.setTypeface(typeFace);
                        if(data.getArticle().isIs_fabulous()) {
                            llPraiseBtn.setEnabled(false);
                            ivPraiseNumber.setBackgroundResource(R.drawable.pub_btn_favour_s);
                            tvPraiseNumber.setTextColor(Color.parseColor("#FFF562AB"));
                        } else {
                            llPraiseBtn.setEnabled(true);
                            ivPraiseNumber.setBackgroundResource(R.drawable.pub_btn_favour_n);
                            tvPraiseNumber.setTextColor(Color.parseColor("#FFBCBCBC"));
                        }
                        nextPage = code;
                        if (nextPage == 0) {
                            rvDetail.setLoadingMoreEnabled(false);
                        } else {
                            rvDetail.setLoadingMoreEnabled(true);
                        }
                        if (mode == 1) {
                            replyAdapter.setReplies(data.getReply());
                            rvDetail.refreshComplete();
                        } else {
                            replyAdapter.addReplies(data.getReply());
                            rvDetail.refreshComplete();
                        }
                    }

                    @Override
                    public void onError(int code, String msg, Throwable throwable) {
                        ToastUtil.showToast(CommunityDetailActivity.this, msg);
                    }

                    @Override
                    public boolean isActive() {
                        return active;
                    }
                });
            }
        } else {
            // This is the path for a screen not opened from a message, and it handles the response
            // the same way as the article-id branch above.
            ApiClient.getInstance(this).getArticleDetails(articleId, page, new BaseCallback<ArticleDetailsBean>() {
                @Override
                public void onSuccess(int code, ArticleDetailsBean data) {
                    loadPageHelper.showContent();
                    if (TextUtils.equals(data.getArticle().getUid() + "", App.getUid()) || TextUtils.equals(App.getUid(), "")) {
                        dividingLine.setVisibility(View.VISIBLE);
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        dividingLine.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                    }
                    if (data.getArticle().getType() == 0) {
                        initArticleHeader();
                        titleTextView.setVisibility(View.VISIBLE);
                    } else {
                        initPostHeader();
                        titleTextView.setVisibility(View.INVISIBLE);
                    }
                    if (position != -1) {
                        replyAdapter.setRepliesAt(data.getReply(), position);
                        rvDetail.refreshComplete();
                        return;
                    }
                    authorName = data.getArticle().getUsernick();
                    replyToUid = data.getArticle().getUid() + "";
                    authorHomeId = data.getArticle().getUid() + "";
                    shareTitle = data.getArticle().getTitle();
                    shareAuthorName = data.getArticle().getUsernick();
                    shareContent = data.getArticle().getContent();
                    squareId = data.getArticle().getSquare_id();
                    circleName = data.getArticle().getPublish();
                    shareIconUrl = data.getArticle().getIcon();
                    if (data.getArticle().getType() == 0) {
                        bindArticleInfo(data);
                    } else {
                        bindPostInfo(data);
                    }
                    tvPraiseNumber.setText(data.getArticle().getFabulous_sum() + "");
                    tvReplyNumber.setText(data.getArticle().getReply_sum() + "");
                    Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCond-Bold.otf");
                    tvPraiseNumber.setTypeface(typeFace);
                    tvReplyNumber.setTypeface(typeFace);
                    if(data.getArticle().isIs_fabulous()) {
                        llPraiseBtn.setEnabled(false);
                        ivPraiseNumber.setBackgroundResource(R.drawable.pub_btn_favour_s);
                        tvPraiseNumber.setTextColor(Color.parseColor("#FFF562AB"));
                    } else {
                        llPraiseBtn.setEnabled(true);
                        ivPraiseNumber.setBackgroundResource(R.drawable.pub_btn_favour_n);
                        tvPraiseNumber.setTextColor(Color.parseColor("#FFBCBCBC"));
                    }
                    nextPage = code;
                    if (nextPage == 0) {
                        rvDetail.setLoadingMoreEnabled(false);
                    } else {
                        rvDetail.setLoadingMoreEnabled(true);
                    }
                    if (mode == 1) {
                        replyAdapter.setReplies(data.getReply());
                        rvDetail.refreshComplete();
                    } else {
                        replyAdapter.addReplies(data.getReply());
                        rvDetail.refreshComplete();
                    }
                }

                @Override
                public void onError(int code, String msg, Throwable throwable) {
                    ToastUtil.showToast(CommunityDetailActivity.this, msg);
                }

                @Override
                public boolean isActive() {
                    return active;
                }
            });
        }
    }

    /**
     * 发送评论
     */
    private void sendReply() {
        // Logged-out users are sent to login instead of posting, and blank or whitespace-only text
        // is dropped without feedback.
        if (!App.isLoggedIn()) {
            loginHelper.redirectToLoginWithTip(this);
            return;
        }
        final String content = etReply.getText().toString().trim();
        if (TextUtils.equals(content, "")) {
            return;
        }
        // Posts to the parent and recipient last chosen by the comment bar or onReply; neither is
        // reset after success.
        ApiClient.getInstance(this).setReply(replyParentId, replyToUid, content, articleId, "", "", new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                hideKeyboard();
                ToastUtil.showToast(CommunityDetailActivity.this, "回复成功");
                // Reloads page 0 so the new reply and the counts appear, then clears the field and
                // restores the default hint.
                loadDetail(1, 0, -1);
                etReply.setText("");
                etReply.setHint("我也说两句");
                // Broadcasts ReplySuccessEvent on the default EventBus for any subscriber.
                EventBus.getDefault().post(new ReplySuccessEvent());
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                ToastUtil.showToast(CommunityDetailActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * Requires login. On success the screen finishes; on error it stays open and shows the server
     * message.
     */
    private void deleteArticle() {
        if (!App.isLoggedIn()) {
            loginHelper.redirectToLoginWithTip(this);
            return;
        }
        ApiClient.getInstance(this).deleteContent(articleId, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                ToastUtil.showToast(CommunityDetailActivity.this, "删除成功");
                CommunityDetailActivity.this.finish();
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                ToastUtil.showToast(CommunityDetailActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * targetType 0 likes the item, and 1, coming from onPraise, likes a reply. On success the
     * whole detail is reloaded from page 0.
     */
    private void praiseContent(final int targetType, String targetId, final int position) {
        if (!App.isLoggedIn()) {
            loginHelper.redirectToLoginWithTip(this);
            return;
        }
        ApiClient.getInstance(this).setFabulous(targetType, targetId, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                ToastUtil.showToast(CommunityDetailActivity.this, "点赞成功");
                // Only a like on the item is broadcast as FabulousSuccessEvent; likes on replies
                // are not.
                if (targetType == 0) {
                    EventBus.getDefault().post(new FabulousSuccessEvent());
                }
                loadDetail(1, 0, -1);
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                ToastUtil.showToast(CommunityDetailActivity.this, msg);
            }


            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * Sends the report and shows a toast; nothing else on this screen changes.
     */
    private void reportContent(String targetId) {
        if (!App.isLoggedIn()) {
            loginHelper.redirectToLoginWithTip(this);
            return;
        }
        ApiClient.getInstance(this).setReport(targetId, new BaseCallback() {

            @Override
            public void onSuccess(int code, Object data) {
                ToastUtil.showToast(CommunityDetailActivity.this, "举报成功");
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                ToastUtil.showToast(CommunityDetailActivity.this, msg);
            }


            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * Follow and unfollow go through the same call. onRefresh then reloads, so the button restyles
     * from the server's new follow flag.
     */
    private void followAuthor(String userId) {
        ApiClient.getInstance(this).setUserFollow(userId, new BaseCallback() {

            @Override
            public void onSuccess(int code, Object data) {
                onRefresh();
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                ToastUtil.showToast(CommunityDetailActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * 弹出软键盘
     */
    private void showKeyboard(EditText editText) {
        // The field needs focus before showSoftInput, so the keyboard opens for it.
        editText.requestFocus();
        //弹出软键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        // Each call registers a new visibility listener on the root layout.
        listenKeyboardState();
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window's decor has not been created yet, and in that
        // case there is no window token to hide the keyboard with.
        View v = getWindow().peekDecorView();
        if (null != v) {
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        listenKeyboardState();
    }

    /**
     * 监听键盘显示状态
     */
    private void listenKeyboardState() {
        // The callback swaps the input bar (rlReply) and the collapsed comment bar (rlKeyboard) as
        // the keyboard opens and closes; INVISIBLE keeps rlReply's space in the layout.
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(findViewById(R.id.rl_rootView));
        keyboardVisibilityListener.addListener(new KeyboardVisibilityListener.OnKeyboardVisibilityCallback() {
            @Override
            public void onKeyboardShown(int heightDiff) {
                rlReply.setVisibility(View.VISIBLE);
                rlKeyboard.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                rlReply.setVisibility(View.INVISIBLE);
                rlKeyboard.setVisibility(View.VISIBLE);
            }
        });
    }

    private void shareArticle(){
        // The share is recorded on the server before the share screen opens, and the result of
        // that call is ignored.
        recordShare();
        AnalyticsTracker.trackDetailsClick(this, "分享");
        // Truncation is done in place on the field, so a 45-character text keeps only its first 30
        // characters. The fallbacks below fill an empty title, or an empty content built from the
        // author's nickname.
        if (shareContent.length() > 30) {
            shareContent = shareContent.substring(0, 30);
        }
        if (TextUtils.equals(shareTitle, "")) {
            shareTitle = "耀玩社区-女性玩家交流基地";
        }
        if (TextUtils.equals(shareContent, "")) {
            shareContent = shareAuthorName + "发布了一条有趣的内容，快打开看看吧";
        }
        // The share link is built from articleId, so it points at the id in use after any
        // message-based load.
        startActivity(ShareActivity.createIntent(this, shareTitle, shareContent, shareIconUrl, "http://community.example/share/index/?id=" + articleId));
    }

    /**
     * Both callbacks are empty, so the share count request neither updates the screen nor reports
     * errors.
     */
    private void recordShare(){
        ApiClient.getInstance(this).setShare(articleId, new BaseCallback() {
            @Override
            public boolean isActive() {
                return active;
            }

            @Override
            public void onSuccess(int code, Object data) {
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // HtmlText.clear pairs with HtmlText.init in initViews, and the shared AudioPlayer is
        // released together with the screen.
        super.onDestroy();
        HtmlText.clear(this);
        AudioPlayer.getInstance().release();
    }

    /**
     * Handles the ten bound views. The comment bar resets the reply target to the item's author,
     * and the operation button toggles the rlGray overlay, which delete, report or a tap on the
     * overlay itself close again.
     */
    @OnClick({R.id.back_image_view, R.id.iv_share, R.id.tv_keyboard, R.id.ll_reply_btn, R.id.ll_praise_btn, R.id.tv_cancel_keyboard, R.id.iv_operation, R.id.tv_delete, R.id.rl_gray, R.id.tv_operation_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image_view:
                finish();
                break;
            case R.id.iv_share:
                shareArticle();
                break;
            case R.id.tv_keyboard:
                AnalyticsTracker.trackDetailsClick(this, "评论");
                // "0" as the parent and the author's uid as the recipient point the next reply at
                // the item itself rather than at a reply.
                replyParentId = "0";
                replyToUid = authorHomeId;
                tvBeReplyName.setText(authorName);
                showKeyboard(etReply);
                break;
            case R.id.ll_reply_btn:
                rvDetail.scrollToItem(2);
                break;
            case R.id.ll_praise_btn:
                AnalyticsTracker.trackDetailsClick(this, "内容点赞");
                praiseContent(0, articleId + "", -1);
                break;
            case R.id.tv_cancel_keyboard:
                hideKeyboard();
                break;
            case R.id.iv_operation:
                if (isOperationClosed) {
                    rlGray.setVisibility(View.VISIBLE);
                    isOperationClosed = false;
                } else {
                    rlGray.setVisibility(View.GONE);
                    isOperationClosed = true;
                }
                break;
            case R.id.tv_delete:
                // The overlay closes at once, before the delete request returns.
                deleteArticle();
                rlGray.setVisibility(View.GONE);
                isOperationClosed = true;
                break;
            case R.id.rl_gray:
                rlGray.setVisibility(View.GONE);
                isOperationClosed = true;
                break;
            case R.id.tv_operation_report:
                AnalyticsTracker.trackDetailsClick(this, "举报");
                reportContent(articleId + "");
                rlGray.setVisibility(View.GONE);
                isOperationClosed = true;
                break;
        }
    }

    /**
     * Handles views inside the inflated header. The like and follow buttons have their own
     * listeners, so their taps do not arrive here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon:
                // The homepage opens only for an author id other than "0" that also differs from
                // the current user's id.
                if (!TextUtils.equals(authorHomeId, "0")) {
                    if (!TextUtils.equals(App.getUid(), authorHomeId)) {
                        startActivity(HomepageActivity.newIntent(this, authorHomeId));
                    }
                }
                break;
            case R.id.tv_nickname:
                if (!TextUtils.equals(authorHomeId, "0")) {
                    if (!TextUtils.equals(App.getUid(), authorHomeId)) {
                        startActivity(HomepageActivity.newIntent(this, authorHomeId));
                    }
                }

                break;
            case R.id.tv_circle:
                // Integer.parseInt throws NumberFormatException if squareId is null or is not a
                // number.
                startActivity(CircleDetailsActivity.newIntent(this, Integer.parseInt(squareId), circleName));
                break;
            case R.id.tv_report:
                AnalyticsTracker.trackDetailsClick(this, "举报");
                reportContent(articleId + "");
                break;
            case R.id.tv_share:
                shareArticle();
                break;
            case R.id.iv_audio_state:
                toggleAudio(audioUrl);
                break;
            case R.id.tv_link:
                // linkUrl holds the last non-empty link; the row that holds this view is hidden
                // when the item has no link.
                WebActivity.start(this, linkUrl, "");
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the shared AudioPlayer. Pausing shows the play icon. Otherwise a non-zero saved
     * position is resumed with seekTo, and a zero position starts the URL with a listener that
     * restores the play icon when playback ends.
     */
    private void toggleAudio(String url) {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
            audioStateIcon.setBackgroundResource(R.drawable.icon_play);
        } else {
            audioStateIcon.setBackgroundResource(R.drawable.icon_suspend);
            if (AudioPlayer.getInstance().currentPosition != 0) {
                AudioPlayer.getInstance().seekTo(AudioPlayer.getInstance().currentPosition);
            } else {
                AudioPlayer.getInstance().play(url, new AudioPlayer.AudioCompleteListener() {
                    @Override
                    public void onComplete(Boolean isComplete) {
                        audioStateIcon.setBackgroundResource(R.drawable.icon_play);
                    }
                });
            }
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh and the follow callback both reload page 0 and replace the reply list.
        loadDetail(1, 0, -1);
    }

    @Override
    public void onLoadMore() {
        // Mode 2 appends the page whose number came back as the previous response code.
        loadDetail(2, nextPage, -1);
    }

    @Override
    public void onPraise(String replyId, int position) {
        AnalyticsTracker.trackDetailsClick(this, "评论点赞");
        // Target type 1 marks this as a like on a reply, and the reply's position is passed along.
        praiseContent(1, replyId, position);
    }

    @Override
    public void onReply(String replyId, String authorId, String targetId, String targetName, boolean isChild, boolean isReply) {
        AnalyticsTracker.trackDetailsClick(this, "评论");
        // Sets the recipient and parent for the next sendReply and shows the target's name above
        // the input.
        this.replyToUid =authorId ;
        replyParentId = targetId;
        tvBeReplyName.setText(targetName);
        showKeyboard(etReply);
    }

}
