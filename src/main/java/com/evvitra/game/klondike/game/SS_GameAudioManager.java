/*
 * Plays the game's sound effects through one shared SoundPool. init() builds the pool and loads
 * every clip on a background thread, recording in mSoundPoolMap which loaded sample belongs to
 * each SOUND_ID_ constant. The play methods resolve a constant to its sample and go through
 * playSound(int, float, int), which stays silent until the pool exists, while sound is turned off
 * in settings, or when the constant has no sample yet. The auto-complete loop keeps its stream id
 * so that stopAutoCompleting() can end that same stream.
 */
package com.evvitra.game.klondike.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.strategy.UIExperiment;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class SS_GameAudioManager {
    /**
     * Lazily created by getInstance(); volatile so that the double-checked locking there never
     * hands out a half-built instance.
     */
    private volatile static SS_GameAudioManager sInstance;

    /**
     * Written only by the loader thread, after mSettings. Because the write is volatile, any
     * thread that reads a non-null pool also sees the settings that playSound needs.
     */
    private volatile SoundPool mSoundPool = null;
    /**
     * Maps a SOUND_ID_ constant to the sample id that SoundPool.load returned for it. The pool is
     * published before loading starts, so a play call can find some keys still missing; playSound
     * checks for this.
     */
    private final Map<Integer, Integer> mSoundPoolMap = new ConcurrentHashMap<>();

    private SS_KlondikeSettings mSettings;

    /**
     * These ids are only keys into mSoundPoolMap, not SoundPool sample ids; each must be unique,
     * or the puts in init() overwrite one another.
     */
    public static int SOUND_ID_SHUFFLE = 0;
    public static int SOUND_ID_CARD_MOVE_1 = 1;
    public static int SOUND_ID_CARD_MOVE_2 = 2;
    public static int SOUND_ID_COLLECT_1 = 3;
    public static int SOUND_ID_COLLECT_2 = 4;
    public static int SOUND_ID_COLLECT_3 = 5;
    public static int SOUND_ID_COLLECT_4 = 6;
    public static int SOUND_ID_COLLECT_5 = 7;
    public static int SOUND_ID_COLLECT_6 = 8;
    public static int SOUND_ID_COLLECT_7 = 9;
    public static int SOUND_ID_COLLECT_8 = 10;
    public static int SOUND_ID_COLLECT_9 = 11;
    public static int SOUND_ID_COLLECT_10 = 12;
    public static int SOUND_ID_COLLECT_11 = 13;
    public static int SOUND_ID_COLLECT_12 = 14;
    public static int SOUND_ID_COLLECT_13 = 15;

    public static int SOUND_ID_RECEIVE_COIN = 16;
    public static int SOUND_ID_HINT = 17;
    public static int SOUND_ID_MAGIC = 18;
    public static int SOUND_ID_WIN = 19;
    public static int SOUND_ID_AUTO_COMPLETE_SHOW = 20;
    public static int SOUND_ID_AUTO_COMPLETING = 21;
    public static int SOUND_ID_SHOW_DAILY_REWARD = 22;
    public static int SOUND_ID_DIALOG_CLOSE = 23;
    public static int SOUND_ID_DIALOG_OPEN = 24;
    public static int SOUND_ID_LEVEL_UP_DIALOG_SHOW = 25;
    public static int SOUND_ID_LEVEL_UP_DIALOG_SHOW_NEW_TITLE = 26;
    public static int SOUND_ID_WIN_DIALOG_OPEN = 27;
    public static int SOUND_ID_UNDO = 28;
    public static int SOUND_ID_APPLAUSE = 29;
    public static int SOUND_ID_ERROR_MOVE = 30;

    /**
     * playCardMove alternates between these two entries.
     */
    public static int[] SOUND_ID_CARD_MOVES = new int[]{
            SOUND_ID_CARD_MOVE_1, SOUND_ID_CARD_MOVE_2};
    /**
     * Index i holds the sound for collecting card i + 1, so the array must keep exactly 13 ordered
     * entries for playCardCollect.
     */
    public static int[] SOUND_ID_COLLECTS = new int[]{
            SOUND_ID_COLLECT_1, SOUND_ID_COLLECT_2, SOUND_ID_COLLECT_3, SOUND_ID_COLLECT_4,
            SOUND_ID_COLLECT_5, SOUND_ID_COLLECT_6, SOUND_ID_COLLECT_7, SOUND_ID_COLLECT_8,
            SOUND_ID_COLLECT_9, SOUND_ID_COLLECT_10, SOUND_ID_COLLECT_11, SOUND_ID_COLLECT_12,
            SOUND_ID_COLLECT_13};

    /**
     * Next slot of SOUND_ID_CARD_MOVES to play; stays 0 or 1.
     */
    int cardMoveIndex;
    /**
     * Stream id of the looping auto-complete sound, kept so the same stream can be stopped later;
     * 0 before the first play.
     */
    int autoCompletingStreamId;

    public static SS_GameAudioManager getInstance() {
        if (sInstance == null) {
            synchronized (SS_GameAudioManager.class) {
                if (sInstance == null) {
                    sInstance = new SS_GameAudioManager();
                }
            }
        }
        return sInstance;
    }

    private SS_GameAudioManager() {
    }

    /**
     * Only a created pool makes this return early. Loading runs off the calling thread, and sounds
     * requested before it finishes are skipped rather than delayed.
     */
    public void init() {
        if (mSoundPool != null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = SS_App.SS_getAppContext();
                mSettings = SS_KlondikeSettings.SS_getInstance(context);

                // Android 21 added SoundPool.Builder; older devices use the legacy constructor
                // with the music stream. Both allow at most 4 sounds at once.
                if (Build.VERSION.SDK_INT >= 21) {
                    mSoundPool = new SoundPool.Builder()
                            .setMaxStreams(4)
                            .build();
                } else {
                    mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
                }

                // The shuffle slot is filled with one of two clips depending on the UI variant;
                // playShuffle reads the same flag to choose the volume.
                boolean useNewUI = UIExperiment.getInstance().useNewUI();

                mSoundPoolMap.put(SOUND_ID_SHUFFLE, mSoundPool.load(
                        context, useNewUI ? R.raw.ui2_deal : R.raw.deal, 1));
                mSoundPoolMap.put(SOUND_ID_CARD_MOVE_1, mSoundPool.load(context, R.raw.move_1, 1));
                mSoundPoolMap.put(SOUND_ID_CARD_MOVE_2, mSoundPool.load(context, R.raw.move_2, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_1, mSoundPool.load(context, R.raw.collect_1, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_2, mSoundPool.load(context, R.raw.collect_2, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_3, mSoundPool.load(context, R.raw.collect_3, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_4, mSoundPool.load(context, R.raw.collect_4, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_5, mSoundPool.load(context, R.raw.collect_5, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_6, mSoundPool.load(context, R.raw.collect_6, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_7, mSoundPool.load(context, R.raw.collect_7, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_8, mSoundPool.load(context, R.raw.collect_8, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_9, mSoundPool.load(context, R.raw.collect_9, 1));
                mSoundPoolMap.put(SOUND_ID_COLLECT_10, mSoundPool.load(context, R.raw.collect_10, 1));

                // Collects 11-13 reuse the sound of collect 10
                mSoundPoolMap.put(SOUND_ID_COLLECT_11, mSoundPoolMap.get(SOUND_ID_COLLECT_10));
                mSoundPoolMap.put(SOUND_ID_COLLECT_12, mSoundPoolMap.get(SOUND_ID_COLLECT_10));
                mSoundPoolMap.put(SOUND_ID_COLLECT_13, mSoundPoolMap.get(SOUND_ID_COLLECT_10));

                mSoundPoolMap.put(SOUND_ID_RECEIVE_COIN, mSoundPool.load(context, R.raw.coins, 1));

                mSoundPoolMap.put(SOUND_ID_HINT, mSoundPool.load(context, R.raw.hint, 1));
                mSoundPoolMap.put(SOUND_ID_MAGIC, mSoundPool.load(context, R.raw.magic, 1));
                mSoundPoolMap.put(SOUND_ID_WIN, mSoundPool.load(context, R.raw.win, 1));
                mSoundPoolMap.put(SOUND_ID_AUTO_COMPLETE_SHOW, mSoundPool.load(
                        context, R.raw.auto_complete_show, 1));
                mSoundPoolMap.put(SOUND_ID_AUTO_COMPLETING, mSoundPool.load(
                        context, R.raw.auto_complete, 1));
                mSoundPoolMap.put(SOUND_ID_SHOW_DAILY_REWARD, mSoundPool.load(
                        context, R.raw.crown_show, 1));
                mSoundPoolMap.put(SOUND_ID_DIALOG_CLOSE, mSoundPool.load(
                        context, R.raw.dlg_close, 1));
                mSoundPoolMap.put(SOUND_ID_DIALOG_OPEN, mSoundPool.load(
                        context, R.raw.dlg_open, 1));
                mSoundPoolMap.put(SOUND_ID_LEVEL_UP_DIALOG_SHOW, mSoundPool.load(
                        context, R.raw.level_up, 1));
                mSoundPoolMap.put(SOUND_ID_LEVEL_UP_DIALOG_SHOW_NEW_TITLE, mSoundPool.load(
                        context, R.raw.level_up_new_title, 1));
                mSoundPoolMap.put(SOUND_ID_WIN_DIALOG_OPEN, mSoundPool.load(
                        context, R.raw.win_dlg_open, 1));
                mSoundPoolMap.put(SOUND_ID_UNDO, mSoundPool.load(
                        context, R.raw.undo, 1));
                mSoundPoolMap.put(SOUND_ID_APPLAUSE, mSoundPool.load(
                        context, R.raw.applause, 1));
                mSoundPoolMap.put(SOUND_ID_ERROR_MOVE, mSoundPool.load(
                        context, R.raw.error_move, 1));
            }
        }).start();
    }

    public void playApplause() {
        playSound(SOUND_ID_APPLAUSE);
    }

    public void playAutoCompleteShow() {
        playSound(SOUND_ID_AUTO_COMPLETE_SHOW);
    }

    /**
     * A loop count of -1 repeats the clip until stopAutoCompleting() or stop() ends it.
     */
    public void playAutoCompleting() {
        autoCompletingStreamId = playSound(SOUND_ID_AUTO_COMPLETING, 1.0f, -1);
    }

    /**
     * Maps a 1-based card number to the collect sounds. For example, 13 gives index 12, which
     * plays collect 13, the same clip as collect 10. A number below 1 or above 13 plays nothing.
     */
    public void playCardCollect(int cardIndex) {
        int index = cardIndex - 1;
        if (index < 0 || index >= SOUND_ID_COLLECTS.length) {
            return;
        }
        playSound(SOUND_ID_COLLECTS[index], 1.0f);
    }

    /**
     * Plays the current slot and then flips it, so calls play move 1, move 2, move 1, and so on.
     */
    public void playCardMove() {
        playSound(SS_GameAudioManager.SOUND_ID_CARD_MOVES[cardMoveIndex], 1.0f);
        cardMoveIndex++;
        cardMoveIndex = cardMoveIndex % 2;
    }

    public void playDailyReward() {
        playSound(SOUND_ID_SHOW_DAILY_REWARD);
    }

    public void playDialogClose() {
        playSound(SOUND_ID_DIALOG_CLOSE, 0.5f);
    }

    public void playDialogOpen() {
        playSound(SOUND_ID_DIALOG_OPEN, 0.5f);
    }

    public void playErrorMove() {
        playSound(SOUND_ID_ERROR_MOVE);
    }

    public void playHint() {
        playSound(SOUND_ID_HINT, 0.5f);
    }

    public void playLevelUpDialogOpen(boolean showNewTitle) {
        if (showNewTitle) {
            playSound(SOUND_ID_LEVEL_UP_DIALOG_SHOW_NEW_TITLE);
        } else {
            playSound(SOUND_ID_LEVEL_UP_DIALOG_SHOW);
        }
    }

    public void playMagic() {
        playSound(SOUND_ID_MAGIC, 0.5f);
    }

    public void playReceiveCoin() {
        playSound(SOUND_ID_RECEIVE_COIN);
    }

    /**
     * The classic deal clip plays at two-thirds volume and the new UI clip at full volume.
     */
    public void playShuffle() {
        boolean useNewUI = UIExperiment.getInstance().useNewUI();
        if (useNewUI) {
            playSound(SOUND_ID_SHUFFLE);
        } else {
            playSound(SOUND_ID_SHUFFLE, 0.66666667f);
        }
    }

    public int playSound(int soundId) {
        return playSound(soundId, 1, 0);
    }

    public int playSound(int soundId, float volume) {
        return playSound(soundId, volume, 0);
    }

    /**
     * Returns the SoundPool stream id, or 0 when the sound was not played. Volume applies to both
     * channels, with priority 1 and normal playback rate. The null-pool check must stay first,
     * because mSettings is not set before the loader runs.
     */
    public int playSound(int soundId, float volume, int loop) {
        if (mSoundPool == null) {
            return 0;
        }
        if (!mSettings.SS_isSound()) {
            return 0;
        }
        if (!mSoundPoolMap.containsKey(soundId)) {
            return 0;
        }
        return mSoundPool.play(mSoundPoolMap.get(soundId), volume, volume, 1, loop, 1.0f);
    }

    public void playUndo() {
        playSound(SOUND_ID_UNDO);
    }

    public void playWin() {
        playSound(SOUND_ID_WIN);
    }

    public void playWinDialogOpen() {
        playSound(SOUND_ID_WIN_DIALOG_OPEN);
    }

    /**
     * Does nothing before init() has created the pool.
     */
    public void stop(int streamId) {
        if (mSoundPool == null) {
            return;
        }
        mSoundPool.stop(streamId);
    }

    /**
     * Instead of cutting the stream off, this sets its loop count to 0 so the current pass
     * finishes and does not repeat. The pause and resume around setLoop bracket that change.
     */
    public void stopAutoCompleting() {
        if (mSoundPool == null) {
            return;
        }
        mSoundPool.pause(autoCompletingStreamId);
        mSoundPool.setLoop(autoCompletingStreamId, 0);
        mSoundPool.resume(autoCompletingStreamId);
    }
}
