/*
 * Applies each pinch step to a copy of the current image matrix. mScale holds the total zoom so
 * far, kept between 1 and 4. Each step scales by newScale / mScale around the focus point, so the
 * product of the steps always equals mScale.
 */
package com.obtadex.mch.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with two fingers, from its fitted size up to four times,
 * around the point between the fingers.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private ScaleGestureDetector mScaleDetector;
	private float mScale = 1f;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamping before taking the ratio stops the zoom at the limits. With
						// mScale 3.5 and factor 1.5, 5.25 is clamped to 4, so the step is 4 / 3.5,
						// about 1.14.
						float newScale = Math.max(1f,
								Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
						// The matrix is copied before the switch to MATRIX, so the first pinch
						// starts from the image as it was fitted.
						Matrix matrix = new Matrix(getImageMatrix());
						matrix.postScale(newScale / mScale, newScale / mScale,
								detector.getFocusX(), detector.getFocusY());
						mScale = newScale;
						setScaleType(ScaleType.MATRIX);
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Returning true keeps the rest of each gesture coming to this view.
		return true;
	}
}
