/*
 * Stores the required rv_audio RecyclerView of an AudioListActivity in its rvAudio field on bind
 * and sets that field to null on unbind; a layout without that id fails the bind.
 */
package com.tortenex.wanya.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortenex.wanya.R;

public class AudioListActivity$$ViewBinder<T extends com.tortenex.wanya.ui.publish.AudioListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_audio, "field 'rvAudio'");
    target.rvAudio = finder.castView(view, R.id.rv_audio, "field 'rvAudio'");
  }

  @Override public void unbind(T target) {
    target.rvAudio = null;
  }
}
