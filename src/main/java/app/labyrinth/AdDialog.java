/*
 * Shows a full-screen dialog with no title bar, holding the full_ads image and a close cross at
 * the top right. The layout and dialog are built anew on each call to show.
 */
package app.labyrinth;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad network's interstitial (no ad service in this build): the bundled full_ads
 * image over the whole screen, closed by the cross.
 */
public class AdDialog {

	public void show(Activity activity) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		RelativeLayout layout = new RelativeLayout(activity);
		ImageView ad = new ImageView(activity);
		// Assets.fullAd and Assets.closeButton must already be loaded, since their bitmaps are
		// read here.
		ad.setImageBitmap(Assets.fullAd.bitmap);
		// FIT_XY stretches the image over the whole screen without keeping its aspect ratio.
		ad.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(ad, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		ImageView close = new ImageView(activity);
		close.setImageBitmap(Assets.closeButton.bitmap);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Added after the image, so RelativeLayout draws it on top; with no vertical rule it sits
		// at the top edge, right-aligned.
		layout.addView(close, closeParams);
		dialog.setContentView(layout);
		dialog.show();
	}
}
