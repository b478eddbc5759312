/*
 * Binds a TestDialog's views. The constructor looks up a TextView and an EditText into the
 * dialog's fields. It then attaches a debouncing click listener to fourteen views, and each
 * listener forwards to the dialog's single onClick, which has to tell the views apart by id.
 * References to those fourteen views stay in this object so unbind can detach their listeners.
 * Every lookup is required, so binding throws if any id is absent from the window, and a second
 * unbind throws as well.
 */
package com.evvitra.game.klondike.ui.test;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class TestDialog_ViewBinding extends SS_BaseDialog_ViewBinding {
  /**
   * Kept only so unbind can clear the dialog's fields; it is null after the first unbind, which is
   * how a repeated call is detected.
   */
  private TestDialog target;

  /**
   * Clicked views are held here rather than on the dialog because unbind needs them to remove
   * their listeners; the two views that are only read are stored on the dialog instead.
   */
  private View viewDialog;

  private View viewFlContainer;

  private View viewVgClose;

  private View viewBtnWin;

  private View viewBtnMagic;

  private View viewBtnJoker;

  private View viewBtnShowDialog1;

  private View viewBtnShowDialog2;

  private View viewBtnGetBoardDraw1;

  private View viewBtnGetBoardDraw3;

  private View viewBtnTestSolutionDraw1;

  private View viewBtnTestSolutionDraw3;

  private View viewBtnSetBoardIndexDraw1;

  private View viewBtnSetBoardIndexDraw3;

  /**
   * Searches the whole window from its decor view, so the dialog's layout must already be set when
   * this runs.
   */
  @UiThread
  public TestDialog_ViewBinding(TestDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before any other work makes a second call
    // hit the check and throw, instead of touching views that were already cleared.
    TestDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfo = null;
    target.mEtInput = null;

    // Each listener is removed before its reference is dropped, because the reference is the only
    // handle to the view; the listener captures the dialog, so leaving it attached would keep the
    // dialog reachable from the view.
    viewDialog.setOnClickListener(null);
    viewDialog = null;
    viewFlContainer.setOnClickListener(null);
    viewFlContainer = null;
    viewVgClose.setOnClickListener(null);
    viewVgClose = null;
    viewBtnWin.setOnClickListener(null);
    viewBtnWin = null;
    viewBtnMagic.setOnClickListener(null);
    viewBtnMagic = null;
    viewBtnJoker.setOnClickListener(null);
    viewBtnJoker = null;
    viewBtnShowDialog1.setOnClickListener(null);
    viewBtnShowDialog1 = null;
    viewBtnShowDialog2.setOnClickListener(null);
    viewBtnShowDialog2 = null;
    viewBtnGetBoardDraw1.setOnClickListener(null);
    viewBtnGetBoardDraw1 = null;
    viewBtnGetBoardDraw3.setOnClickListener(null);
    viewBtnGetBoardDraw3 = null;
    viewBtnTestSolutionDraw1.setOnClickListener(null);
    viewBtnTestSolutionDraw1 = null;
    viewBtnTestSolutionDraw3.setOnClickListener(null);
    viewBtnTestSolutionDraw3 = null;
    viewBtnSetBoardIndexDraw1.setOnClickListener(null);
    viewBtnSetBoardIndexDraw1 = null;
    viewBtnSetBoardIndexDraw3.setOnClickListener(null);
    viewBtnSetBoardIndexDraw3 = null;

    // Runs last, after this class has cleared its own fields, as CallSuper demands; the base
    // binding then releases whatever it bound.
    super.unbind();
  }

  @UiThread
  public TestDialog_ViewBinding(final TestDialog target, View source) {
    // The base binding looks up its own views first, from the same root.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // not found under source.
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    // The quoted description only feeds the exception text when the view is missing.
    view = Utils.findRequiredView(source, R.id.dialog, "method 'onClick'");
    viewDialog = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances, so a second click on
    // any bound view is dropped until the main thread runs its next posted message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same pattern repeats for every clickable view, and all of them route to one handler; a
    // new button needs its id here, a field for unbind, and a matching case in onClick.
    view = Utils.findRequiredView(source, R.id.flContainer, "method 'onClick'");
    viewFlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vgClose, "method 'onClick'");
    viewVgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_win, "method 'onClick'");
    viewBtnWin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_magic, "method 'onClick'");
    viewBtnMagic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_joker, "method 'onClick'");
    viewBtnJoker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_dialog_1, "method 'onClick'");
    viewBtnShowDialog1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_dialog_2, "method 'onClick'");
    viewBtnShowDialog2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_board_draw_1, "method 'onClick'");
    viewBtnGetBoardDraw1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_board_draw_3, "method 'onClick'");
    viewBtnGetBoardDraw3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_solution_draw_1, "method 'onClick'");
    viewBtnTestSolutionDraw1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_solution_draw_3, "method 'onClick'");
    viewBtnTestSolutionDraw3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_board_index_draw_1, "method 'onClick'");
    viewBtnSetBoardIndexDraw1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_board_index_draw_3, "method 'onClick'");
    viewBtnSetBoardIndexDraw3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
