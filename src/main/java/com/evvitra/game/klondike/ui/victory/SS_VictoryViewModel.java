/*
 * Backs the victory screen: SS_init copies a finished game's results into observable fields, and
 * button callbacks then commit a coin reward and emit events for the view. The screen must call
 * SS_init before any click handler, because the handlers read the stored view object and the
 * super-bonus flag set there. The Done path commits the base bonus straight away. The Watch Video
 * path emits an ad event and waits for SS_onRewardAdDismiss before committing a base or tenfold
 * bonus. After the coin animation, SS_onCoinAnimFinish emits the finish event.
 */
package com.evvitra.game.klondike.ui.victory;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.game.SS_VictoryRewardCalculator;
import com.evvitra.game.klondike.livedata.EventLiveData;
import com.evvitra.game.klondike.model.SS_TransactionManager;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.evvitra.game.klondike.statistics.Flurry49;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.game.presenter.SS_GameAdStrategy;
import com.evvitra.game.klondike.util.SS_AppVersion;
import com.evvitra.game.klondike.util.SS_TimeFormatUtil;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

import org.threeten.bp.LocalDate;

public class SS_VictoryViewModel extends AndroidViewModel {
    /**
     * Public observable state that the victory layout reads; button states start disabled in the
     * constructor and are enabled by SS_init.
     */
    public final MutableLiveData<Boolean> isDoubleTagVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isWatchButtonVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isHighlightWatchVideo = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isHighlightDone = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isButtonEnable = new MutableLiveData<>();
    public final EventLiveData<Integer> bonusAnimEvent = new EventLiveData<>(true);
    public final EventLiveData<Object> showRewardAdEvent = new EventLiveData<>(true);
    public final EventLiveData<Object> hintDoubleTagEvent = new EventLiveData<>(true);
    public final EventLiveData<Object> finishEvent = new EventLiveData<>(true);
    public final MutableLiveData<Integer> coinCount = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isScoreNewRecord = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isTimeNewRecord = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isMoveNewRecord = new MutableLiveData<>();
    public final MutableLiveData<String> score = new MutableLiveData<>();
    public final MutableLiveData<String> bestScore = new MutableLiveData<>();
    public final MutableLiveData<String> time = new MutableLiveData<>();
    public final MutableLiveData<String> bestTime = new MutableLiveData<>();
    public final MutableLiveData<String> moveCount = new MutableLiveData<>();
    public final MutableLiveData<String> bestMove = new MutableLiveData<>();
    public final MutableLiveData<String> bonus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isSuperBonus = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isDraw3 = new MutableLiveData<>();
    public final MutableLiveData<WinType> winType = new MutableLiveData<>();
    public final MutableLiveData<String> beatPlayer = new MutableLiveData<>();
    private final SS_TransactionManager transactionManager;
    /**
     * Null until SS_init runs; every reward and logging path dereferences it.
     */
    private SS_ViewObject vo = null;
    /**
     * Holds the last committed reward so that SS_onDoubleBonusHintFinish can replay it after the
     * double-tag hint; it is null until a reward has been committed.
     */
    private Integer bonusCount = null;

    public SS_VictoryViewModel( @NonNull Application application) {
        super(application);

        transactionManager = SS_TransactionManager.SS_getInstance(application);

        // Takes a one-off snapshot of the current coin total; later commits do not update this
        // field through anything shown here.
        coinCount.setValue(transactionManager.SS_getCoinCount().getValue());
        isButtonEnable.setValue(false);
        isDoubleTagVisible.setValue(false);
    }

    /**
     * Commits the reward through the transaction manager and returns the amount. With baseBonus
     * 20, a false flag commits 20 and a true flag commits 200, since the multiplier is 10.
     */
    private int SS_addCoin(boolean triple) {
        int bonus = triple ? vo.baseBonus * 10 : vo.baseBonus;
        SS_TransactionManager.SS_Transaction transaction = new SS_TransactionManager.SS_Transaction() {
            @Override
            public int SS_getCoinChange() {
                return bonus;
            }
        };

        transactionManager.SS_commit(transaction);

        return bonus;
    }

