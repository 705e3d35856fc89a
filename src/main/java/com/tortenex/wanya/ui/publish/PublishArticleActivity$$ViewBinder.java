/*
 * Connects PublishArticleActivity's annotated view fields to the views of its layout and routes
 * their clicks. bind looks up each resource id in the source through the Finder, casts the view to
 * the field's declared type and stores it on the target. For ids that also have a click binding,
 * it attaches a debouncing listener that calls target.onViewClicked, where a switch on the view id
 * picks the action. unbind clears the same fields afterwards, so bind must run before any field is
 * read.
 */
package com.tortenex.wanya.ui.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

/**
 * The type bound T lets one binder serve the activity or any subclass of it, since every
 * assignment goes through fields declared on PublishArticleActivity.
 */
public class PublishArticleActivity$$ViewBinder<T extends PublishArticleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in declaration order. findRequiredView fails with the description string when an id is
   * missing from the source, so binding stops at that view and the fields after it are left unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every view that gets both a field and a click listener, so the listener is set on
    // the same object that was just stored in the field.
    View view;
    // The description names both the field and the method, so a failure message tells which
    // binding needed the view.
    view = finder.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onViewClicked'");
    // castView checks the view against the field's type and reports the id and field on a
    // mismatch.
    target.backImageView = finder.castView(view, R.id.back_image_view, "field 'backImageView'");
    // Each listener captures the final target and passes the clicked view, so onViewClicked tells
    // the seventeen clickable views apart only by their ids. Debouncing drops a click that arrives
    // before an earlier one has been dispatched, so a quick double tap does not run the same
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity disables this view on click and re-enables it on each failure path of the
    // publish flow, so a second tap has no effect until that path ends.
    view = finder.findRequiredView(source, R.id.tv_dynamic_publish, "field 'tvDynamicPublish' and method 'onViewClicked'");
    target.tvDynamicPublish = finder.castView(view, R.id.tv_dynamic_publish, "field 'tvDynamicPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are looked up and cast in one expression and need no local.
    target.rlDynamicParent = finder.castView(finder.findRequiredView(source, R.id.rl_dynamic_parent, "field 'rlDynamicParent'"), R.id.rl_dynamic_parent, "field 'rlDynamicParent'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDynamicTitle = finder.castView(finder.findRequiredView(source, R.id.et_dynamic_title, "field 'etDynamicTitle'"), R.id.et_dynamic_title, "field 'etDynamicTitle'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.etDynamicContent = finder.castView(finder.findRequiredView(source, R.id.et_dynamic_content, "field 'etDynamicContent'"), R.id.et_dynamic_content, "field 'etDynamicContent'");
    view = finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle' and method 'onViewClicked'");
    target.tvCircle = finder.castView(view, R.id.tv_circle, "field 'tvCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvLabel = finder.castView(finder.findRequiredView(source, R.id.rv_label, "field 'rvLabel'"), R.id.rv_label, "field 'rvLabel'");
    view = finder.findRequiredView(source, R.id.tv_keyboard, "field 'tvKeyboard' and method 'onViewClicked'");
    target.tvKeyboard = finder.castView(view, R.id.tv_keyboard, "field 'tvKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img_btn, "field 'ivImgBtn' and method 'onViewClicked'");
    target.ivImgBtn = finder.castView(view, R.id.iv_img_btn, "field 'ivImgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLinkIcon = finder.castView(finder.findRequiredView(source, R.id.iv_link_icon, "field 'ivLinkIcon'"), R.id.iv_link_icon, "field 'ivLinkIcon'");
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
    // The parts of the audio progress row are looked up here. The activity fills in their text and
    // backgrounds when an audio clip is confirmed.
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
    target.rlAudioProgress = finder.castView(finder.findRequiredView(source, R.id.rl_audio_progress, "field 'rlAudioProgress'"), R.id.rl_audio_progress, "field 'rlAudioProgress'");
    target.llCircle = finder.castView(finder.findRequiredView(source, R.id.ll_circle, "field 'llCircle'"), R.id.ll_circle, "field 'llCircle'");
    // ivAudio opens the audio panel after the activity's record-permission check.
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
    // The resource id keeps its capital R while the field is tvAudioRightBtn. Both spellings must
    // stay matched to the layout and to the activity's annotations.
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
    // recordingLine and uploadLine are plain View fields, so the found view is stored without a
    // castView step.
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
    target.llSoundRecording = finder.castView(finder.findRequiredView(source, R.id.ll_sound_recording, "field 'llSoundRecording'"), R.id.ll_sound_recording, "field 'llSoundRecording'");
    target.rlAudio = finder.castView(finder.findRequiredView(source, R.id.rl_audio, "field 'rlAudio'"), R.id.rl_audio, "field 'rlAudio'");
    // tvLoad is the last required view. The activity shows it while uploads and the publish
    // request run.
    target.tvLoad = finder.castView(finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'"), R.id.tv_load, "field 'tvLoad'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds the views
   * once its layout is gone.
   */
  @Override
  public void unbind(T target) {
    // Only the references are dropped. The click listeners attached in bind stay on the views
    // themselves.
    target.backImageView = null;
    target.tvDynamicPublish = null;
    target.rlDynamicParent = null;
    target.ivCover = null;
    target.etDynamicTitle = null;
    target.llTitle = null;
    target.etDynamicContent = null;
    target.tvCircle = null;
    target.rvLabel = null;
    target.tvKeyboard = null;
    target.rlBottom = null;
    target.ivImgBtn = null;
    target.ivLinkIcon = null;
    target.tvLink = null;
    target.tvDeleteLink = null;
    target.rlLink = null;
    target.ivAudioProgressBg = null;
    target.ivAudioState = null;
    target.tvAudioName = null;
    target.tvAudioTime = null;
    target.tvDeleteAudio = null;
    target.rlAudioProgress = null;
    target.llCircle = null;
    target.ivAudio = null;
    target.ivLink = null;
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
    target.tvLoad = null;
  }
}
