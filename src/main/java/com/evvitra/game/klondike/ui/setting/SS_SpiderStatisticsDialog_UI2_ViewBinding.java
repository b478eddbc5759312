/*
 * Wires SS_SpiderStatisticsDialog_UI2 to its layout. The constructor looks up each required view
 * by id, stores it in the activity's package-private fields, and attaches debounced click
 * listeners that all forward to clickHandler. It also keeps the clickable views so unbind can
 * detach their listeners later. unbind clears the activity's fields and this binding's references
 * before deferring to the base binding. Each binding is meant to be unbound once; a second unbind
 * throws.
 */
package com.evvitra.game.klondike.ui.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.ui.common.SS_BaseDialog_ViewBinding;

public class SS_SpiderStatisticsDialog_UI2_ViewBinding extends SS_BaseDialog_ViewBinding {
    /**
     * Bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private SS_SpiderStatisticsDialog_UI2 target;

    /**
     * Held only so unbind can remove the listener set on it; the same holds for the other click
     * views below.
     */
    private View viewLevel1;

    private View viewLevel2;

    private View viewLevel4;

    private View viewFlContainer;

    private View viewReset;

    private View viewClose;

    @UiThread
    public SS_SpiderStatisticsDialog_UI2_ViewBinding(SS_SpiderStatisticsDialog_UI2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SS_SpiderStatisticsDialog_UI2_ViewBinding(final SS_SpiderStatisticsDialog_UI2 target,
                                                     View source) {
        // The base binding runs first, so the inherited dialog views are bound before this class's
        // own.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.mIvWinRate1 = Utils.findRequiredViewAsType(source, R.id.pb_win_rate_1, "field 'mIvWinRate1'", ProgressBar.class);
        target.tvWin1 = Utils.findRequiredViewAsType(source, R.id.tvWin1, "field 'tvWin1'", TextView.class);
        target.tvLose1 = Utils.findRequiredViewAsType(source, R.id.tvLose1, "field 'tvLose1'", TextView.class);
        target.tvMinWinTime1 = Utils.findRequiredViewAsType(source, R.id.tvShortWinTime1, "field 'tvMinWinTime1'", TextView.class);
        target.tvMaxWinTime1 = Utils.findRequiredViewAsType(source, R.id.tvLongWinTime1, "field 'tvMaxWinTime1'", TextView.class);
        target.tvAvgWinTime1 = Utils.findRequiredViewAsType(source, R.id.tvAverageWinTime1, "field 'tvAvgWinTime1'", TextView.class);
        target.tvMinMove1 = Utils.findRequiredViewAsType(source, R.id.tvShortMove1, "field 'tvMinMove1'", TextView.class);
        target.tvMaxMove1 = Utils.findRequiredViewAsType(source, R.id.tvMostMove1, "field 'tvMaxMove1'", TextView.class);
        target.tvWinWithoutUndo1 = Utils.findRequiredViewAsType(source, R.id.tvWinWithoutUndo1, "field 'tvWinWithoutUndo1'", TextView.class);
        target.tvHighestScore1 = Utils.findRequiredViewAsType(source, R.id.tvHighestScore1, "field 'tvHighestScore1'", TextView.class);
        target.mFlTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'mFlTitle'", FrameLayout.class);
        // Views that are both stored and clickable are fetched untyped first, so one view object
        // receives the listener and is then cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_level_1, "field 'mBtnLevel1' and method 'clickHandler'");
        target.mBtnLevel1 = Utils.castView(view, R.id.btn_level_1, "field 'mBtnLevel1'", TextView.class);
        viewLevel1 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run again
        // after one is handled; each listener passes the clicked view so clickHandler can switch
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_level_2, "field 'mBtnLevel2' and method 'clickHandler'");
        target.mBtnLevel2 = Utils.castView(view, R.id.btn_level_2, "field 'mBtnLevel2'", TextView.class);
        viewLevel2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_level_4, "field 'mBtnLevel4' and method 'clickHandler'");
        target.mBtnLevel4 = Utils.castView(view, R.id.btn_level_4, "field 'mBtnLevel4'", TextView.class);
        viewLevel4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
        // Kept as a plain View because the activity only reads and sets its padding.
        target.mScrollView = Utils.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        // flContainer and the two views after it are bound for clicks only; no activity field
        // receives them.
        view = Utils.findRequiredView(source, R.id.flContainer, "method 'clickHandler'");
        viewFlContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvReset1, "method 'clickHandler'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vgClose, "method 'clickHandler'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHandler(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and nulling target first makes a second call fail fast with
        // IllegalStateException rather than touching cleared views.
        SS_SpiderStatisticsDialog_UI2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields drops the activity's references to the bound view tree.
        target.mIvWinRate1 = null;
        target.tvWin1 = null;
        target.tvLose1 = null;
        target.tvMinWinTime1 = null;
        target.tvMaxWinTime1 = null;
        target.tvAvgWinTime1 = null;
        target.tvMinMove1 = null;
        target.tvMaxMove1 = null;
        target.tvWinWithoutUndo1 = null;
        target.tvHighestScore1 = null;
        target.mFlTitle = null;
        target.mBtnLevel1 = null;
        target.mBtnLevel2 = null;
        target.mBtnLevel4 = null;
        target.mScrollView = null;

        // Listeners are removed before the references are dropped, since each anonymous listener
        // holds the activity as its target.
        viewLevel1.setOnClickListener(null);
        viewLevel1 = null;
        viewLevel2.setOnClickListener(null);
        viewLevel2 = null;
        viewLevel4.setOnClickListener(null);
        viewLevel4 = null;
        viewFlContainer.setOnClickListener(null);
        viewFlContainer = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewClose.setOnClickListener(null);
        viewClose = null;

        // Called last so the base binding clears its own views after this class's.
        super.unbind();
    }
}
