/*
 * Wires PlayActivity's two view fields: bind looks up each id in the source, requiring it to be
 * present, and casts the view to the field's type. unbind clears both fields so the activity no
 * longer holds the views.
 */
package com.tortenex.wanya.ui.details;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class PlayActivity$$ViewBinder<T extends PlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.activity_play, "field 'activityPlay'");
    target.activityPlay = finder.castView(view, R.id.activity_play, "field 'activityPlay'");
  }

  @Override public void unbind(T target) {
    target.videoPlayer = null;
    target.activityPlay = null;
  }
}
