/*
 * Declares the contract for a game screen that draws a solitaire table, animates cards and shows
 * dialogs and controls for hints, solutions, ads and rewards. Callers pass in game state
 * (SS_Klondike, SS_MoveInfo, SS_Card lists) and flags, and never reach the concrete screen class.
 * A few members return geometry or live Android views (Rect, FrameLayout, TextView, View), which
 * lets callers measure or change the screen directly. The interface also holds shared int
 * constants for game states and play modes.
 */
package com.evvitra.game.klondike.ui.game.presenter;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.game.SS_KlondikeSettings;
import com.evvitra.game.klondike.game.SS_MoveInfo;
import com.evvitra.game.klondike.game.collection.anim.CollectionBarCollectAnim;
import com.evvitra.game.klondike.game.level.ExpBean;
import com.evvitra.game.klondike.image.SS_ImageResourceManager;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_MoveAction;
import com.evvitra.game.klondike.ui.game.layout.SS_CardLayoutStrategy;
import com.evvitra.game.klondike.ui.victory.SS_VictoryViewModel;
import com.evvitra.game.klondike.view.SS_CardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * No method has a default body, so every implementer must provide all of them, and adding a method
 * here breaks each implementer until it does.
 */
public interface SS_GameView {

    void SS_showSettingDialog(SS_KlondikeSettings settings);

    boolean SS_isLand();

    SS_CardLayoutStrategy SS_getCardLayoutStrategy();

    void SS_setCardToDealStartPosition();

    void SS_setCardVisible(boolean visible);

    void SS_setSpiderGameVisibility(boolean visible);

    void SS_setKlondikeGameVisibility(boolean visible);

    void SS_setOrientation(int orientation);

    void SS_stopAutoComplete();

    void addJokerCard(SS_Card card, int placeRow);

    void removeJokerCard(SS_Card card);

    void SS_loadCardBg(String bgColor);

    void SS_updateCardBack();

    void SS_updateCardForeground();

    void SS_loadGameBg(SS_ImageResourceManager.SS_Background background);

    void SS_loadForeGround(int foreground);

    void SS_showNoAutoMoveAnimation(List<SS_Card> card);

    void SS_reset();

    void SS_setBtnUndoEnable(boolean enable);

    void SS_onSolutionStatusUpdate(int status);

    void SS_setMode(int mode);

    void SS_loadGameView(SS_Klondike game);

    /**
     * AnimatorEnum has no import, so it must resolve to a type in this same package.
     */
    void SS_computeCardLayout(SS_Klondike game, SS_MoveInfo moveInfo, AnimatorEnum animatorType,SS_MoveAction.Position movePosition,
                              int lowIndex,int highIndex);

    SS_CardView SS_getBottomTableauxCardView(int columnIndex);

    SS_CardView SS_getBottomFoundationsCardView(int columnIndex);

    SS_CardView SS_getStockBottomView();

    /**
     * android.graphics.Rect holds integer left, top, right and bottom edges, so the area comes
     * back in whole pixels.
     */
    Rect SS_getTabCardViewArea(SS_CardView cardView);

    /**
     * Takes a view and a list of cards and returns one Rect for them, so callers get a single
     * region rather than one Rect per card.
     */
    Rect SS_getCardsAreaRect(SS_CardView cardView, List<SS_Card> cards);

    boolean SS_isToFoundationArea(SS_CardView cardView);

    void SS_layoutCards(SS_Klondike game);

    /**
     * The map is keyed by SS_Card, so lookups depend on how SS_Card defines equals and hashCode.
     */
    Map<SS_Card, SS_CardView> SS_getCardViewMap();

    void SS_playSolutionBtnHintAnim(boolean isPolution);

    /**
     * Returns the live container rather than a copy, so views that callers add or remove show up
     * on screen at once.
     */
    FrameLayout SS_getSpiderCardParent();

    void SS_onSolutionPlayBtnEnable(boolean enable);

    void SS_onSolutionStopBtnEnable(boolean enable);

    void SS_onSolutionFastBtnEnable(boolean enable);

    void SS_onSolutionVeryFastBtnEnable(boolean enable);

    void SS_onSolutionPauseBtnEnable(boolean enable);

    void SS_onSolutionPauseBtnSelected(boolean selected);

    void SS_onSolutionPlayBtnSelected(boolean selected);

    void SS_onSolutionFastBtnSelected(boolean selected);

    void SS_onSolutionVeryFastBtnSelected(boolean selected);

    boolean SS_isForeground();

    void SS_setBannerVisibility(boolean visible);

    void SS_setTapToSkipBtnVisibility(boolean visible);

    void SS_showPlayGameHint(boolean shouldShow);

