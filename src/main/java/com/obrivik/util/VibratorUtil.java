/*
 * Vibrates through the system Vibrator service: a fixed 50 ms buzz, a buzz of given length, or a
 * pattern.
 */
package com.obrivik.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibratorUtil {
	public static void vibrateOne(Activity activity){
		Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
	}
	public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
    public static void vibrate(Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Repeat index 1 loops from the pattern's second element until cancelled; -1 plays the
        // pattern once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
