package com.tortenex.wanya.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tortenex.wanya.bean.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusicHelper {

    /**
     * 本地音频 from MediaStore, newest first.
     */
    public static List<Song> loadSongs(Context context) {
        List<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.SIZE},
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor == null) return songs;
        while (cursor.moveToNext()) {
            Song song = new Song();
            song.setSong(cursor.getString(0));
            song.setPath(cursor.getString(1));
            song.setDuration(cursor.getInt(2));
            song.setTime(cursor.getLong(3));
            song.setSize(cursor.getLong(4));
            songs.add(song);
        }
        cursor.close();
        return songs;
    }

    /**
     * Milliseconds as "mm:ss".
     */
    public static String formatDuration(int duration) {
        int seconds = duration / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
