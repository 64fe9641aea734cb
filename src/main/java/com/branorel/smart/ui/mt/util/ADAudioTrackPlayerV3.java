/*
 * Singleton audio player that wraps one Android MediaPlayer for a single path, building and
 * preparing it lazily in play, resume, restart or seekTo. setPath2 swaps the source, releases any
 * old player and caches the duration read from file metadata, so progress can be shown before
 * playback. The mediaPlayer, prepared, state, seeking and duration fields are shared by all
 * methods without locking. Progress is pushed through mainHandler every 100 ms while playing or
 * seeking. Speed is stored in playbackSpeed and applied only once a prepared player is playing.
 */
package com.branorel.smart.ui.mt.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.elvishew.xlog.XLog;
import com.branorel.smart.QCApplication;
import com.realsil.sdk.bbpro.audio.ProgressCallbackRunnable;
import com.realsil.sdk.bbpro.audio.PlayerCompletionListener;
import com.realsil.sdk.bbpro.audio.PlayerSeekCompleteListener;

/**
 * MediaPlayer 播放器：
 *
 * <p>状态：0-停止/未准备；1-播放中；2-暂停（播放器已创建）</p>
 * <p>说明：</p>
 * <ul>
 *   <li>播放前会确保 MediaPlayer 已创建并处于就绪状态。</li>
 *   <li>使用主线程 Handler + Runnable 每 100 ms 回调进度；在主线程触发 {@link ProgressCallback}。</li>
 *   <li>音量控制：{@link MediaPlayer#setVolume(float, float)} 设置左右声道，音量固定为 1。</li>
 *   <li>倍速控制：{@link MediaPlayer#setPlaybackParams(PlaybackParams)} 设置播放速度；使用 pitch 1.0 以避免音调变化（可根据需要调整）。</li>
 * </ul>
 *
 * <p>公开 API:</p>
 * <ul>
 *   <li>{@link #getInstance()} - 获取单例</li>
 *   <li>{@link #setPath2(String)} - 设置音频路径并读取时长</li>
 *   <li>{@link #play()} - 开始播放</li>
 *   <li>{@link #pause()} - 暂停</li>
 *   <li>{@link #resume()} - 继续播放</li>
 *   <li>{@link #restart()} - 重新播放</li>
 *   <li>{@link #releasePlayer()} - 释放播放器</li>
 *   <li>{@link #seekTo(float)} - 拖动到 percent(0..1)</li>
 *   <li>{@link #setPlaybackSpeed(float)} - 设置倍速 (0.5..2.0)</li>
 * </ul>
 */
public class ADAudioTrackPlayerV3 {


    /**
     * The instance is held in progressCallback, and dispatchProgress does nothing while it is
     * null.
     */
    public static interface ProgressCallback {
        /**
         * 回调在主线程触发：
         *
         * @param currentMs  当前播放位置（毫秒，已对齐到 100ms 周期显示更宜人）
         * @param durationMs 总时长（毫秒）
         * @param state      当前状态：0/1/2
         */
        void onProgress(long currentMs, long durationMs, int state);
    }

    public static volatile ADAudioTrackPlayerV3 instance;

    public String path;

    // 主线程 Handler，用于更新 UI（进度回调）
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Fixed at full volume; applyVolume sends it to both channels when a player is built and when
     * play() starts.
     */
    public final float volume = 1f;           // 音量 0..1
    /**
     * Kept across player rebuilds and re-applied on play and resume.
     */
    public float playbackSpeed = 1f;                           // 倍速（0.5..2.0）

    // 进度回调
    public ProgressCallback progressCallback;

    // MediaPlayer
    public boolean prepared = false; // 是否已经Prepared
    public MediaPlayer mediaPlayer;

