/*
 * Plays one raw PCM file at a time through a single AudioTrack, shared as a lazily made singleton.
 * prepare() builds the track. play() starts a worker thread that reads the file from position and
 * writes it to the track, plus a main-thread loop that reports progress every 100 ms while the
 * state is 1. pause() and stop() end the worker through the state, the pause flag and the thread
 * field. seekTo() and the worker both change position under the player's lock, so a seek made
 * during a write redirects the next read.
 */
package com.branorel.smart.ui.mt.util;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.elvishew.xlog.XLog;
import com.realsil.sdk.bbpro.audio.PlaybackSpeedRunnable;
import com.realsil.sdk.bbpro.audio.ProgressCallbackRunnable;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * AudioTrack 播放器（PCM 文件：16000 Hz，单声道，16 bit）。
 *
 * <p>状态：0-停止/未准备；1-播放中；2-暂停；3-播放完成</p>
 * <p>A worker thread reads the file from {@link #position} (in bytes) and writes it to the track;
 * progress goes to {@link ProgressCallback} on the main thread every 100 ms.</p>
 */
public class ADAudioTrackPlayerV2 {

    public interface ProgressCallback {
        void onProgress(long currentMs, long durationMs, int state);
    }

    /**
     * Volatile so the double-checked creation in getInstance() sees a finished object; callers
     * clear it to make the next call build a new player.
     */
    public static volatile ADAudioTrackPlayerV2 instance;

    public static final int SAMPLE_RATE = 16000;

    public final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ProgressCallback progressCallback;
    public AudioTrack audioTrack;
    public String filePath = "";
    /** Read position in the file, in bytes. */
    public volatile long position = 0L;
    /**
     * Samples in the file, two bytes each; getTotalTime() turns 160000 into 10000 ms.
     */
    public long totalSamples = 0L;
    /**
     * Volatile because the worker thread tests it on every loop pass.
     */
    public volatile int state = 0;
    public volatile boolean isPaused = false;
    public float playbackSpeed = 1f;
    private volatile Thread playThread;

    // The stream mode's state, read by the stream thread (DispatchRunnable kind 11, its argument
    // the tag of the clip it plays): it reads inputStream into readBuffer and writes it to the track.
    public byte[] readBuffer = new byte[4096];
    public short[] shortBuffer = new short[0];
    public InputStream inputStream;
    public volatile boolean stopped = false;
    public volatile boolean paused = false;
    public volatile String currentTag = "";
    public int sampleWidth = audioFormat;
    public int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, audioFormat);
    public long bytesWritten = 0L;
    public long lastPosition = 0L;

    /**
     * Reposts itself only while playing, so a pause or completion ends the loop after one last
     * report; stop() removes it outright.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchProgress();
            if (state == 1) {
                mainHandler.postDelayed(this, 100);
            }
        }
    };

    public static ADAudioTrackPlayerV2 getInstance() {
        if (instance == null) {
            synchronized (ADAudioTrackPlayerV2.class) {
                if (instance == null) {
                    instance = new ADAudioTrackPlayerV2();
                }
            }
        }
        return instance;
    }

    /** Makes the track for the file; playback starts with {@link #play()}. */
    public void prepare(String path) {
        filePath = path;
        // 16-bit mono is two bytes a sample: a 64000-byte file holds 32000 samples, which is 2000
        // ms.
        totalSamples = new File(path).length() / 2;
        // An existing track is kept, so a new file reuses it with the same format.
        if (audioTrack == null) {
            int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, audioFormat);
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setEncoding(audioFormat)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build())
                    .setBufferSizeInBytes(Math.max(minBuffer, 4096))
                    .build();
        }
    }

    /** The stream thread reports a state (1 playing, 3 completed). */
    public void notifyState(int newState) {
        mainHandler.post(() -> updateState(newState));
    }

    /** Played time of the track in ms, from its play head. */
    public long playbackPosition() {
        AudioTrack track = audioTrack;
        if (track == null) return 0L;
        // The head position is an int that wraps past 2^31 frames, so masking reads it unsigned;
        // 32000 frames give 2000 ms.
        return (track.getPlaybackHeadPosition() & 0xFFFFFFFFL) * 1000L / SAMPLE_RATE;
    }

    public void updateState(int newState) {
        state = newState;
        dispatchProgress();
    }

    public void play() {
        if (filePath == null || filePath.isEmpty() || !new File(filePath).exists()) {
            XLog.e("ADAudioTrackPlayerV2 play: no file " + filePath);
            return;
        }
        if (audioTrack == null) prepare(filePath);
        // A read position at or past the end, as after completion, starts the file over.
        if (position >= new File(filePath).length()) position = 0L;
        isPaused = false;
        audioTrack.play();
        updateState(1);
        // The state is set to 1 before the worker starts, since its loop runs only while the state
        // is 1.
        startThread();
        // Removed before posting so that two progress loops never run at once.
        mainHandler.removeCallbacks(progressRunnable);
        mainHandler.post(progressRunnable);
        // the chosen speed, once the track plays (PlaybackSpeedRunnable kind 0)
        mainHandler.postDelayed(new PlaybackSpeedRunnable(this, 0), 100);
    }

    public void pause() {
        // Only a playing player pauses; in any other state the call does nothing.
        if (state != 1) return;
        isPaused = true;
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            audioTrack.pause();
        }
        updateState(2);
    }

    public void resume() {
        // A completed (3) or playing (1) player is left alone here.
        if (state == 2 || state == 0) {
            play();
            mainHandler.post(new PlaybackSpeedRunnable(this, 1));
        }
    }

    public void stop() {
        isPaused = false;
        Thread thread = playThread;
        // Clearing playThread first ends the worker at its next check, even if the interrupt
        // arrives while it blocks in write(). The position is kept, so callers that want the start
        // must set it to 0.
        playThread = null;
        state = 0;
        if (thread != null) {
            thread.interrupt();
        }
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            audioTrack.pause();
            // flush() drops audio that was queued but not yet played.
            audioTrack.flush();
        }
        mainHandler.removeCallbacks(progressRunnable);
    }

    /** Moves to [ratio] (0..1) of the file, on a sample boundary. */
    public void seekTo(float ratio) {
        long length = new File(filePath).length();
        long target = (long) (length * Math.max(0f, Math.min(1f, ratio)));
        synchronized (this) {
            // The ratio is clamped to 0..1 and the target rounded down to an even byte: 0.5 of
            // 10002 bytes is 5001, stored as 5000.
            position = target - target % 2;
        }
    }

    public long getPlayedTime() {
        // Counts the bytes handed to the track, not the play head: 32000 bytes are 16000 samples,
        // 1000 ms.
        return position / 2 * 1000 / SAMPLE_RATE;
    }

    public long getTotalTime() {
        return totalSamples * 1000 / SAMPLE_RATE;
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        applyPlaybackSpeed(speed);
    }

    public void applyPlaybackSpeed(float speed) {
        if (audioTrack != null) {
            try {
                // setPlaybackParams can throw for an unsupported speed or a track in a bad state;
                // the error is logged and the track's speed left as it was.
                audioTrack.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(1f));
            } catch (Exception e) {
                XLog.e("ADAudioTrackPlayerV2 speed: " + e.getMessage());
            }
        }
    }

    public void release() {
        // The worker is stopped before the track is released, and the callback is cleared so no
        // further progress is reported.
        stop();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        progressCallback = null;
    }

    private void startThread() {
        final AudioTrack track = audioTrack;
        final String path = filePath;
        final Thread previous = playThread;
        Thread thread = new Thread(() -> {
            // 3200 bytes is 1600 samples, 100 ms of audio at 16000 Hz.
            byte[] buffer = new byte[3200];
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                // Waits for the previous worker to leave its loop, so two workers never write to
                // the track at once.
                if (previous != null) previous.join();
                long offset = position;
                file.seek(offset);
                int read;
                while (state == 1 && !isPaused && playThread == Thread.currentThread()
                        && !Thread.currentThread().isInterrupted()
                        && (read = file.read(buffer)) > 0) {
                    // This write blocks until the track takes the data, which paces the loop to
                    // the track.
                    track.write(buffer, 0, read);
                    synchronized (this) {
                        // An unchanged position means no seek happened, so it advances: offset
                        // 6400 plus 3200 read gives 9600. Otherwise a seekTo() moved it during the
                        // write, and the file is repositioned there.
                        if (position == offset) {
                            offset += read;
                            position = offset;
                        } else {
                            offset = position;
                            file.seek(offset);
                        }
                    }
                }
                // Completion is reported only when the loop reached the file's end while still
                // playing, not on a pause or stop; state 3 then ends the progress loop at its next
                // run.
                if (state == 1 && !isPaused && position >= file.length()) {
                    mainHandler.post(() -> updateState(3));
                }
            } catch (Exception e) {
                XLog.e("ADAudioTrackPlayerV2 play failed: " + e.getMessage());
            }
        }, "pcm-player");
        playThread = thread;
        thread.start();
    }

    private void dispatchProgress() {
        ProgressCallback callback = progressCallback;
        if (callback == null) return;
        // On the main thread the callback runs at once; from another thread the values are
        // captured now and posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onProgress(getPlayedTime(), getTotalTime(), state);
        } else {
            mainHandler.post(new ProgressCallbackRunnable(this, getPlayedTime(), getTotalTime(), state, 0));
        }
    }
}
