/*
 * Supplies one row per level of the current page to an Android list: thirty fixed rows, each
 * showing its page-relative level number, a lock icon when the level is past the unlocked one, and
 * the saved best time. Rows are recycled through convertView, and each row's global level index is
 * derived from the page in GameConstants.
 */
package app.labyrinth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.future.labyrinth.R;

/**
 * Adapter listing the levels of the current pack.
 */
public class LevelAdapter extends BaseAdapter {

	/**
	 * getItem returns its entries, and getCount reads only its length, which fixes the row count
	 * at 30.
	 */
	int[] bestTimes;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * levelIndex, both text views and bestTime are scratch fields overwritten on each getView
	 * call.
	 */
	private int levelIndex;

	private TextView levelText;

	private TextView timeText;

	private int bestTime;

	public LevelAdapter(Context context) {

		bestTimes = new int[30];
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context
			.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return bestTimes.length;
	}

	@Override
	public Object getItem(int i) {
		return bestTimes[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {

		View view = convertView;
		// Inflates only when no recycled view is given; a recycled row has its text, lock
		// visibility and time reset below, so nothing from its old position remains.
		if (view == null) {
			view = inflater.inflate(R.layout.level_adapter_layout, parent,
				false);
		}

		levelText = (TextView) view.findViewById(R.id.textView_levelNo);
		levelText.setText("LEVEL " + (i + 1));
		levelText.setTextColor(Color.BLACK);
		levelText.setTypeface(Assets.bodyFont);
		// scaled levelText Size
		levelText.setTextSize(UnitConverter.scale(50));



		timeText = (TextView) view.findViewById(R.id.textView_level_time);
		timeText.setTextColor(Color.BLACK);
		timeText.setTypeface(Assets.bodyFont);
		timeText.setTextSize(UnitConverter.scale(50));



		ImageView lockImage = (ImageView) view.findViewById(R.id
			.imageView_lock_level);

		// change image to scaled one

		Bitmap src = BitmapFactory.decodeResource(context.getResources(),
			R.drawable.lock);

		// Both target sizes come from the source width, so the lock is scaled to a square; it is
		// decoded again on every call.
		lockImage.setImageBitmap(Bitmap.createScaledBitmap(src, (int)
			UnitConverter.scale((float) (src.getWidth())), (int) UnitConverter
			.scale(
			(float) (src.getWidth())), false));

		// Global zero-based index: page 2, row 0 gives 30.
		levelIndex = (GameConstants.getPage() - 1) * 30 + i;

		// Levels up to and including the unlocked index are open.
		if (levelIndex <= LevelPrefs.getUnlockedLevel(context)) {
			lockImage.setVisibility(View.INVISIBLE);
		}
		else {
			lockImage.setVisibility(View.VISIBLE);
		}

		// Best times are keyed by the index as a string; 0 means no record and leaves the time
		// blank.
		bestTime = LevelPrefs.getBestTime("" + levelIndex, context);

		if (bestTime != 0) {
			timeText.setText("" + GameConstants.formatTime(bestTime));
		}
		else {
			timeText.setText("");
		}

		return view;

	}

}
