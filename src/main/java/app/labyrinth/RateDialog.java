/*
 * Dialog asking the user to rate the app. Either button logs an analytics event and screen, and
 * the dialog dismisses itself after any click.
 */
package app.labyrinth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import com.future.labyrinth.R;

public class RateDialog extends BaseFragment implements DialogInterface.OnClickListener   {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.app_name);
		// The message resource is formatted with two empty strings and rendered as HTML.
		builder.setMessage(Html.fromHtml(String.format(getActivity().getResources().getString(R.string.review_msg),"","")));
		builder
		.setPositiveButton("Ok", this)
		.setNegativeButton("May Be Later",this);
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			Analytics.trackEvent("clicked ", "on review ok");
			Analytics.trackScreen("MAIN_SCREEN");
			// Opens the app's store listing with an ACTION_VIEW intent.
			Intent rintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.future.labyrinth"));
			getActivity().startActivity(rintent);
			// Records the "reviewok" flag only when the user accepts; declining stores nothing.
			LevelPrefs.putBoolean(getActivity(), "reviewok", true);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			Analytics.trackEvent("clicked on ", "may be later");
			Analytics.trackScreen("MAIN_SCREEN");
			break;
		}
		dismiss();
	}

}
