package com.tortenex.wanya.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class PublishPostActivity$$ViewBinder<T extends PublishPostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each id that also receives a click listener.
        View view;
        // findRequiredView fails with this description when the id is missing from the layout, so
        // a renamed id stops the screen at bind time instead of leaving a null field. castView
        // reports a wrong widget type the same way.
        view = (View) finder.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = (ImageView) finder.castView(view, R.id.back_image_view, "field 'backImageView'");
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_dynamic_publish, "field 'tvDynamicPublish' and method 'onViewClicked'");
        target.tvDynamicPublish = (TextView) finder.castView(view, R.id.tv_dynamic_publish, "field 'tvDynamicPublish'");
        // For the publish button this keeps a second rapid tap from starting another send before
        // onViewClicked disables the button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields without click handling are only looked up and cast.
        target.rlDynamicParent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_dynamic_parent, "field 'rlDynamicParent'"), R.id.rl_dynamic_parent, "field 'rlDynamicParent'");
        target.etDynamicTitle = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_dynamic_title, "field 'etDynamicTitle'"), R.id.et_dynamic_title, "field 'etDynamicTitle'");
        target.etDynamicContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_dynamic_content, "field 'etDynamicContent'"), R.id.et_dynamic_content, "field 'etDynamicContent'");
        target.rvImg = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_img, "field 'rvImg'"), R.id.rv_img, "field 'rvImg'");
        view = (View) finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle' and method 'onViewClicked'");
        target.tvCircle = (TextView) finder.castView(view, R.id.tv_circle, "field 'tvCircle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvLabel = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_label, "field 'rvLabel'"), R.id.rv_label, "field 'rvLabel'");
        target.llCircle = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_circle, "field 'llCircle'"), R.id.ll_circle, "field 'llCircle'");
        view = (View) finder.findRequiredView(source, R.id.tv_keyboard, "field 'tvKeyboard' and method 'onViewClicked'");
        target.tvKeyboard = (TextView) finder.castView(view, R.id.tv_keyboard, "field 'tvKeyboard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottom = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
        view = (View) finder.findRequiredView(source, R.id.iv_upload_img, "field 'ivUploadImg' and method 'onViewClicked'");
        target.ivUploadImg = (ImageView) finder.castView(view, R.id.iv_upload_img, "field 'ivUploadImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLoad = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'"), R.id.tv_load, "field 'tvLoad'");
        view = (View) finder.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
        target.ivAudio = (ImageView) finder.castView(view, R.id.iv_audio, "field 'ivAudio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_link, "field 'ivLink' and method 'onViewClicked'");
        target.ivLink = (ImageView) finder.castView(view, R.id.iv_link, "field 'ivLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_link, "field 'tvLink' and method 'onViewClicked'");
        target.tvLink = (TextView) finder.castView(view, R.id.tv_link, "field 'tvLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_delete_link, "field 'tvDeleteLink' and method 'onViewClicked'");
        target.tvDeleteLink = (TextView) finder.castView(view, R.id.tv_delete_link, "field 'tvDeleteLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlLink = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_link, "field 'rlLink'"), R.id.rl_link, "field 'rlLink'");
        view = (View) finder.findRequiredView(source, R.id.tv_close_audio, "field 'tvCloseAudio' and method 'onViewClicked'");
        target.tvCloseAudio = (TextView) finder.castView(view, R.id.tv_close_audio, "field 'tvCloseAudio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAudioContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_content, "field 'tvAudioContent'"), R.id.tv_audio_content, "field 'tvAudioContent'");
        target.flAudio = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_audio, "field 'flAudio'"), R.id.fl_audio, "field 'flAudio'");
        view = (View) finder.findRequiredView(source, R.id.tv_audio_left_btn, "field 'tvAudioLeftBtn' and method 'onViewClicked'");
        target.tvAudioLeftBtn = (TextView) finder.castView(view, R.id.tv_audio_left_btn, "field 'tvAudioLeftBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_audio_Right_btn, "field 'tvAudioRightBtn' and method 'onViewClicked'");
        target.tvAudioRightBtn = (TextView) finder.castView(view, R.id.tv_audio_Right_btn, "field 'tvAudioRightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_recording, "field 'tvRecording' and method 'onViewClicked'");
        target.tvRecording = (TextView) finder.castView(view, R.id.tv_recording, "field 'tvRecording'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // recordingLine is declared as a plain View, so no cast is needed; uploadLine below is
        // bound the same way.
        target.recordingLine = (View) finder.findRequiredView(source, R.id.recording_line, "field 'recordingLine'");
        view = (View) finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
        target.tvUpload = (TextView) finder.castView(view, R.id.tv_upload, "field 'tvUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.uploadLine = (View) finder.findRequiredView(source, R.id.upload_line, "field 'uploadLine'");
        target.llSoundRecording = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_sound_recording, "field 'llSoundRecording'"), R.id.ll_sound_recording, "field 'llSoundRecording'");
        target.rlAudio = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_audio, "field 'rlAudio'"), R.id.rl_audio, "field 'rlAudio'");
        target.ivAudioProgressBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_audio_progress_bg, "field 'ivAudioProgressBg'"), R.id.iv_audio_progress_bg, "field 'ivAudioProgressBg'");
        target.ivAudioState = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_audio_state, "field 'ivAudioState'"), R.id.iv_audio_state, "field 'ivAudioState'");
        target.tvAudioName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_name, "field 'tvAudioName'"), R.id.tv_audio_name, "field 'tvAudioName'");
        target.tvAudioTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_time, "field 'tvAudioTime'"), R.id.tv_audio_time, "field 'tvAudioTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_delete_audio, "field 'tvDeleteAudio' and method 'onViewClicked'");
        target.tvDeleteAudio = (TextView) finder.castView(view, R.id.tv_delete_audio, "field 'tvDeleteAudio'");
        // tv_delete_audio is the last id in the @OnClick list, so it gets the last listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlAudioProgress = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_audio_progress, "field 'rlAudioProgress'"), R.id.rl_audio_progress, "field 'rlAudioProgress'");
    }

    @Override
    public void unbind(T target) {
        target.backImageView = null;
        target.tvDynamicPublish = null;
        target.rlDynamicParent = null;
        target.etDynamicTitle = null;
        target.etDynamicContent = null;
        target.rvImg = null;
        target.tvCircle = null;
        target.rvLabel = null;
        target.llCircle = null;
        target.tvKeyboard = null;
        target.rlBottom = null;
        target.ivUploadImg = null;
        target.tvLoad = null;
        target.ivAudio = null;
        target.ivLink = null;
        target.tvLink = null;
        target.tvDeleteLink = null;
        target.rlLink = null;
        target.tvCloseAudio = null;
        target.tvAudioContent = null;
        target.flAudio = null;
        target.tvAudioLeftBtn = null;
        target.tvAudioRightBtn = null;
        target.tvRecording = null;
        target.recordingLine = null;
        target.tvUpload = null;
        target.uploadLine = null;
        target.llSoundRecording = null;
        target.rlAudio = null;
        target.ivAudioProgressBg = null;
        target.ivAudioState = null;
        target.tvAudioName = null;
        target.tvAudioTime = null;
        target.tvDeleteAudio = null;
        target.rlAudioProgress = null;
    }
}