    // 定时任务（进度更新）
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // After releasePlayer nulls the player, the next run returns without reposting, which
            // ends the loop.
            if (mediaPlayer == null) {
                return;
            }
            // Reschedules only while playing or seeking, so a pause or stop ends the 100 ms loop
            // on its own.
            if (state == 1 || seeking) {
                dispatchProgress(state);
                // 继续调度下一次
                mainHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Set by seekTo; cleared by releasePlayer, setPath2 and a seek that throws.
     */
    public boolean seeking = false; // 正在拖动
    public int state = 0;           // 0:stopped, 1:playing, 2:paused
    /**
     * In milliseconds: filled from metadata in setPath2, overwritten from the player in
     * ensurePlayer, and returned by getTotalTime when no player is prepared.
     */
    public long duration = 0;
    /**
     * @param context 最好传 ApplicationContext
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public ADAudioTrackPlayerV3(Context context) {
        context = context.getApplicationContext();
    }

    public static ADAudioTrackPlayerV3 getInstance() {
        if (instance == null) {
            Context context = QCApplication.Companion.getContext();
            if (instance == null) {
                // The synchronized block re-checks instance, so concurrent first calls build only
                // one player.
                synchronized (ADAudioTrackPlayerV3.class) {
                    if (instance == null) {
                        instance = new ADAudioTrackPlayerV3(context);
                    }
                }
            } else {
                XLog.w("ADAudioTrackPlayerV3 already initialized. Use setPath() to change audio source.");
            }
        }
        return instance;
    }

    /**
     * 应用倍速（需已 prepared）。
     */
    public final void applyPlaybackSpeed() {
        if (mediaPlayer == null) return;
        // setPlaybackParams needs a prepared player and starts a paused one, so a speed set while
        // not playing is only stored and applied on the next play() or resume().
        if (!prepared || state != 1) {
            return;
        }
        try {
            // Starts from the player's current params so that only speed and pitch change; on an
            // exception the old speed stays in effect.
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(playbackSpeed);
            // pitch=1.0 表示音高不变；如需随速度变化可设为同 playbackSpeed
            params.setPitch(1.0f);
            mediaPlayer.setPlaybackParams(params);
        } catch (Exception e) {
            XLog.d("applyPlaybackSpeedIfSupported error: " + e.getMessage());
        }
    }

    /**
     * 应用音量。
     */
    public final void applyVolume() {
        if (mediaPlayer == null) {
            return;
        }

        try {
            mediaPlayer.setVolume(volume, volume);
        } catch (Exception e) {
            XLog.d("setVolume error: " + e.getMessage());
        }
    }

    /**
     * 确保 player 可用（提供路径且 player 已 prepared）。
     */
    public final boolean ensurePlayer() {
        // A null or empty path fails before any player is touched, so every caller that depends on
        // ensurePlayer does nothing.
        if (path == null || path.isEmpty()) {
            XLog.w("ensurePlayer failed: path is empty");
            return false;
        }
        // 已创建且已 prepared 则直接复用，否则释放后重建
        if (mediaPlayer == null || !prepared) {
            // Releasing first clears prepared, state and seeking, so a player left unprepared by
            // an earlier failure is not reused.
            releasePlayer();
        } else {
            return true;
        }

        // 构建 MediaPlayer
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
            mediaPlayer.setOnSeekCompleteListener(new PlayerSeekCompleteListener(this));
            // prepare() is synchronous and blocks the calling thread; the listeners are registered
            // before it.
            mediaPlayer.prepare();
            // 同步状态
            prepared = true;
            duration = mediaPlayer.getDuration();
            // 应用音量设置
            applyVolume();

            return true;
        } catch (Exception e) {
            XLog.d("createAndPreparePlayer error: " + e.getMessage());
            // A failure in setDataSource or prepare tears the player down again, leaving
            // mediaPlayer null and prepared false.
            releasePlayer();
            return false;
        }
    }

    /**
     * 获取当前播放时间
     */
    public final long getPlayedTime() {
        if (mediaPlayer == null || !prepared) {
            return 0L;
        }
        try {
            // Position in milliseconds; if the player throws, 0 is returned, the same as when none
            // is prepared.
            return mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            XLog.d("getPlayedTime error: " + e.getMessage());
        }
        return 0L;
    }

    /**
     * 获取总时长
     */
    public final long getTotalTime() {
        if (mediaPlayer != null && prepared) {
            try {
                return mediaPlayer.getDuration();
            } catch (Exception e) {
                XLog.d("getTotalTime error: " + e.getMessage());
            }
        }

        // Falls back to the cached duration, which is 0 for an empty path or an unreadable file.
        return duration;
    }

    /**
     * 派发进度到主线程。
     */
    public final void dispatchProgress(int playerState) {
        if (progressCallback == null) {
            return;
        }
        // 对齐 100ms 周期，使显示更平滑（可直接使用 current，如需也可去掉对齐）
        long playedTime = getPlayedTime();
        // Rounds down to whole 100 ms steps: 12345 ms played becomes 12300, and a 61789 ms total
        // becomes 61700.
        long currentMs = (playedTime / 100) * 100;
        long duration = (getTotalTime() / 100) * 100L;
        // State 3 reports the full duration as the position; every other state reports the rounded
        // current position.
        long totalMs = (playerState == 3 ? duration : currentMs);

        // Also records the state passed in, so dispatching changes the player state.
        this.state = playerState;

        // Posted rather than run directly, so it runs later on the main thread even when called
        // from it.
        mainHandler.post(new ProgressCallbackRunnable(this, totalMs, duration, playerState, 1));
    }

