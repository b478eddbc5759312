/*
 * Binds an SS_StatisticsDialog to its layout. The constructor fills 47 TextView fields on the
 * dialog, in five groups of statistics labels with the suffixes 1, 3, Spider1, Spider2 and
 * Spider4. It then wires four clickable views to the dialog's single clickHandler, through
 * debouncing listeners. None of the four clickable views is stored on the dialog, so this binding
 * keeps its own references to them for unbind. unbind clears the fields and the listeners and then
 * delegates to the base binding, and a second call on the same instance throws.
 */
package com.evvitra.game.klondike.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_StatisticsDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  /**
   * Holds the dialog only between construction and unbind. Null afterwards, which is how unbind
   * detects a repeated call.
   */
  private SS_StatisticsDialog target;

  /**
   * Each of these four views is referenced only here, so losing one would leave its listener
   * attached after unbind.
   */
  private View flContainerView;

  private View dialogView;

  private View vgResetView;

  private View vgCloseView;

  @UiThread
  public SS_StatisticsDialog_ViewBinding(SS_StatisticsDialog target) {
    // The convenience form uses the dialog window's decor view as the search root for every id
    // below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SS_StatisticsDialog_ViewBinding(final SS_StatisticsDialog target, View source) {
    // Runs the base dialog binding before any of the fields here are assigned.
    super(target, source);

    this.target = target;

    View view;
    // The suffix-1 group has ten labels, including a Vegas score. findRequiredViewAsType throws if
    // an id is missing or is not a TextView, so the layout must contain every one of them.
    target.tvWin1 = Utils.findRequiredViewAsType(source, R.id.tvWin1, "field 'tvWin1'", TextView.class);
    target.tvLose1 = Utils.findRequiredViewAsType(source, R.id.tvLose1, "field 'tvLose1'", TextView.class);
    // The resource ids use Short, Long, Average and Most, while the fields use Min, Max and Avg.
    // Renaming either side requires changing this mapping.
    target.tvMinWinTime1 = Utils.findRequiredViewAsType(source, R.id.tvShortWinTime1, "field 'tvMinWinTime1'", TextView.class);
    target.tvMaxWinTime1 = Utils.findRequiredViewAsType(source, R.id.tvLongWinTime1, "field 'tvMaxWinTime1'", TextView.class);
    target.tvAvgWinTime1 = Utils.findRequiredViewAsType(source, R.id.tvAverageWinTime1, "field 'tvAvgWinTime1'", TextView.class);
    target.tvMinMove1 = Utils.findRequiredViewAsType(source, R.id.tvShortMove1, "field 'tvMinMove1'", TextView.class);
    target.tvMaxMove1 = Utils.findRequiredViewAsType(source, R.id.tvMostMove1, "field 'tvMaxMove1'", TextView.class);
    target.tvWinWithoutUndo1 = Utils.findRequiredViewAsType(source, R.id.tvWinWithoutUndo1, "field 'tvWinWithoutUndo1'", TextView.class);
    target.tvHighestScore1 = Utils.findRequiredViewAsType(source, R.id.tvHighestScore1, "field 'tvHighestScore1'", TextView.class);
    target.tvHighestVegasScore1 = Utils.findRequiredViewAsType(source, R.id.tvHighestVegasScore1, "field 'tvHighestVegasScore1'", TextView.class);
    // The suffix-3 group repeats the suffix-1 set one for one, again with ten labels including
    // tvHighestVegasScore3.
    target.tvWin3 = Utils.findRequiredViewAsType(source, R.id.tvWin3, "field 'tvWin3'", TextView.class);
    target.tvLose3 = Utils.findRequiredViewAsType(source, R.id.tvLose3, "field 'tvLose3'", TextView.class);
    target.tvMinWinTime3 = Utils.findRequiredViewAsType(source, R.id.tvShortWinTime3, "field 'tvMinWinTime3'", TextView.class);
    target.tvMaxWinTime3 = Utils.findRequiredViewAsType(source, R.id.tvLongWinTime3, "field 'tvMaxWinTime3'", TextView.class);
    target.tvAvgWinTime3 = Utils.findRequiredViewAsType(source, R.id.tvAverageWinTime3, "field 'tvAvgWinTime3'", TextView.class);
    target.tvMinMove3 = Utils.findRequiredViewAsType(source, R.id.tvShortMove3, "field 'tvMinMove3'", TextView.class);
    target.tvMaxMove3 = Utils.findRequiredViewAsType(source, R.id.tvMostMove3, "field 'tvMaxMove3'", TextView.class);
    target.tvWinWithoutUndo3 = Utils.findRequiredViewAsType(source, R.id.tvWinWithoutUndo3, "field 'tvWinWithoutUndo3'", TextView.class);
    target.tvHighestScore3 = Utils.findRequiredViewAsType(source, R.id.tvHighestScore3, "field 'tvHighestScore3'", TextView.class);
    target.tvHighestVegasScore3 = Utils.findRequiredViewAsType(source, R.id.tvHighestVegasScore3, "field 'tvHighestVegasScore3'", TextView.class);
    // Each Spider group has nine labels: it has the same set as the suffix-1 group but no Vegas
    // score field.
    target.tvWinSpider1 = Utils.findRequiredViewAsType(source, R.id.tvWinSpider1, "field 'tvWinSpider1'", TextView.class);
    target.tvLoseSpider1 = Utils.findRequiredViewAsType(source, R.id.tvLoseSpider1, "field 'tvLoseSpider1'", TextView.class);
    target.tvMinWinTimeSpider1 = Utils.findRequiredViewAsType(source, R.id.tvShortWinTimeSpider1, "field 'tvMinWinTimeSpider1'", TextView.class);
    target.tvMaxWinTimeSpider1 = Utils.findRequiredViewAsType(source, R.id.tvLongWinTimeSpider1, "field 'tvMaxWinTimeSpider1'", TextView.class);
    target.tvAvgWinTimeSpider1 = Utils.findRequiredViewAsType(source, R.id.tvAverageWinTimeSpider1, "field 'tvAvgWinTimeSpider1'", TextView.class);
    target.tvMinMoveSpider1 = Utils.findRequiredViewAsType(source, R.id.tvShortMoveSpider1, "field 'tvMinMoveSpider1'", TextView.class);
    target.tvMaxMoveSpider1 = Utils.findRequiredViewAsType(source, R.id.tvMostMoveSpider1, "field 'tvMaxMoveSpider1'", TextView.class);
    target.tvWinWithoutUndoSpider1 = Utils.findRequiredViewAsType(source, R.id.tvWinWithoutUndoSpider1, "field 'tvWinWithoutUndoSpider1'", TextView.class);
    target.tvHighestScoreSpider1 = Utils.findRequiredViewAsType(source, R.id.tvHighestScoreSpider1, "field 'tvHighestScoreSpider1'", TextView.class);
    // Same nine-label pattern for the Spider2 suffix. The only thing that differs between groups
    // is the suffix on the ids and fields.
    target.tvWinSpider2 = Utils.findRequiredViewAsType(source, R.id.tvWinSpider2, "field 'tvWinSpider2'", TextView.class);
    target.tvLoseSpider2 = Utils.findRequiredViewAsType(source, R.id.tvLoseSpider2, "field 'tvLoseSpider2'", TextView.class);
    target.tvMinWinTimeSpider2 = Utils.findRequiredViewAsType(source, R.id.tvShortWinTimeSpider2, "field 'tvMinWinTimeSpider2'", TextView.class);
    target.tvMaxWinTimeSpider2 = Utils.findRequiredViewAsType(source, R.id.tvLongWinTimeSpider2, "field 'tvMaxWinTimeSpider2'", TextView.class);
    target.tvAvgWinTimeSpider2 = Utils.findRequiredViewAsType(source, R.id.tvAverageWinTimeSpider2, "field 'tvAvgWinTimeSpider2'", TextView.class);
    target.tvMinMoveSpider2 = Utils.findRequiredViewAsType(source, R.id.tvShortMoveSpider2, "field 'tvMinMoveSpider2'", TextView.class);
    target.tvMaxMoveSpider2 = Utils.findRequiredViewAsType(source, R.id.tvMostMoveSpider2, "field 'tvMaxMoveSpider2'", TextView.class);
    target.tvWinWithoutUndoSpider2 = Utils.findRequiredViewAsType(source, R.id.tvWinWithoutUndoSpider2, "field 'tvWinWithoutUndoSpider2'", TextView.class);
    target.tvHighestScoreSpider2 = Utils.findRequiredViewAsType(source, R.id.tvHighestScoreSpider2, "field 'tvHighestScoreSpider2'", TextView.class);
    // The last group, Spider4. A layout missing any of these ids fails here, after the earlier
    // groups have already been assigned.
    target.tvWinSpider4 = Utils.findRequiredViewAsType(source, R.id.tvWinSpider4, "field 'tvWinSpider4'", TextView.class);
    target.tvLoseSpider4 = Utils.findRequiredViewAsType(source, R.id.tvLoseSpider4, "field 'tvLoseSpider4'", TextView.class);
    target.tvMinWinTimeSpider4 = Utils.findRequiredViewAsType(source, R.id.tvShortWinTimeSpider4, "field 'tvMinWinTimeSpider4'", TextView.class);
    target.tvMaxWinTimeSpider4 = Utils.findRequiredViewAsType(source, R.id.tvLongWinTimeSpider4, "field 'tvMaxWinTimeSpider4'", TextView.class);
    target.tvAvgWinTimeSpider4 = Utils.findRequiredViewAsType(source, R.id.tvAverageWinTimeSpider4, "field 'tvAvgWinTimeSpider4'", TextView.class);
    target.tvMinMoveSpider4 = Utils.findRequiredViewAsType(source, R.id.tvShortMoveSpider4, "field 'tvMinMoveSpider4'", TextView.class);
    target.tvMaxMoveSpider4 = Utils.findRequiredViewAsType(source, R.id.tvMostMoveSpider4, "field 'tvMaxMoveSpider4'", TextView.class);
    target.tvWinWithoutUndoSpider4 = Utils.findRequiredViewAsType(source, R.id.tvWinWithoutUndoSpider4, "field 'tvWinWithoutUndoSpider4'", TextView.class);
    target.tvHighestScoreSpider4 = Utils.findRequiredViewAsType(source, R.id.tvHighestScoreSpider4, "field 'tvHighestScoreSpider4'", TextView.class);
    // Located only as a plain View with no field on the dialog. Its sole purpose is to receive
    // clicks.
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'clickHandler'");
    flContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    // The dialog view is also a click source. Because every listener calls the same clickHandler,
    // that method must branch on the view it is passed.
    view = Utils.findRequiredView(source, R.id.dialog, "method 'clickHandler'");
    dialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    // vgReset is the third click source. Here it is a view group, unlike the tvReset1 text view
    // used by the UI2 binding.
    view = Utils.findRequiredView(source, R.id.vgReset, "method 'clickHandler'");
    vgResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'clickHandler'");
    vgCloseView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap on close calls
    // clickHandler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SS_StatisticsDialog target = this.target;
    // Clearing target before touching anything else means that a second unbind throws here. With
    // this order the fields are never nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 47 fields leaves the dialog holding no reference to the views. Any later code in
    // the dialog that reads these fields will see null.
    target.tvWin1 = null;
    target.tvLose1 = null;
    target.tvMinWinTime1 = null;
    target.tvMaxWinTime1 = null;
    target.tvAvgWinTime1 = null;
    target.tvMinMove1 = null;
    target.tvMaxMove1 = null;
    target.tvWinWithoutUndo1 = null;
    target.tvHighestScore1 = null;
    target.tvHighestVegasScore1 = null;
    target.tvWin3 = null;
    target.tvLose3 = null;
    target.tvMinWinTime3 = null;
    target.tvMaxWinTime3 = null;
    target.tvAvgWinTime3 = null;
    target.tvMinMove3 = null;
    target.tvMaxMove3 = null;
    target.tvWinWithoutUndo3 = null;
    target.tvHighestScore3 = null;
    target.tvHighestVegasScore3 = null;
    target.tvWinSpider1 = null;
    target.tvLoseSpider1 = null;
    target.tvMinWinTimeSpider1 = null;
    target.tvMaxWinTimeSpider1 = null;
    target.tvAvgWinTimeSpider1 = null;
    target.tvMinMoveSpider1 = null;
    target.tvMaxMoveSpider1 = null;
    target.tvWinWithoutUndoSpider1 = null;
    target.tvHighestScoreSpider1 = null;
    target.tvWinSpider2 = null;
    target.tvLoseSpider2 = null;
    target.tvMinWinTimeSpider2 = null;
    target.tvMaxWinTimeSpider2 = null;
    target.tvAvgWinTimeSpider2 = null;
    target.tvMinMoveSpider2 = null;
    target.tvMaxMoveSpider2 = null;
    target.tvWinWithoutUndoSpider2 = null;
    target.tvHighestScoreSpider2 = null;
    target.tvWinSpider4 = null;
    target.tvLoseSpider4 = null;
    target.tvMinWinTimeSpider4 = null;
    target.tvMaxWinTimeSpider4 = null;
    target.tvAvgWinTimeSpider4 = null;
    target.tvMinMoveSpider4 = null;
    target.tvMaxMoveSpider4 = null;
    target.tvWinWithoutUndoSpider4 = null;
    target.tvHighestScoreSpider4 = null;

    // Listeners are detached after the fields are cleared. The order does not matter to these
    // views, because this binding holds its own references to them.
    flContainerView.setOnClickListener(null);
    flContainerView = null;
    dialogView.setOnClickListener(null);
    dialogView = null;
    vgResetView.setOnClickListener(null);
    vgResetView = null;
    vgCloseView.setOnClickListener(null);
    vgCloseView = null;

    // The base binding is released last, which reverses the order of the constructor.
    super.unbind();
  }
}
