/*
 * Shows a chapter of picture pages one at a time in a full-screen, zoomable image view, with Back,
 * Next and a spinner all moving the shared page index and keeping the image and spinner in step.
 * onCreate selects the page array from the "chap" extra, shows the first page and wires the
 * buttons. Next also counts clicks to show an interstitial ad on some of them, while a banner ad
 * is added to the layout once loaded and follows the activity lifecycle. Share saves the current
 * view as a JPEG on external storage and offers it through the system chooser.
 */
package com.u.lateefay2016;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.imagezoom.ImageAttacher;
import com.imagezoom.ImageAttacher.OnMatrixChangedListener;
import com.imagezoom.ImageAttacher.OnPhotoTapListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class book extends Activity 
{
	/**
	 * Chapter number read from the launching Intent's "chap" extra; only the value 1 selects a
	 * page array.
	 */
	int chapter_num;
	ImageView image01;
	Spinner spin_01;
	Button back;
	Button next;
	Button share;
	/**
	 * Zero-based position of the shown page in pics, shared by the spinner listener and both
	 * buttons.
	 */
	int index;
	/**
	 * Number of Next clicks since this activity was created, used only to decide when to show an
	 * interstitial.
	 */
	int count =0;
	int position;
	Intent implicitIntent;
	private AdView adView;
	private InterstitialAd interstitial;
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private class MatrixChangeListener implements OnMatrixChangedListener 
	{

		@Override
		public void onMatrixChanged(RectF rect) {}
	}

	private class PhotoTapListener implements OnPhotoTapListener 
	{

		@Override
		public void onPhotoTap(View view, float x, float y) 
		{
		}

	}

	
    /**
     * Page drawables for chapter 1, cert001 through cert143, so the valid indexes run from 0 to
     * 142.
     */
    Integer[] pics1=  {R.drawable.cert001, R.drawable.cert002,
    		R.drawable.cert003,R.drawable.cert004,R.drawable.cert005,R.drawable.cert006,R.drawable.cert007,
    		R.drawable.cert008,R.drawable.cert009,R.drawable.cert010,R.drawable.cert011,R.drawable.cert012,
    		R.drawable.cert013,R.drawable.cert014,R.drawable.cert015,R.drawable.cert016,R.drawable.cert017,
    		R.drawable.cert018,R.drawable.cert019,R.drawable.cert020,R.drawable.cert021,R.drawable.cert022,
    		R.drawable.cert023,R.drawable.cert024,R.drawable.cert025,R.drawable.cert026,R.drawable.cert027,
    		R.drawable.cert028,R.drawable.cert029,R.drawable.cert030,R.drawable.cert031,R.drawable.cert032,
    		R.drawable.cert033,R.drawable.cert034,R.drawable.cert035,R.drawable.cert036,R.drawable.cert037,
    		R.drawable.cert038,R.drawable.cert039,R.drawable.cert040,R.drawable.cert041,R.drawable.cert042,
    		R.drawable.cert043,R.drawable.cert044,R.drawable.cert045,R.drawable.cert046,R.drawable.cert047,
    		R.drawable.cert048,R.drawable.cert049,R.drawable.cert050,R.drawable.cert051,R.drawable.cert052,
    		R.drawable.cert053,R.drawable.cert054,R.drawable.cert055,R.drawable.cert056,R.drawable.cert057,
    		R.drawable.cert058,R.drawable.cert059,R.drawable.cert060,R.drawable.cert061,R.drawable.cert062,
    		R.drawable.cert063,R.drawable.cert064,R.drawable.cert065,R.drawable.cert066,R.drawable.cert067,
    		R.drawable.cert068,R.drawable.cert069,R.drawable.cert070,R.drawable.cert071,R.drawable.cert072,
    		R.drawable.cert073,R.drawable.cert074,R.drawable.cert075,R.drawable.cert076,R.drawable.cert077,
    		R.drawable.cert078,R.drawable.cert079,R.drawable.cert080,R.drawable.cert081,R.drawable.cert082,
    		R.drawable.cert083,R.drawable.cert084,R.drawable.cert085,R.drawable.cert086,R.drawable.cert087,
    		R.drawable.cert088,R.drawable.cert089,R.drawable.cert090,R.drawable.cert091,R.drawable.cert092,
    		R.drawable.cert093,R.drawable.cert094,R.drawable.cert095,R.drawable.cert096,R.drawable.cert097,
    		R.drawable.cert098,R.drawable.cert099,R.drawable.cert100,R.drawable.cert101,R.drawable.cert102,
    		R.drawable.cert103,R.drawable.cert104,R.drawable.cert105,R.drawable.cert106,R.drawable.cert107,
    		R.drawable.cert108,R.drawable.cert109,R.drawable.cert110,R.drawable.cert111,R.drawable.cert112,
    		R.drawable.cert113,R.drawable.cert114,R.drawable.cert115,R.drawable.cert116,R.drawable.cert117,
    		R.drawable.cert118,R.drawable.cert119,R.drawable.cert120,R.drawable.cert121,R.drawable.cert122,
    		R.drawable.cert123,R.drawable.cert124,R.drawable.cert125,R.drawable.cert126,R.drawable.cert127,
    		R.drawable.cert128,R.drawable.cert129,R.drawable.cert130,R.drawable.cert131,R.drawable.cert132,
    		R.drawable.cert133,R.drawable.cert134,R.drawable.cert135,R.drawable.cert136,R.drawable.cert137,
    		R.drawable.cert138,R.drawable.cert139,R.drawable.cert140,R.drawable.cert141,R.drawable.cert142,R.drawable.cert143};

	/**
	 * Page array in use; set from the chapter number in onCreate.
	 */
	Integer[] pics;

	
    /**
     * Builds a new interstitial on each call and shows it as soon as its ad loads; if loading
     * fails, nothing is shown.
     */
    public void display_fullscreen()
    {
    	interstitial = new InterstitialAd(book.this);
    	  interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		    AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest2);
            interstitial.setAdListener(new AdListener()
    		{
    			  public void onAdLoaded() 
    			  {
    			    interstitial.show();
    			  }
    			  public void onAdFailedToLoad(int errorcode)
    			  {
    				  
    			  }
    		});
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Title removal must be requested before content is set, so it precedes both
		// setContentView calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.book);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book);
		// The position field is never assigned in this class, so it is still 0 here and the first
		// page is shown.
		index=position;
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
					{
				// The banner is attached only after an ad loads; removing it first avoids adding a
				// view that already has a parent when a later ad loads again.
				LinearLayout layout =(LinearLayout)findViewById(R.id.Row3);
				layout.removeView(adView);
				layout.addView(adView);
					}
		});

		// The launching Intent must carry extras containing a "chap" int.
		chapter_num= getIntent().getExtras().getInt("chap");
		if (chapter_num==1)
		{
			pics = pics1;
			spin_01 = (Spinner) findViewById(R.id.spinner1);
		}
		

		image01 = (ImageView) findViewById(R.id.imageView1);
		// The first page is decoded to a bitmap here; later page changes set the drawable resource
		// directly.
		Bitmap bm = BitmapFactory.decodeResource(getResources(),pics[index]);
		image01.setImageBitmap(bm);
		usingSimpleImage(image01);
		implicitIntent = new Intent(getApplicationContext(), book.class);
		spin_01 = (Spinner) findViewById(R.id.spinner1);
		// Choosing a spinner item jumps to that page; setSelection with the same index leaves the
		// spinner where it already is.
		spin_01.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
			{
				index=position;
				image01.setImageResource(pics[index]);
		        spin_01.setSelection(index);
		
			}
		

			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		next = (Button)findViewById(R.id.next);
		next.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				count++;
				// Shows an interstitial on the 1st click and on every 12th after it, so clicks 1,
				// 12, 24, 36 and so on load one.
				if (count%12 ==0 || count == 1)
					display_fullscreen();
				
				Spinner spin_01 = (Spinner) findViewById(R.id.spinner1);
				if(chapter_num==1)
					{
					// Stops at 142, the last index of pics1; at the end the click only reselects
					// the current spinner item.
					if(index <142)
						{
						index++;
						image01.setImageResource(pics[index]);
						spin_01.setSelection(index);
						}
					else
						spin_01.setSelection(index);
					}
				
			}
			});
		share = (Button)findViewById(R.id.share);
		share.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
    		    	// Copies the image view's drawing cache into a new bitmap so the saved picture
    		    	// matches what is currently on screen, including zoom.
    		    	View content = findViewById(R.id.imageView1);
    		        content.buildDrawingCache();
    		        content.setDrawingCacheEnabled(true);
    		        Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache());                 
    		        File folder = new File(Environment.getExternalStorageDirectory() + "/pic_jokes");
    		        if (!folder.exists()) {
    		            folder.mkdirs();
    		           folder.mkdir();
    		        }
    		        // The share file has a fixed name, so any earlier copy is deleted and
    		        // recreated before each write.
    		        File file = new File(Environment.getExternalStorageDirectory() + "/pic_jokes/pic_jokes.jpg");if (!file.exists()) 
    		        {
    		            try {
							file.createNewFile();
						} catch (IOException e) 
						{
							e.printStackTrace();
						}          
    		        }
    		        else 
    		        {
    	    		            file.delete();
							try {
								file.createNewFile();
								
								
							} catch (IOException e) {

								e.printStackTrace();
							}          
    	    		    }
    		        FileOutputStream ostream = null;
					try {
						ostream = new FileOutputStream(file);
					} catch (FileNotFoundException e1)
					{
						e1.printStackTrace();
						// If the output stream can't be opened, the share is abandoned and no
						// chooser appears.
						return;
					}
    		        // Writes the bitmap as JPEG at quality 80 into the stream opened above.
    		        bitmap.compress(CompressFormat.JPEG, 80, ostream);
    		        try {
						ostream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
    		        // Releases the drawing cache after the bitmap has been written, so the next
    		        // share builds a fresh one.
    		        content.invalidate();
    		        content.destroyDrawingCache();
    		        // The send intent uses a wildcard image type and lets the user pick the target
    		        // app from a chooser.
    		        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    		        sharingIntent.setType("image/*");
    		        // This URI names the same file written above, under the pic_jokes folder.
    		        Uri screenshotUri = Uri.fromFile(file);
    		        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
    		        startActivity(Intent.createChooser(sharingIntent, "Share via"));
									
				}
			});
		
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Spinner spin_01 = (Spinner) findViewById(R.id.spinner1);
				 
				// Stops at index 0; at the first page the click only reselects the current spinner
				// item.
				if(index > 0)
				{
					index--;
					image01.setImageResource(pics[index]);
					spin_01.setSelection(index);
				}
				else
					spin_01.setSelection(index);
				
			}
		});
	
	}
	/**
	 * Attaches pinch zoom to the given view, limited to between 1x and 2.5x, with matrix and tap
	 * listeners that do nothing.
	 */
	public void usingSimpleImage(ImageView imageView) 
	{

		ImageAttacher mAttacher = new ImageAttacher(imageView);
		// These limits are static fields of ImageAttacher, so they are set on the class rather
		// than on this one attacher.
		ImageAttacher.MAX_ZOOM = 2.5f; 
		ImageAttacher.MIN_ZOOM = 1.0f; 

		MatrixChangeListener mMaListener = new MatrixChangeListener();
		mAttacher.setOnMatrixChangeListener(mMaListener);

		PhotoTapListener mPhotoTap = new PhotoTapListener();
		mAttacher.setOnPhotoTapListener(mPhotoTap);

	}
	@Override
	public void onResume()
	{
		super.onResume();
		// The banner is created in onCreate, so resume, pause and destroy are forwarded to it
		// whenever it exists.
		if (adView != null)
		{
			adView.resume();
		}
	}
	@Override
	public void onPause()
	{
		if (adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}
	@Override
	protected void onDestroy()
	{
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

}
