/*
 * Reserves a strip about one density-independent pixel high under each row and paints it light
 * grey between the list's left and right padding. The Builder only carries the Context whose
 * display density sets the strip height, and build() passes it to the private constructor.
 */
package org.telmelin.ingresswatchface.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line under every row but the last.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private int mHeight;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint = new Paint();
        mPaint.setColor(Color.LTGRAY);
        // Rounding the density gives whole pixels; Math.max keeps at least 1 px when density is
        // below 0.5, e.g. 0.75 gives 1 and 2.625 gives 3.
        mHeight = Math.max(1, Math.round(builder.mContext.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved under every row, including the last one, which onDraw leaves
        // unpainted.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Stops one short of getChildCount, so the last child currently laid out gets no line.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mHeight, mPaint);
        }
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