    /**
     * For a multiplied reward on the old UI, shows the double tag and its hint first; the view is
     * then expected to call SS_onDoubleBonusHintFinish, which starts the bonus animation using
     * bonusCount.
     */
    private void SS_dispatchAddCoinAnim(boolean isDouble, int bonus) {
        if (isDouble) {
            if (UIExperiment.getInstance().useNewUI()) {
                bonusAnimEvent.setValue(bonus);
            } else {
                isDoubleTagVisible.setValue(true);
                hintDoubleTagEvent.setValue(new Object());
            }
        } else {
            bonusAnimEvent.setValue(bonus);
        }
    }

    /**
     * Maps the game's time to a beat-others percentage. Each unit beyond 100 removes 0.002 from
     * 1.0, so time 250 gives 1 − 0.3 = 0.7, formatted as a locale percent such as 70%. Times of
     * 100 or less keep exactly 1.0 and return the fixed 99.9%. Times of about 600 or more reach
     * zero or below and clamp to 0.1%.
     */
    private String computeBeatPlayer(int time) {
        float percent = 1.0f;
        final float timeDetaPerSecond = 0.002f;


        time -= 100;
        if (time > 0) {
            percent -= (timeDetaPerSecond * time);
        }

        if (percent == 1.0f) {
            return "99.9%";
        } else if (percent <= 0) {
            return "0.1%";
        } else {
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(1);
            return nf.format(percent);
        }
    }

    /**
     * Stored in parcels by ordinal, so reordering these constants changes how existing parcels are
     * read back.
     */
    public enum WinType {
        Normal,
        Daily,
        Spider
    }

    public void SS_init(SS_ViewObject vo) {
        this.vo = vo;
        isScoreNewRecord.setValue(vo.score > vo.bestScore);
        // A best value of zero or less counts as having no previous record, so any time or move
        // count then shows as a new record. Score instead needs to beat its best strictly.
        isTimeNewRecord.setValue(vo.bestTime <= 0 || vo.time < vo.bestTime);
        isMoveNewRecord.setValue(vo.bestMove <= 0 || vo.moveCount < vo.bestMove);
        score.setValue(String.valueOf(vo.score));
        bestScore.setValue(String.valueOf(vo.bestScore));
        time.setValue(String.format(Locale.getDefault(), "%1$s:%2$s",
                SS_TimeFormatUtil.SS_formatMinute(vo.time),
                SS_TimeFormatUtil.SS_formatSecond(vo.time)));
        bestTime.setValue(String.format(Locale.getDefault(), "%1$s:%2$s",
                SS_TimeFormatUtil.SS_formatMinute(vo.bestTime),
                SS_TimeFormatUtil.SS_formatSecond(vo.bestTime)));
        moveCount.setValue(String.valueOf(vo.moveCount));
        bestMove.setValue(String.valueOf(vo.bestMove));
        bonus.setValue(String.valueOf(vo.baseBonus));
        isDraw3.setValue(vo.draw3);
        winType.setValue(vo.winType);
        // Uses the raw time; the percentage comes from computeBeatPlayer.
        beatPlayer.setValue(computeBeatPlayer(vo.time));

        // A super bonus shows the Watch Video button and highlights it; otherwise only Done is
        // highlighted.
        isSuperBonus.setValue(vo.isSuperBonus);
        isWatchButtonVisible.setValue(vo.isSuperBonus);
        isHighlightDone.setValue(!vo.isSuperBonus);
        isHighlightWatchVideo.setValue(vo.isSuperBonus);
        isButtonEnable.setValue(true);

        if (vo.isSuperBonus) {
            Flurry42.logEnterVictorySuperBonus(vo.draw3);
            Flurry49.logWinMultipleRewardBtnShow(10, "A");
        }
    }

    public void SS_onDoubleBonusHintFinish() {
        // Throws if the hint finishes before any reward was committed, which cannot happen when
        // the order is the one set by SS_dispatchAddCoinAnim.
        int bonus = Objects.requireNonNull(bonusCount, "bonus count == null");
        bonusAnimEvent.setValue(bonus);
    }

