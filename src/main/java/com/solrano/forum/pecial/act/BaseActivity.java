/*
 * An Activity base class that stores itself in context during onCreate, so subclasses can use
 * context only after calling super.onCreate.
 */
package com.solrano.forum.pecial.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class BaseActivity extends Activity {
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
