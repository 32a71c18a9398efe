/*
 * Keeps one shared ringtone in static state. prepare stores the application context that play
 * needs later. play starts a new ringtone only when none is sounding, and stop halts the current
 * one.
 */
package com.lorberio.gpstoolkit.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/** Over-speed alarm sound: keeps ringing while play is called and stops on stop. */
public class AlarmUtils {
    private static Context context;
    private static Ringtone ringtone;

    public static void prepare(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void play(String uri) {
        // Calls made while the sound is still playing do nothing, so uri is read only when a new
        // ringtone starts.
        if (ringtone == null || !ringtone.isPlaying()) {
            ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
            ringtone.play();
        }
    }

    public static void stop() {
        if (ringtone != null) {
            ringtone.stop();
        }
    }
}
