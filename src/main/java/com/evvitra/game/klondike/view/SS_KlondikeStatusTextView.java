/*
 * Shows two strings on one line, either left-then-right or right-then-left, depending on a
 * direction read from a layout attribute or set in code. When the two strings together are wider
 * than the view, the side that comes first is shortened one character at a time, with "..." after
 * it, until it fits beside the full other string. SS_setText stores both strings, padding the
 * right one with two spaces where it meets the left one. The displayed text is rebuilt from those
 * stored fields whenever the view's size changes.
 */
package com.evvitra.game.klondike.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evvitra.game.klondike.R;

/**
 * 文本视图，可以在一行上，分左右两边绘制。屏幕空间不足时，以左右对齐的方式裁剪
 */
public class SS_KlondikeStatusTextView extends AppCompatTextView {
    public enum Direction {
        LTR,
        RTL,
    }

    /**
     * Chooses both the order and which string is shortened: LTR puts mLeftStr first and trims it,
     * RTL puts mRightStr first and trims it.
     */
    private Direction mDirection;
    private String mLeftStr;
    /**
     * Holds the right text with its two-space padding, leading for LTR and trailing for RTL;
     * SS_setDirection relies on this layout to strip the padding again.
     */
    private String mRightStr;

    /**
     * Reusable buffer for the displayed text; it is only created at the end of the constructor.
     */
    private StringBuilder mStringBuilder;

    public SS_KlondikeStatusTextView(Context context) {
        this(context, null);
    }

    private void SS_checkTextWidth(String leftStr, String rightStr) {
        // Also covers onSizeChanged running before SS_setText has stored any text.
        if (leftStr == null || rightStr == null) {
            return;
        }
        TextPaint textPaint = getPaint();

        float lWidth = textPaint.measureText(leftStr);
        float rWidth = textPaint.measureText(rightStr);
        float allTextWidth = lWidth + rWidth;

        mStringBuilder.delete(0, mStringBuilder.length());

        if (allTextWidth > getWidth()) {
            if (mDirection == Direction.LTR) {
                // The first side gets whatever width the whole second string leaves, e.g. a 300 px
                // view with a 120 px right string leaves 180 px for the left text plus dots.
                float leftAvailableWidth = getWidth() - rWidth;
                mStringBuilder.append(leftStr).append("...");
                // Each pass deletes the character at index i, starting at leftStr.length() and
                // moving toward the start, then remeasures; the first length that fits gets the
                // untouched right string appended.
                for (int i = leftStr.length(); i >= 0; --i) {
                    mStringBuilder.delete(i, i + 1);
                    float w = textPaint.measureText(mStringBuilder.toString());
                    if (w <= leftAvailableWidth) {
                        mStringBuilder.append(rightStr);
                        setText(mStringBuilder.toString());
                        return;
                    }
                }
            } else {
                // RTL applies the same trimming to rightStr, then places leftStr after it.
                float rightAvailableWidth = getWidth() - lWidth;
                mStringBuilder.append(rightStr).append("...");
                for (int i = rightStr.length(); i >= 0; --i) {
                    mStringBuilder.delete(i, i + 1);
                    float w = textPaint.measureText(mStringBuilder.toString());
                    if (w <= rightAvailableWidth) {
                        mStringBuilder.append(leftStr);
                        setText(mStringBuilder.toString());
                        return;
                    }
                }
            }
        }

        // Reached when everything fits, or when no shortened length fitted; the full, untrimmed
        // text is shown in the current order.
        mStringBuilder.delete(0, mStringBuilder.length());
        if (mDirection == Direction.LTR) {
            mStringBuilder.append(leftStr).append(rightStr);
            setText(mStringBuilder.toString());
        } else {
            mStringBuilder.append(rightStr).append(leftStr);
            setText(mStringBuilder.toString());
        }
    }

    public Direction SS_getDirection() {
        return mDirection;
    }

    public void SS_setDirection(Direction direction) {
        if (mDirection == direction) {
            return;
        }
        // Before any text is set, only the field changes, because there is no padding to strip
        // yet.
        if (mRightStr == null) {
            mDirection = direction;
            return;
        }
        // Removes the padding belonging to the old direction (two leading spaces for LTR, two
        // trailing for RTL), so that SS_setText can pad again for the new direction.
        String rightStr = (mDirection == Direction.LTR) ? mRightStr.substring(2) : mRightStr.substring(0, mRightStr.length() - 2);
        mDirection = direction;
        SS_setText(mLeftStr, rightStr);
    }

    public void SS_setText(String leftStr, String rightStr) {
        if (mDirection == Direction.LTR) {
            mLeftStr = leftStr;
            mRightStr = "  " + rightStr;
        } else {
            mLeftStr = leftStr;
            mRightStr = rightStr + "  ";
        }

        // A view with zero width has not been laid out yet, so the unpadded strings are shown
        // left-then-right for now; onSizeChanged later redoes the layout from the stored fields.
        if (getWidth() > 0) {
            SS_checkTextWidth(mLeftStr, mRightStr);
        } else {
            super.setText(leftStr + rightStr);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        SS_checkTextWidth(mLeftStr, mRightStr);
    }

    public SS_KlondikeStatusTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mDirection = Direction.LTR;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SS_KlondikeStatusTextView);
        int directionInt = typedArray.getInt(0, 0);
        // Any non-zero value at attribute index 0 selects RTL; a missing attribute or 0 keeps LTR.
        mDirection = (directionInt != 0) ? Direction.RTL : Direction.LTR;
        typedArray.recycle();

        mStringBuilder = new StringBuilder();
    }
}
