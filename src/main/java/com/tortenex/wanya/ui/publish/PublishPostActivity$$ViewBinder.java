/*
 * Connects PublishPostActivity's view fields and click handling to the inflated layout. bind looks
 * up each view by its R.id in source, casts it to the field's declared type and stores it on the
 * target. Views that are also clickable get a debounced listener that forwards to
 * target.onViewClicked, which then switches on the view id. unbind reverses only the field stores
 * by setting every bound field back to null. bind has to run once the layout exists in source, and
 * the fields hold null before bind and after unbind.
 */
package com.tortenex.wanya.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

/**
 * Serves as the ButterKnife.ViewBinder for PublishPostActivity and any subtype. It assigns
 * straight into the target's fields, which works because the activity declares them
 * package-private in this same package.
 */
public class PublishPostActivity$$ViewBinder<T extends PublishPostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable entry, because the same found view is both stored in the field
        // and given the listener.
        View view;
        // Clickable entries all follow one pattern: find the view, cast it into the field, then
        // attach a DebouncingOnClickListener whose doClick passes the view to
        // target.onViewClicked.
        view = finder.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = finder.castView(view, R.id.back_image_view, "field 'backImageView'");
        // DebouncingOnClickListener drops repeated clicks that arrive before the previous one has
        // been handled, so one quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvDynamicPublish is the publish button, so the debounce also keeps a double tap from
        // starting two publish runs before the activity disables it.
        view = finder.findRequiredView(source, R.id.tv_dynamic_publish, "field 'tvDynamicPublish' and method 'onViewClicked'");
        target.tvDynamicPublish = finder.castView(view, R.id.tv_dynamic_publish, "field 'tvDynamicPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Non-clickable views are found and cast in one expression, with no listener. The id and
        // description are passed twice: once for the lookup error and once for the cast error.
        target.rlDynamicParent = finder.castView(finder.findRequiredView(source, R.id.rl_dynamic_parent, "field 'rlDynamicParent'"), R.id.rl_dynamic_parent, "field 'rlDynamicParent'");
        target.etDynamicTitle = finder.castView(finder.findRequiredView(source, R.id.et_dynamic_title, "field 'etDynamicTitle'"), R.id.et_dynamic_title, "field 'etDynamicTitle'");
        target.etDynamicContent = finder.castView(finder.findRequiredView(source, R.id.et_dynamic_content, "field 'etDynamicContent'"), R.id.et_dynamic_content, "field 'etDynamicContent'");
        // rvImg and, below, rvLabel are cast to RecyclerView; the activity later gives them
        // adapters and layout managers in initViews.
        target.rvImg = finder.castView(finder.findRequiredView(source, R.id.rv_img, "field 'rvImg'"), R.id.rv_img, "field 'rvImg'");
        // tvCircle's click opens circle selection in the activity. The field is also restyled
        // there once a circle is known.
        view = finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle' and method 'onViewClicked'");
        target.tvCircle = finder.castView(view, R.id.tv_circle, "field 'tvCircle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvLabel = finder.castView(finder.findRequiredView(source, R.id.rv_label, "field 'rvLabel'"), R.id.rv_label, "field 'rvLabel'");
        target.llCircle = finder.castView(finder.findRequiredView(source, R.id.ll_circle, "field 'llCircle'"), R.id.ll_circle, "field 'llCircle'");
        view = finder.findRequiredView(source, R.id.tv_keyboard, "field 'tvKeyboard' and method 'onViewClicked'");
        target.tvKeyboard = finder.castView(view, R.id.tv_keyboard, "field 'tvKeyboard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
        view = finder.findRequiredView(source, R.id.iv_upload_img, "field 'ivUploadImg' and method 'onViewClicked'");
        target.ivUploadImg = finder.castView(view, R.id.iv_upload_img, "field 'ivUploadImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLoad = finder.castView(finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'"), R.id.tv_load, "field 'tvLoad'");
        // ivAudio's click leads to the permission request that opens the audio panel.
        view = finder.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
        target.ivAudio = finder.castView(view, R.id.iv_audio, "field 'ivAudio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_link, "field 'ivLink' and method 'onViewClicked'");
        target.ivLink = finder.castView(view, R.id.iv_link, "field 'ivLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink' and method 'onViewClicked'");
        target.tvLink = finder.castView(view, R.id.tv_link, "field 'tvLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete_link, "field 'tvDeleteLink' and method 'onViewClicked'");
        target.tvDeleteLink = finder.castView(view, R.id.tv_delete_link, "field 'tvDeleteLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlLink = finder.castView(finder.findRequiredView(source, R.id.rl_link, "field 'rlLink'"), R.id.rl_link, "field 'rlLink'");
        // tvCloseAudio is both a field and clickable, because the activity disables it while a
        // recording is in progress.
        view = finder.findRequiredView(source, R.id.tv_close_audio, "field 'tvCloseAudio' and method 'onViewClicked'");
        target.tvCloseAudio = finder.castView(view, R.id.tv_close_audio, "field 'tvCloseAudio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAudioContent = finder.castView(finder.findRequiredView(source, R.id.tv_audio_content, "field 'tvAudioContent'"), R.id.tv_audio_content, "field 'tvAudioContent'");
        target.flAudio = finder.castView(finder.findRequiredView(source, R.id.fl_audio, "field 'flAudio'"), R.id.fl_audio, "field 'flAudio'");
        view = finder.findRequiredView(source, R.id.tv_audio_left_btn, "field 'tvAudioLeftBtn' and method 'onViewClicked'");
        target.tvAudioLeftBtn = finder.castView(view, R.id.tv_audio_left_btn, "field 'tvAudioLeftBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id is spelled R.id.tv_audio_Right_btn, with a capital R, while the field is
        // tvAudioRightBtn. The layout must use the id exactly as written here.
        view = finder.findRequiredView(source, R.id.tv_audio_Right_btn, "field 'tvAudioRightBtn' and method 'onViewClicked'");
        target.tvAudioRightBtn = finder.castView(view, R.id.tv_audio_Right_btn, "field 'tvAudioRightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_recording, "field 'tvRecording' and method 'onViewClicked'");
        target.tvRecording = finder.castView(view, R.id.tv_recording, "field 'tvRecording'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // recordingLine and uploadLine are declared as plain View, so the result of
        // findRequiredView is stored without a castView step.
        target.recordingLine = finder.findRequiredView(source, R.id.recording_line, "field 'recordingLine'");
        view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
        target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.uploadLine = finder.findRequiredView(source, R.id.upload_line, "field 'uploadLine'");
        // These audio-panel containers are only shown or hidden by the activity, so they get no
        // listener.
        target.llSoundRecording = finder.castView(finder.findRequiredView(source, R.id.ll_sound_recording, "field 'llSoundRecording'"), R.id.ll_sound_recording, "field 'llSoundRecording'");
        target.rlAudio = finder.castView(finder.findRequiredView(source, R.id.rl_audio, "field 'rlAudio'"), R.id.rl_audio, "field 'rlAudio'");
        target.ivAudioProgressBg = finder.castView(finder.findRequiredView(source, R.id.iv_audio_progress_bg, "field 'ivAudioProgressBg'"), R.id.iv_audio_progress_bg, "field 'ivAudioProgressBg'");
        target.ivAudioState = finder.castView(finder.findRequiredView(source, R.id.iv_audio_state, "field 'ivAudioState'"), R.id.iv_audio_state, "field 'ivAudioState'");
        target.tvAudioName = finder.castView(finder.findRequiredView(source, R.id.tv_audio_name, "field 'tvAudioName'"), R.id.tv_audio_name, "field 'tvAudioName'");
        target.tvAudioTime = finder.castView(finder.findRequiredView(source, R.id.tv_audio_time, "field 'tvAudioTime'"), R.id.tv_audio_time, "field 'tvAudioTime'");
        view = finder.findRequiredView(source, R.id.tv_delete_audio, "field 'tvDeleteAudio' and method 'onViewClicked'");
        target.tvDeleteAudio = finder.castView(view, R.id.tv_delete_audio, "field 'tvDeleteAudio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlAudioProgress is the last lookup. Any id added to the activity's @Bind or @OnClick
        // sets needs a matching entry here and a matching null in unbind.
        target.rlAudioProgress = finder.castView(finder.findRequiredView(source, R.id.rl_audio_progress, "field 'rlAudioProgress'"), R.id.rl_audio_progress, "field 'rlAudioProgress'");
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
