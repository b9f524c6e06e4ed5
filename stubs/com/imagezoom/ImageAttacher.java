// A small replacement for the com.imagezoom zoom library, built on Android's own gesture detectors:
// a pinch zooms the picture around its focus between MIN_ZOOM and MAX_ZOOM times its fitted size, a
// drag moves a zoomed picture, and a tap on the picture is reported as fractions of its size.
package com.imagezoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageAttacher implements View.OnTouchListener, View.OnLayoutChangeListener,
		ScaleGestureDetector.OnScaleGestureListener
{
	public static float MAX_ZOOM = 3.0f;
	public static float MIN_ZOOM = 1.0f;

	public interface OnMatrixChangedListener
	{
		void onMatrixChanged(RectF rect);
	}

	public interface OnPhotoTapListener
	{
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView imageView;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	// The user's zoom and drag, applied on top of the picture's fit to the view.
	private final Matrix zoom = new Matrix();
	private OnMatrixChangedListener matrixListener;
	private OnPhotoTapListener photoTapListener;

	public ImageAttacher(ImageView imageView)
	{
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy)
			{
				if (scale() > 1f)
				{
					zoom.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				RectF rect = displayRect();
				if (photoTapListener != null && rect.contains(e.getX(), e.getY()))
					photoTapListener.onPhotoTap(imageView,
							(e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
				return true;
			}
		});
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener)
	{
		matrixListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener)
	{
		photoTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		float current = scale();
		float factor = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, current * detector.getScaleFactor())) / current;
		zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		apply();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		apply();
	}

	private float scale()
	{
		float[] values = new float[9];
		zoom.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private RectF pictureRect()
	{
		Drawable drawable = imageView.getDrawable();
		return new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	/** Where the picture stands in the view, as last drawn. */
	private RectF displayRect()
	{
		RectF rect = pictureRect();
		imageView.getImageMatrix().mapRect(rect);
		return rect;
	}

	/** Fits the picture to the centre of the view, then zooms and moves it as the user did. */
	private void apply()
	{
		if (imageView.getDrawable() == null || imageView.getWidth() == 0 || imageView.getHeight() == 0)
			return;
		Matrix matrix = new Matrix();
		matrix.setRectToRect(pictureRect(), new RectF(0, 0, imageView.getWidth(), imageView.getHeight()),
				Matrix.ScaleToFit.CENTER);
		matrix.postConcat(zoom);
		imageView.setImageMatrix(matrix);
		if (matrixListener != null)
			matrixListener.onMatrixChanged(displayRect());
	}
}
