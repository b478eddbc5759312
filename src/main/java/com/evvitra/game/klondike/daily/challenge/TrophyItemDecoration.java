/*
 * Adds vertical spacing around each trophy cell and paints one stretched background bitmap behind
 * each grid row. The bitmap and its full source rectangle are set up once in the constructor, and
 * onDraw reuses mDstRect for every row. It requires the RecyclerView to use a GridLayoutManager,
 * whose span count tells which children start a row.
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

public class TrophyItemDecoration extends RecyclerView.ItemDecoration {
    private Bitmap mBitmap;
    private Rect mSrcRect, mDstRect;
    private Paint mPaint;

    public TrophyItemDecoration(Context ctx) {
        mBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.bg_trophy_list);
        mSrcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mDstRect = new Rect();
        mPaint = new Paint();
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each cell gets the dp_10 gap above and the dp_30 gap below; onDraw starts the row band
        // dp_10 above the child's top so that it covers this top gap.
        outRect.top = SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.dp_10);
        outRect.bottom = SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.dp_30);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // The cast throws if any other layout manager is set.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        for (int i = 0; i < childCount; i++) {
            // Only children whose index among the attached children is a multiple of the span
            // count draw; with 3 spans that is children 0, 3 and 6.
            if (i % spanCount != 0) {
                continue;
            }
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop() - SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.dp_10);
            // The band is as wide as the child's width times the span count, so 3 cells of 300px
            // give a 900px band; its height is the fixed dp_133 dimension, whatever the cell
            // height.
            mDstRect.set(left, top, left + child.getWidth() * spanCount, top + SS_DimensionUtils.SS_dipToPix(parent.getContext(), R.dimen.dp_133));
            c.drawBitmap(mBitmap, mSrcRect, mDstRect, mPaint);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }
}