    void SS_showQuitSolutionDialog();

    void SS_showSolutionEndBtn(boolean show);

    void SS_showSolutionVideoDialog();

    void SS_showScore(int score);

    void SS_showNewRound(SS_Klondike game);

    void SS_showTime(boolean show);

    void SS_updateGameTime(int time);

    void SS_showBanner(boolean show);

    void SS_showNoHint(boolean show);

    void showLevelUpDialog(int newLevel, boolean showGainExpAnim);

    void SS_updateLanguageUI();

    void SS_showHandMode(boolean show);

    void showUpdateRewardDialog(int coins, String what, String fix);

    void showUpdateDialog(int coins, boolean hideAutoComplete);

    void SS_setOpBarVisibility(boolean visibility);

    /**
     * Unlike most show methods here, this returns a boolean, which the caller can use to branch on
     * the outcome.
     */
    boolean SS_showInterAd(String where);

    void SS_setModeVisibility(boolean visibility);

    void SS_setAutoCompeteBtnVisibility(boolean visibility);

    void SS_setHintBtnEnable(boolean enable);

    void SS_stopHintAnimation();

    void SS_hintMsg(String msg);

    /**
     * Returns the live label, so callers can set its text or style without going through
     * SS_hintMsg.
     */
    TextView SS_getHintLabel();

    void SS_addHintViews(List<SS_Card> list);

    void SS_setSolutionBtnVisibility(boolean visibility);

    void SS_setSolutionStatusVisibility(boolean visibility);

    void SS_showMovesCount(int move);

    void SS_showMovesCounts(boolean showHint);

    void SS_showSolutionView(boolean show);

    void SS_updateTopStatusViewForSolution(boolean solution);

    void showCollectionEventNotification();

    void SS_showVictoryDialog(SS_VictoryViewModel.SS_ViewObject viewObject);

    void SS_showVictoryCardAnimation();

    void SS_showLastFoundationCardAnimation(SS_Card card);

    void SS_showDealCard(SS_Klondike game, int stockRemain);

    void SS_hideVictoryCardAnimation();

    void SS_showThemeDialog(SS_KlondikeSettings saved);

    void updateStockStatus(boolean empty);

    void SS_showSolutionPopup(boolean show);

    void SS_showRecycleCardHint();

    void SS_bringAllViewFront();

    /**
     * Returns the bar as a plain View, so callers can use only the generic View API without a
     * cast.
     */
    View SS_getOpBar();

    void SS_showBeginnerGuidance();

    void SS_showSolutionBtn(boolean show);

    void showMagicWand(boolean show);

    void showVegasModeCantRecycleDialog();

    void setMagicWandVisibility(boolean visibility);

    void setCollectionBarVisibility(boolean visibility);

    void setCollectionBtnVisibility(boolean visibility);

    void onCollectionBarAnim(CollectionBarCollectAnim type);

    void SS_showSolutionBtnHint(boolean hint);

    void updateCollectionBarPosition();

    /**
     * Declared with ArrayList rather than List, so callers must pass that concrete type.
     */
    void showGainExpDialog(ArrayList<ExpBean> expBeans, int currentLevel, int originLevel, boolean showAdd);

    void showWareHouseDialog();

    void updateStockRemain(int stockRemain);

    void showJokerCardNotificationDialog(int jokerCount);

    void showMagicWandHighlight(boolean highlight);

    boolean SS_isShowingBanner();

    void SS_showBottomCardGlowAnimation();

    void showMessageDialog(boolean show, String message);

    void showMagicWandPopup(boolean show);

    void showMessageDialog2(boolean show, String title, String message);

    void SS_showGlowAnimation(List<SS_Card> cards);

    void SS_showHintTextAnimation(List<SS_Card> cards, SS_MoveAction.Position fromPosition, int fromColumn, int toType, int toColumn);

    void SS_showDailyChallengeDialog(boolean success, boolean reward, boolean useFreeze);

    void SS_showAskDailyChallengeDialog();

    void SS_showRtDialog(int type);

    void SS_showStore();

    void SS_showStoreForCallback(String code);

    void SS_showPlayGameDialog();

    /**
     * Interface fields are implicitly public static final; these game-state codes take the
     * distinct values 0 to 4.
     */
    int GAME_DEFAULT = 0;
    int GAME_COMPLETE = 1;
    int GAME_SHOW_HINT = 2;
    int GAME_AUTO = 3;
    int GAME_QUICK_PLAY = 4;

    /**
     * These mode codes reuse 0 and 1, which equal GAME_DEFAULT and GAME_COMPLETE, so an int alone
     * does not show which set it came from.
     */
    int MODE_RANDOM = 0;
    int MODE_WINNING = 1;
}
