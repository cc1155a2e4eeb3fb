/*
 * Makes an image view fill the width its parent offers and derives its height from the drawable's
 * aspect ratio, falling back to normal ImageView measuring when there is no usable drawable.
 */
package com.obtadex.mch.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Stretch an ImageView to the width
 */
public class StretchImageView_Width extends ImageView {
    public StretchImageView_Width(Context context) {
        super(context);
    }

    public StretchImageView_Width(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchImageView_Width(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        // A missing drawable or one without an intrinsic width would make the ratio meaningless,
        // and a width of zero would divide by zero.
        if ((drawable == null) || (drawable.getIntrinsicWidth() <= 0)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int setWidth = View.MeasureSpec.getSize(widthMeasureSpec);

            // Keep the drawable's aspect ratio for the given width
            int scaledHeight = (int) Math.ceil((double) drawable.getIntrinsicHeight() * setWidth / drawable.getIntrinsicWidth());

            // The height spec is ignored, so a 200x100 drawable at width 540 measures 540x270.
            setMeasuredDimension(setWidth, scaledHeight);
        }
    }
}
