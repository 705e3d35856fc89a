package com.tortenex.wanya.ui.publish;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.tortenex.wanya.app.App;

import java.io.File;

/**
 * One shared recorder and player. Recording writes AAC in an MPEG-4 file in the cache dir; the
 * listener set by setCompleteListener gets the result when the recording stops. Playback streams
 * one URL or file at a time; its listener gets true at the end of the track and false when it
 * fails or is stopped.
 */
public class AudioPlayer {
    private static AudioPlayer instance;

    /**
     * Where pause left off, in ms. 0 when nothing is paused.
     */
    public int currentPosition;

    private MediaRecorder recorder;
    private long recordStart;
    private String path;
    private int duration;
    private AudioCompleteListener recordListener;

    private MediaPlayer player;
    private AudioCompleteListener playListener;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void setCompleteListener(AudioCompleteListener listener) {
        recordListener = listener;
    }

    /**
     * Starts recording into a new file. A recorder that fails to start is reported as a failure
     * when the recording is stopped.
     */
    public void start() {
        stopPlaying();
        stopRecording();
        path = new File(App.getInstance().getCacheDir(), System.currentTimeMillis() + ".m4a").getAbsolutePath();
        duration = 0;
        recordStart = 0;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            recordStart = 0;
        }
    }

    /**
     * Does nothing when no recording is running.
     */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        boolean success = recordStart != 0;
        if (success) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop throws when no data was written, e.g. after a very short press.
                success = false;
            }
        }
        recorder.release();
        recorder = null;
        duration = success ? (int) (SystemClock.elapsedRealtime() - recordStart) : 0;
        if (recordListener != null) {
            recordListener.onComplete(success);
        }
    }

    /**
     * Length of the last recording in ms.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * File of the last recording.
     */
    public String getPath() {
        return path;
    }

    public void play(String url, AudioCompleteListener listener) {
        stopPlaying();
        playListener = listener;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                endPlaying(true);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                endPlaying(false);
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            endPlaying(false);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            currentPosition = player.getCurrentPosition();
        }
    }

    /**
     * Goes on from msec after a pause.
     */
    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
            player.start();
        }
    }

    public void stopPlaying() {
        endPlaying(false);
    }

    /**
     * Stops whatever runs: a recording and the playback.
     */
    public void stop() {
        stopRecording();
        stopPlaying();
    }

    /**
     * Frees the recorder and the player. The instance stays usable.
     */
    public void release() {
        stop();
    }

    private void endPlaying(boolean success) {
        currentPosition = 0;
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        AudioCompleteListener listener = playListener;
        playListener = null;
        if (listener != null) {
            listener.onComplete(success);
        }
    }

    public interface AudioCompleteListener {
        void onComplete(Boolean success);
    }
}
