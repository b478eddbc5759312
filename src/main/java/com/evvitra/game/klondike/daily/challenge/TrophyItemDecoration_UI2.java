/*
 * Plays the same role as TrophyItemDecoration for the new UI: spacing around each cell, and a
 * background bitmap stretched behind each grid row. Here the row band's height follows the first
 * cell's height plus fixed margins, rather than one fixed size. The fragment picks one decoration
 * or the other by UIExperiment, and both need a GridLayoutManager for the span count.
 */
package com.evvitra.game.klondike.daily.challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.game.klondike.R;
import com.evvitra.game.klondike.util.SS_DimensionUtils;

public class TrophyItemDecoration_UI2 extends RecyclerView.ItemDecoration {
    private Bitmap mBitmap;
    private Rect mSrcRect, mDstRect;
    private Paint mPaint;

    public TrophyItemDecoration_UI2(Context ctx) {
        mBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ui2_bg_trophy_list);
        mSrcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mDstRect = new Rect();
        mPaint = new Paint();
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each cell gets the dp_30 gap above and the dp_20 gap below.
        outRect.top = SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.dp_30);
        outRect.bottom = SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.dp_20);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        for (int i = 0; i < childCount; i++) {
            // Only the first child of each row draws; with 4 spans that is children 0, 4 and 8.
            if (i % spanCount != 0) {
                continue;
            }
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            // Starting dp_30 above the child's top covers that cell's top gap.
            int top = child.getTop() - SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.dp_30);
            // Width spans the whole row as child width times span count, assuming equal-width
            // cells.
            int right = left + child.getWidth() * spanCount;
            // Adding dp_40 after starting dp_30 above the child puts the band's bottom at the
            // child's bottom plus dp_40 minus dp_30; for example, with a 200px child whose top is
            // at 100px, dp_30 as 30px and dp_40 as 40px, the band runs from 70px to 310px.
            int bottom = top + child.getHeight() + SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.dp_40);
            mDstRect.set(left, top, right, bottom);
            c.drawBitmap(mBitmap, mSrcRect, mDstRect, mPaint);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
