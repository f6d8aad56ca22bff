/* Stand-in for the ad service: only what the game calls; it fetches and shows no ads. */
package com.google.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/** The banner: an ad "arrives" on the main Looper after loadAd, as the AdView itself. */
public class AdView extends View implements Ad {
	private AdListener listener;

	public AdView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onReceiveAd(AdView.this);
			}
		});
	}
}
