package com.u.lateefay2016;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens chapter 1, the only chapter the app has, in {@link book}.
 */
public class main extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, book.class).putExtra("chap", 1));
		finish();
	}
}
