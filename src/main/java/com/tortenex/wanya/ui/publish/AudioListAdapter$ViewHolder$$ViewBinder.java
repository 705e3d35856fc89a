/*
 * Stores the icon, name and time/size views of one song row in the holder's fields, then sets
 * those same three fields to null on unbind. All three lookups are required, so a row layout
 * lacking any of these ids fails at bind time.
 */
package com.tortenex.wanya.ui.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenex.wanya.R;

public class AudioListAdapter$ViewHolder$$ViewBinder<T extends com.tortenex.wanya.ui.publish.AudioListAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the lookup or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    target.ivAudioIcon = finder.castView(view, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    view = finder.findRequiredView(source, R.id.tv_audio_name, "field 'tvAudioName'");
    target.tvAudioName = finder.castView(view, R.id.tv_audio_name, "field 'tvAudioName'");
    view = finder.findRequiredView(source, R.id.tv_time_size, "field 'tvTimeSize'");
    target.tvTimeSize = finder.castView(view, R.id.tv_time_size, "field 'tvTimeSize'");
  }

  @Override public void unbind(T target) {
    target.ivAudioIcon = null;
    target.tvAudioName = null;
    target.tvTimeSize = null;
  }
}