    public void SS_onDoneClick() {
        // Unboxes the flag that SS_init set, so calling this before SS_init throws.
        if (isSuperBonus.getValue()) {
            Flurry42.logVictoryButtonClick(vo.draw3, false, SS_AppVersion.SS_getInstallVersion() >= 1);

            SS_VictoryRewardCalculator.getInstance().SS_closeVictroyDialogWithoutDouble(getApplication());

        }

        SS_GameAdStrategy.getInstance().SS_onVictoryDialogBtnClick();

        isHighlightWatchVideo.setValue(false);
        isHighlightDone.setValue(false);
        // Highlights and buttons are turned off before the coin commit so the screen leaves its
        // interactive state.
        isButtonEnable.setValue(false);

        // bonusCount must be assigned before dispatch, because the animation path may read it back
        // later.
        bonusCount = SS_addCoin(false);
        SS_dispatchAddCoinAnim(false, bonusCount);
    }

    /**
     * Daily-challenge victories take the same reward path as Done.
     */
    public void SS_onBackToDailyChallengeClick() {
        SS_onDoneClick();
    }

    /**
     * Only disables the buttons and requests the ad; no coins are committed until the ad result
     * comes back through SS_onRewardAdDismiss.
     */
    public void SS_onWatchVideoClick() {
        Flurry42.logVictoryButtonClick(vo.draw3, true, SS_AppVersion.SS_getInstallVersion() >= 1);

        isHighlightDone.setValue(false);
        isHighlightWatchVideo.setValue(false);
        isButtonEnable.setValue(false);

        showRewardAdEvent.setValue(new Object());
    }

    /**
     * A true result commits the tenfold bonus and goes through the double-tag path; a false result
     * commits the base bonus with the plain animation.
     */
    public void SS_onRewardAdDismiss(boolean result) {
        bonusCount = SS_addCoin(result);
        SS_dispatchAddCoinAnim(result, bonusCount);
    }

    public void SS_onCoinAnimFinish() {
        finishEvent.setValue(new Object());
    }

    /**
     * Immutable snapshot of one win, passed to the screen as a Parcelable and handed to SS_init.
     */
    public static class SS_ViewObject implements Parcelable {
        public static final Creator<SS_ViewObject> CREATOR = new Creator<SS_ViewObject>() {
            @Override
            public SS_ViewObject createFromParcel(Parcel in) {
                return new SS_ViewObject(in);
            }

            @Override
            public SS_ViewObject[] newArray(int size) {
                return new SS_ViewObject[size];
            }
        };
        private final boolean draw3;
        private final int baseBonus;
        private final int moveCount;
        private final int score;
        private final int time;
        private final int bestMove;
        private final int bestScore;
        private final int bestTime;
        private final boolean isSuperBonus;
        private final WinType winType;
        private final LocalDate dailyDate;

        public LocalDate getDailyDate() {
            return dailyDate;
        }

        /**
         * Parameter order differs from field order: isSuperBonus comes third here, right after
         * baseBonus.
         */
        public SS_ViewObject(boolean draw3,
                      int baseBonus,
                      boolean isSuperBonus,
                      int moveCount,
                      int score,
                      int time,
                      int bestMove,
                      int bestScore,
                      int bestTime,
                      WinType winType,
                      LocalDate dailyDate) {
            this.draw3 = draw3;
            this.baseBonus = baseBonus;
            this.moveCount = moveCount;
            this.score = score;
            this.time = time;
            this.bestMove = bestMove;
            this.bestScore = bestScore;
            this.bestTime = bestTime;
            this.isSuperBonus = isSuperBonus;
            this.winType = winType;
            this.dailyDate = dailyDate;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding or moving a field
         * needs the same change in both places.
         */
        private SS_ViewObject(Parcel in) {
            draw3 = in.readByte() != 0;
            baseBonus = in.readInt();
            moveCount = in.readInt();
            score = in.readInt();
            time = in.readInt();
            bestMove = in.readInt();
            bestScore = in.readInt();
            bestTime = in.readInt();
            isSuperBonus = in.readByte() != 0;
            // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
            winType = WinType.values()[in.readInt()];
            dailyDate = (LocalDate) in.readSerializable();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (draw3 ? 1 : 0));
            dest.writeInt(baseBonus);
            dest.writeInt(moveCount);
            dest.writeInt(score);
            dest.writeInt(time);
            dest.writeInt(bestMove);
            dest.writeInt(bestScore);
            dest.writeInt(bestTime);
            dest.writeByte((byte) (isSuperBonus ? 1 : 0));
            dest.writeInt(winType.ordinal());
            // The date goes through Java serialization, unlike the other fields, which are written
            // as primitives.
            dest.writeSerializable(dailyDate);
        }
    }
}