    /**
     * 暂停播放。保留当前播放位置；再 {@link #resume()} 可从暂停处继续。
     */
    public final void pause() {
        if (mediaPlayer == null) return;
        if (!prepared) {
            return;
        }

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // Set to paused even if the player was not playing.
            state = 2;
            // 暂停后停掉定时器，避免空转
            mainHandler.removeCallbacks(progressRunnable);
            dispatchProgress(2);
        } catch (Exception e) {
            XLog.d("pause error: " + e.getMessage());
        }
    }

    /**
     * 开始播放（若已暂停会从当前位置开始；若未准备好会自动创建）。
     */
    public final void play() {
        if (!ensurePlayer()) return; // 创建/准备
        try {
            mediaPlayer.start();
            state = 1;
            applyVolume();
            applyPlaybackSpeed();
            // Removing before posting keeps a single progress loop; otherwise each play call would
            // add another 100 ms chain.
            mainHandler.removeCallbacks(progressRunnable);
            mainHandler.post(progressRunnable);
            dispatchProgress(1);
        } catch (Exception e) {
            XLog.d("play error: " + e.getMessage());
        }
    }

    /**
     * 释放 MediaPlayer。不会重置 path。
     */
    public final void releasePlayer() {
        prepared = false;
        seeking = false;
        state = 0;

        if (mediaPlayer != null) {
            try {
                // reset and release are in separate try blocks, so a failing reset still lets
                // release free the player.
                mediaPlayer.reset();
            } catch (Exception e) {
                XLog.d("reset player error: " + e.getMessage());
            }
            try {
                mediaPlayer.release();
            } catch (Exception ex) {
                XLog.d("release player error: " + ex.getMessage());
            }
            mediaPlayer = null;
        }
    }

    /**
     * 重新播放（从头）。
     */
    public final void restart() {
        if (!ensurePlayer()) {
            return;
        }
        try {
            // The player ensured here stays prepared, so play() reuses it and starts from position
            // 0.
            mediaPlayer.seekTo(0);
            state = 2;
            play();
        } catch (Exception e) {
            XLog.d("restart error: " + e.getMessage());
        }
    }

    /**
     * 继续播放（暂停后可用）。
     */
    public final void resume() {
        if (!ensurePlayer()) {
            return;
        }
        try {
            // Volume is not re-applied here; ensurePlayer applies it whenever it has to rebuild
            // the player.
            mediaPlayer.start();
            state = 1;
            applyPlaybackSpeed();
            // Resume 后重新驱动进度
            mainHandler.removeCallbacks(progressRunnable);
            mainHandler.post(progressRunnable);
            dispatchProgress(1);
        } catch (Exception e) {
            XLog.d("resume error: " + e.getMessage());
        }
    }

    /**
     * 跳转到指定进度（0..1）。若未初始化会自动创建 player。
     */
    public final void seekTo(float percent) {
        // Out-of-range values are ignored rather than clamped, so 1.2 or -0.1 leaves the position
        // unchanged.
        if (percent < 0 || percent > 1) {
            return;
        }
        if (!ensurePlayer()) {
            return;
        }
        // 0.25 of a 60000 ms track gives 15000; the int cast drops any fraction.
        int target = (int) ((getTotalTime()) * percent);
        // Keeps an already scheduled progress runnable reposting while paused; seekTo does not
        // post the runnable itself.
        seeking = true;
        try {
            // SEEK_CLOSEST seeks to the frame nearest the target rather than to a sync point; this
            // two-argument overload needs API 26.
            mediaPlayer.seekTo(target, MediaPlayer.SEEK_CLOSEST);
        } catch (Exception e) {
            seeking = false;
            XLog.d("seekTo error: " + e.getMessage());
        }
    }

    /**
     * 设置音频路径并读取时长；播放器在播放时再创建。
     * 如需切换音源，会自动释放旧资源。
     */
    public final void setPath2(String newPath) {
        mainHandler.removeCallbacks(progressRunnable);
        seeking = false;
        // 暂停当前播放
        if (mediaPlayer != null && prepared) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                XLog.d("stop error: " + e.getMessage());
            }
        }

        // The player is released even when the path is unchanged, and it is rebuilt lazily by the
        // next play, resume, restart or seekTo.
        releasePlayer();
        path = newPath;

        // 读取时长（可能耗时，建议在非主线程完成，但此处直接实现）
        long dur = 0;
        if (newPath != null && !newPath.isEmpty()) {
            // Metadata is read on the calling thread; if setDataSource fails or the duration key
            // is missing, the duration stays 0.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(newPath);
                String durStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durStr != null) {
                    // A non-numeric value makes parseLong throw; the catch logs it and leaves dur
                    // at 0.
                    dur = Long.parseLong(durStr);
                }
            } catch (Exception e) {
                XLog.d("readDuration error: " + e.getMessage());
            } finally {
                try {
                    mmr.release();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        this.duration = dur;

        state = 2; // 刚设置路径后默认为“暂停”，等待 play()/lazy 创建
        // 立即推一帧进度（0 进度），UI 刷新
        dispatchProgress(2);
    }

    /**
     * 设置倍速。建议范围：0.5..2.0。超出范围会被钳位。
     */
    public final void setPlaybackSpeed(float speed) {
        // Zero and negative speeds are rejected and the previous speed is kept; positive values
        // outside the range are clamped.
        if (speed <= 0f) {
            XLog.d("Invalid speed: " + speed);
            return;
        }
        // For example, 3.0 becomes 2.0, 0.2 becomes 0.5, and 1.25 is kept.
        this.playbackSpeed = Math.max(0.5f, Math.min(2f, speed));
        applyPlaybackSpeed();
    }
}
