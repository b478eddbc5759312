/*
 * Debug screen that shows device, experiment and deal-provider state, and offers buttons that
 * change the running game. start stores the calling activity and presenter in static fields, the
 * click handlers read them, and onDestroy clears them again. Code elsewhere reports which board
 * was dealt through the static setBoardInfo methods, and update prints that record. Several
 * buttons write straight into game state, through reflection, experiment preferences or by
 * emptying and refilling piles, and then close the dialog.
 */
package com.evvitra.game.klondike.ui.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.game.BoardProvider;
import com.evvitra.game.klondike.game.BoardProviderV21400;
import com.evvitra.game.klondike.game.BoardProviderV21500;
import com.evvitra.game.klondike.game.SS_Klondike;
import com.evvitra.game.klondike.game.SS_MoveInfo;
import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_MoveAction;
import com.evvitra.game.klondike.strategy.DealExperiment;
import com.evvitra.game.klondike.strategy.UIExperiment;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog;
import com.evvitra.game.klondike.ui.game.SS_KlondikeActivity;
import com.evvitra.game.klondike.ui.game.presenter.AnimatorEnum;
import com.evvitra.game.klondike.ui.game.presenter.SS_GamePresenter;
import com.evvitra.game.klondike.util.SS_AppVersion;
import com.evvitra.game.klondike.util.SS_LocalizationUtil;
import com.evvitra.game.klondike.view.SS_CardView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class TestDialog extends SS_BaseDialog {


  /**
   * The fields are assigned after startActivity returns. That is early enough for the click
   * handlers, since the dialog launches asynchronously and buttons are only pressed after it is
   * shown.
   */
  public static void start(Context context, SS_KlondikeActivity activity,
      SS_GamePresenter mGamePresenter) {
    context.startActivity(new Intent(context, TestDialog.class));
    mKlondikeActivity = activity;
    TestDialog.mGamePresenter = mGamePresenter;
  }

  private static SS_KlondikeActivity mKlondikeActivity;
  private static SS_GamePresenter mGamePresenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_test);

    update();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mKlondikeActivity = null;
    mGamePresenter = null;
  }

  /**
   * View fields filled by ButterKnife binding; update reads mTvInfo during onCreate.
   */
  @BindView(R.id.tv_info)
  TextView mTvInfo;
  @BindView(R.id.et_input)
  EditText mEtInput;

  /**
   * Builds the multi-line info text: country and install version, the last recorded board file and
   * line, the board string, both experiment strategies, then deal-provider details. Strategy 1 of
   * the deal experiment shows the next deal source instead of the draw1 level and win, loss and
   * streak counts.
   */
  void update() {
    final StringBuilder sb = new StringBuilder();
    sb.append("country: " + SS_LocalizationUtil.SS_getSystemCountry(this));
    sb.append(" 首次安装版本号: " + SS_AppVersion.SS_getInstallVersion());
    sb.append("\n");
    if (!TextUtils.isEmpty(sBoardFileName)) {
      sb.append("牌局文件: " + sBoardFileName);
      if (sBoardIndex >= 0) {
        sb.append(", 行数: " + (sBoardIndex + 1));
      }
      sb.append("\n");
    }
    if (!TextUtils.isEmpty(sBoardStr)) {
      sb.append(sBoardStr).append('\n');
    }
    sb.append("1)UI实验: " + (UIExperiment.getInstance().isExperimentUser()
        ? UIExperiment.getInstance().getStrategyStr()
        : "非实验用户"));
    sb.append("\n");
    sb.append("2)新牌局实验: " + (DealExperiment.getInstance().isExperimentUser()
        ? DealExperiment.getInstance().getStrategyStr()
        : "非实验用户"));
    sb.append("\n");

    if (DealExperiment.getInstance().getStrategy() == 1) {
      if(BoardProviderV21500.getInstance().useProBoard()){
        sb.append("下一局：pro_deal");
      }else {
        sb.append(
            "下一局：newbie_deal 第" + (BoardProviderV21500.getInstance().getNewbieIndex() + 1)
                + "局");
      }
    } else {
      sb.append("draw1 难度: " + BoardProviderV21400.getInstance().getUserLevel());
      sb.append("\n");
      sb.append("draw1 胜: " + BoardProviderV21400.getInstance().getWonCount(false));
      sb.append("\n");
      sb.append("draw1 负: " + BoardProviderV21400.getInstance().getLostCount(false));
      sb.append("\n");
      sb.append("draw1 连胜: " + BoardProviderV21400.getInstance().getWinStreakCount(false));
      sb.append("\n");
    }

    mTvInfo.setText(sb.toString());
  }

  public static int sBoardIndex;
  public static String sBoardFileName;
  public static String sBoardStr;
  public static int sMagicIndex;

  public static void setBoardInfo(String fileName, int boardIndex, String boardStr) {
    sBoardFileName = fileName;
    sBoardIndex = boardIndex;
    sBoardStr = boardStr;
  }

  /**
   * Same as the string overload, but converts the board array to text first.
   */
  public static void setBoardInfo(String fileName, int boardIndex, int[] board) {
    sBoardFileName = fileName;
    sBoardIndex = boardIndex;
    sBoardStr = BoardProvider.board2String(board);
  }

  /**
   * Uses -1 rather than 0 so update can tell that no line is recorded.
   */
  public static void resetBoardInfo() {
    sBoardFileName = null;
    sBoardIndex = -1;
    sBoardStr = null;
  }

  @OnClick({R.id.vgClose, R.id.flContainer, 2131362092, R.id.btn_show_dialog_1,
      R.id.btn_show_dialog_2, R.id.btn_test_solution_draw_1, R.id.btn_test_solution_draw_3,
      R.id.btn_win, R.id.btn_joker, R.id.btn_magic, R.id.btn_set_board_index_draw_1,
      R.id.btn_set_board_index_draw_3, R.id.btn_get_board_draw_1, R.id.btn_get_board_draw_3})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_set_board_index_draw_1:
      case R.id.btn_set_board_index_draw_3:
        boolean isDraw3 = v.getId() == R.id.btn_set_board_index_draw_3;
        String indexStr = mEtInput.getText().toString();
        // Empty or non-digit input falls back to 0; "12" becomes 12.
        int boardIndex =
            TextUtils.isEmpty(indexStr) || !TextUtils.isDigitsOnly(indexStr) ? 0 : Integer
                .valueOf(indexStr);
        try {
          SS_Klondike klondike = mGamePresenter.mGame;
          // Writes the game's board index field directly through reflection. A missing field or
          // access failure is caught and only printed.
          Field boardIndexF = klondike.getClass()
              .getDeclaredField(isDraw3 ? "board3Id" : "board1Id");
          boardIndexF.setAccessible(true);
          boardIndexF.set(klondike, boardIndex);
          // Reads the value back through the public getter to confirm the write.
          System.out.println("修改后: " +
              (isDraw3 ? klondike.getDraw3BoardIndex() : klondike.getDraw1BoardIndex()));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.btn_get_board_draw_1:
        Log.d("hhh", "next board draw1: "+BoardProvider.board2String(
            BoardProvider.getNextBoard(false)));
        Log.d("hhh", "next board draw3: "+BoardProvider.board2String(
            BoardProvider.getNextBoard(true)));
        break;
      case R.id.btn_get_board_draw_3:
        // Requests a draw3 board from the provider and discards the result.
        BoardProviderV21400.getInstance().getBoard(true);
        break;
      case R.id.btn_show_dialog_1:
        // Forces UI experiment strategy 0 (button 2 below forces 1) in the experiment preferences.
        // The change only takes effect for code that reads the preference afterwards.
        getSharedPreferences("ui_experiment_v2.15.0", Context.MODE_PRIVATE).edit()
            .putInt("strategy", 0)
            .apply();
        break;
      case R.id.btn_show_dialog_2:
        getSharedPreferences("ui_experiment_v2.15.0", Context.MODE_PRIVATE).edit()
            .putInt("strategy", 1)
            .apply();
        break;
      case R.id.btn_test_solution_draw_1:
      case R.id.btn_test_solution_draw_3:
        isDraw3 = v.getId() == R.id.btn_test_solution_draw_3;
        indexStr = mEtInput.getText().toString();
        // Same input rule as the board-index buttons: empty or non-digit input means board 0.
        boardIndex = TextUtils.isEmpty(indexStr) || !TextUtils.isDigitsOnly(indexStr) ? 0 : Integer
            .valueOf(indexStr);
        mGamePresenter.testSolution(isDraw3, boardIndex);
        break;
      case R.id.btn_win:
        // Spider games go straight through their own win handler. Klondike instead rebuilds the
        // board in a finished layout and redraws it.
        if (mGamePresenter.SS_getSpiderPresenter().isPlayingSpider()) {
          mGamePresenter.SS_getSpiderPresenter().onGameWin();
        } else {
          mGamePresenter.tryRemoveJokerCard();
          final SS_Klondike game = mGamePresenter.mGame;
          final ArrayList<ArrayList<SS_Card>> foundation = game.SS_getFoundation();
          final ArrayList<ArrayList<SS_Card>> tableau = game.SS_getTableau();
          final ArrayList<SS_Card> stock = game.SS_stock();
          final ArrayList<SS_Card> waste = game.SS_waste();
          // Every pile is emptied first, so each of the 52 cards ends up in exactly one place.
          stock.clear();
          waste.clear();

          for (int i = 0; i < foundation.size(); i++) {
            foundation.get(i).clear();
          }
          for (int i = 0; i < tableau.size(); i++) {
            tableau.get(i).clear();
          }
          // Lay out each suit from king down to ace on its own tableau column
          for (int suit = 0; suit < 4; ++suit) {
            // Needs at least four tableau columns, one per suit. Each card is turned face up and
            // its view invalidated so the new face is drawn.
            for (int rank = 13; rank >= 1; --rank) {
              SS_Card card = SS_Klondike.SS_getCard(rank, suit);
              card.SS_setFaceUp(true);
              ((SS_CardView) mKlondikeActivity.SS_getCardViewMap().get(card)).postInvalidate();
              tableau.get(suit).add(card);
            }
          }
          SS_MoveAction.Position position = SS_MoveAction.Position.POS_NONE;
          // An empty move list with POS_NONE as both ends makes the presenter redraw the whole
          // layout without animating a specific move.
          mGamePresenter.SS_updateGameView(
              new SS_MoveInfo(Collections.emptyList(), position, position, false),
              AnimatorEnum.MOVE, position, -1, 0);
          mKlondikeActivity.SS_bringAllViewFront();
        }
        finish();

        break;
      case R.id.flContainer:
      case R.id.vgClose:
        finish();
        break;
      case R.id.btn_joker:
        if (mGamePresenter.SS_isPlayingSpider()) {
          // Returns without finishing, so the dialog stays open during Spider play.
          return;
        }
        mKlondikeActivity.SS_showNoHint(true);
        finish();
        break;
      case R.id.btn_magic:
        // The opposite guard: this button acts only during Spider play and otherwise leaves the
        // dialog open.
        if (!mGamePresenter.SS_isPlayingSpider()) {
          return;
        }
        mKlondikeActivity.SS_showNoHint(false);
        finish();
        break;
    }
  }
}
