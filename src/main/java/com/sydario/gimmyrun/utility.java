package com.sydario.gimmyrun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Helpers shared by the screens and the renderer: language, text colour, background, card arrays
 * and the review prompt.
 */
public class utility {

	/** The two-letter code of the user's language, lower case. */
	public String getUserLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
	}

	/** The position of the language in en, es, fr, pt, it, de; any other code counts as en. */
	public int LanguageIndex(String language) {
		return Math.max(0, Arrays.asList("en", "es", "fr", "pt", "it", "de").indexOf(language));
	}

	/** Dark text on the light backgrounds (true), light text on the dark ones, in the whole tree. */
	public void deepChangeTextColor(View view, boolean dark) {
		if (view instanceof TextView) ((TextView) view).setTextColor(dark ? Color.BLACK : Color.WHITE);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) deepChangeTextColor(((ViewGroup) view).getChildAt(i), dark);
	}

	/** The picture of the background option; codes 1 to 8 have their own, any other value gets the first. */
	static int BackgroundResource(int bgcolor) {
		int[] backgrounds = {R.drawable.____bg_v, R.drawable.____bg_r, R.drawable.____bg_g, R.drawable.____bg_a, R.drawable.____bg_b, R.drawable.____bg_t, R.drawable.____bg_vi, R.drawable.____bg_w, R.drawable.____bg_wood1};
		return backgrounds[bgcolor >= 1 && bgcolor <= 8 ? bgcolor : 0];
	}

	/** The background and text colour of the background option, as _Help and _Options set them. */
	public void setBackground(RelativeLayout layout, int bgcolor) {
		layout.setBackgroundResource(BackgroundResource(bgcolor));
		deepChangeTextColor(layout, bgcolor == 7 || bgcolor == 8);
	}

	public String[] AddTop(String[] cards, String card) {
		String[] result = new String[cards.length + 1];
		result[0] = card;
		System.arraycopy(cards, 0, result, 1, cards.length);
		return result;
	}

	public String[] RemoveTop(String[] cards) {
		return Arrays.copyOfRange(cards, 1, cards.length);
	}

	public String[] AddBottom(String[] cards, String[] more) {
		String[] result = Arrays.copyOf(cards, cards.length + more.length);
		System.arraycopy(more, 0, result, cards.length, more.length);
		return result;
	}

	/** A null array reads as an empty one. */
	public String[] AddBottom(String[] cards, String card) {
		return AddBottom(cards == null ? new String[0] : cards, new String[] {card});
	}

	/** A null array reads as an empty one. */
	public int[] AddBottom(int[] values, int value) {
		int[] result = values == null ? new int[1] : Arrays.copyOf(values, values.length + 1);
		result[result.length - 1] = value;
		return result;
	}

	/**
	 * Called from the GL thread after each scored hand. Every tenth hand played asks, on the UI
	 * thread and in the game's language, for a rating of the app; yes opens its store page.
	 */
	public void showReviewDialog(final GameActivity activity, int played) {
		if (played % 10 != 0) return;
		final int l = LanguageIndex(activity.gamesave.OptionDetectLanguage(activity));
		final String[] message = {"Enjoying the game? Would you rate it?", "¿Te gusta el juego? ¿Quieres valorarlo?", "Vous aimez le jeu ? Voulez-vous le noter ?", "Está gostando do jogo? Quer avaliá-lo?", "Ti piace il gioco? Vuoi valutarlo?", "Gefällt dir das Spiel? Möchtest du es bewerten?"};
		final String[] yes = {"Yes", "Sí", "Oui", "Sim", "Sì", "Ja"};
		final String[] no = {"No", "No", "Non", "Não", "No", "Nein"};
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage(message[l])
					.setPositiveButton(yes[l], new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.openStore(BuildConfig.APPLICATION_ID);
						}
					})
					.setNegativeButton(no[l], null).show();
			}
		});
	}
}
