package cn.waps;

import android.content.Context;

/**
 * Stand-in for the outside ad SDK (offers wall, feedback page), which can't be had here. It keeps
 * the one session the app asks for and shows nothing.
 */
public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void close() {
		instance = null;
	}

	public void showFeedback() {
	}

	public void showOffers(Context context) {
	}
}
