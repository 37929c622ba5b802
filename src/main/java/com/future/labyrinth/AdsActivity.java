package com.future.labyrinth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the ad network's full-screen ad (no ad service in this build): it shows the bundled
 * full_ads image until it is tapped.
 */
public class AdsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView view = new ImageView(this);
		view.setImageResource(R.drawable.full_ads);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(view);
	}
}
