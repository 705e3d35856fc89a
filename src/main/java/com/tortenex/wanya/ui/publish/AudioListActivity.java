/*
 * Lists the songs returned by MusicHelper.loadSongs in a vertical list and, when one is tapped,
 * returns that Song to the caller with RESULT_OK and closes. The list is built once in initViews,
 * and the adapter calls back through OnSongClickListener.
 */
package com.tortenex.wanya.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.Song;
import com.tortenex.wanya.util.MusicHelper;

public class AudioListActivity extends BaseActivity implements AudioListAdapter.OnSongClickListener {

    @Bind(R.id.rv_audio)
    RecyclerView rvAudio;

    private AudioListAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, AudioListActivity.class);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_list;
    }

    @Override
    protected void initViews() {
        // Views must be bound before rvAudio is used below.
        ButterKnife.bind(this);
        // Songs are loaded synchronously on the main thread while the views are set up.
        adapter = new AudioListAdapter(MusicHelper.loadSongs(this), this);
        rvAudio.setAdapter(adapter);
        rvAudio.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onSongClick(Song song) {
        Intent intent = new Intent();
        intent.putExtra("picture.result",song);
        // The Song goes under "picture.result", which compiles only because
        // Song is Serializable or Parcelable.
        setResult(RESULT_OK,intent);
        finish();
    }
}
