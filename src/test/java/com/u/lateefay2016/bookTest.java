/*
 * Robolectric tests drive the book activity through its buttons, spinner and touch events, and
 * check the page it shows, the share intents, the ad views and the pinch zoom. Each test starts
 * from the state that open() builds: book is launched with the intent main sends, and the main
 * looper is drained. The click and select helpers post input and then idle the looper, so posted
 * work, such as an ad's load callback, has run before anything is asserted.
 */
package com.u.lateefay2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class bookTest
{
	/**
	 * The activity under test; the tests read its fields index, spin_01, image01 and pics1
	 * directly.
	 */
	private book book;

	/** Starts book as the launcher does: through main, which hands it "chap" = 1. */
	@Before
	public void open()
	{
		main launcher = Robolectric.buildActivity(main.class).create().get();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		// setup() creates, starts, resumes and shows the activity, so views have real sizes for
		// touch() to place fingers by.
		book = Robolectric.buildActivity(book.class, intent).setup().get();
		idle();
	}

	private static void idle()
	{
		// Runs every task queued on the main looper, including AdView's posted onAdLoaded.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id)
	{
		book.findViewById(id).performClick();
		idle();
	}

	/** Asserts that the page shows picture i, by the colour of its pixels. */
	private void assertShows(int i)
	{
		assertEquals(i, book.index);
		assertEquals(i, book.spin_01.getSelectedItemPosition());
		// Only the pixel at (0, 0) is compared, so two pages with the same corner colour would
		// pass for each other.
		int shown = ((BitmapDrawable) book.image01.getDrawable()).getBitmap().getPixel(0, 0);
		assertEquals(BitmapFactory.decodeResource(book.getResources(), book.pics1[i]).getPixel(0, 0), shown);
	}

	private void select(int i)
	{
		book.spin_01.setSelection(i);
		idle();
	}

	@Test
	public void opensOnFirstOf143Pages()
	{
		assertEquals(143, book.spin_01.getCount());
		assertShows(0);
	}

	@Test
	public void spinnerShowsPickedPage()
	{
		select(57);
		assertShows(57);
	}

	@Test
	public void nextMovesOnAndStopsAtLastPage()
	{
		click(R.id.next);
		assertShows(1);
		select(142);
		click(R.id.next);
		// Page 142 is the last of 143, so next leaves it in place.
		assertShows(142);
	}

	@Test
	public void backMovesBackAndStopsAtFirstPage()
	{
		click(R.id.back);
		assertShows(0);
		select(5);
		click(R.id.back);
		// Back from page 5 lands on 4, while back on page 0 stays on 0, as checked above.
		assertShows(4);
	}

	@Test
	public void shareWritesPictureAndOffersIt()
	{
		click(R.id.share);
		File file = new File(Environment.getExternalStorageDirectory(), "pic_jokes/pic_jokes.jpg");
		assertTrue(file.length() > 0);
		Intent chooser = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareOffersNothingWhenPictureCannotBeWritten() throws Exception
	{
		// A plain file takes the folder's name, so the picture under it cannot be written and no
		// chooser may start.
		new File(Environment.getExternalStorageDirectory(), "pic_jokes").createNewFile();
		click(R.id.share);
		assertNull(shadowOf(book).getNextStartedActivity());
	}

	@Test
	public void bannerStaysInRow3OnceWhenLoadedAgain()
	{
		LinearLayout row3 = (LinearLayout) book.findViewById(R.id.Row3);
		assertEquals(1, row3.getChildCount());
		((AdView) row3.getChildAt(0)).loadAd(new AdRequest.Builder().build());
		idle();
		// Still one child after a second load, so the load callback must not add the banner again.
		assertEquals(1, row3.getChildCount());
	}

	@Test
	public void interstitialOnFirstAndTwelfthNext()
	{
		for (int clicks = 1; clicks <= 12; clicks++)
		{
			click(R.id.next);
			// Shown dialogs add up: one after clicks 1 to 11, a second after click 12.
			assertEquals(clicks < 12 ? 1 : 2, ShadowDialog.getShownDialogs().size());
		}
	}

	@Test
	public void pinchZoomStaysBetweenOneAndTwoAndAHalfTimes()
	{
		float fitted = scale();
		pinch(200, 1000);
		// Spreading from 200 to 1000 px asks for 5 times the zoom, but it is held at 2.5 times the
		// fitted scale; pinching back asks for 0.2 times and is held at the fit.
		assertEquals(2.5f * fitted, scale(), 0.001f);
		pinch(1000, 200);
		assertEquals(fitted, scale(), 0.001f);
	}

	private float scale()
	{
		float[] values = new float[9];
		book.image01.getImageMatrix().getValues(values);
		// The view's matrix is the fit to the view followed by the user's zoom, so MSCALE_X is
		// their product.
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers on a line through the middle of the page, moved from one span to another. */
	private void pinch(float from, float to)
	{
		touch(MotionEvent.ACTION_DOWN, 1, from);
		// The second finger comes down at pointer index 1, which is shifted into the action.
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, from);
		for (int step = 1; step <= 10; step++)
			touch(MotionEvent.ACTION_MOVE, 2, from + (to - from) * step / 10);
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, to);
		touch(MotionEvent.ACTION_UP, 1, to);
	}

	private void touch(int action, int fingers, float span)
	{
		View view = book.image01;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Finger 0 sits span/2 left of centre and finger 1 span/2 right, so they are span
			// apart: with width 1080 and span 200, they are at 440 and 640.
			coords[i].x = view.getWidth() / 2f + (i == 0 ? -span : span) / 2;
			coords[i].y = view.getHeight() / 2f;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}
}
