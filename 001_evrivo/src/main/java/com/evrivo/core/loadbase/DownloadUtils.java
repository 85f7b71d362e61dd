package com.evrivo.core.loadbase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.Start;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the download screens: sizes and times as text, the confirm and error dialogs, the
 * outcome notifications and the way back to the main screen.
 */
public final class DownloadUtils {

    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};

    /**
     * Removes the outcome notification the service showed under this id.
     */
    public static void cancelNotification(Context context, long id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) id);
    }

    public static Dialog showErrorDialog(Activity activity, String message) {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.shdd_not_base_error_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.shdd_not_base_ok, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 512 gives "512 B", 1536 gives "1.5 KB", 3145728 gives "3.0 MB".
     */
    public static String formatSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return (long) size + " " + SIZE_UNITS[0];
        }
        return String.format(Locale.US, "%.1f %s", size, SIZE_UNITS[unit]);
    }

    /**
     * Seconds as "m:ss", from an hour on as "h:mm:ss": 75 gives "1:15", 3725 gives "1:02:05".
     */
    public static String formatTime(long seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Start again on top of the task with "force", so the engine loads the parts now present.
     */
    public static Intent getMainIntent(Context context) {
        return new Intent(context, Start.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("force", true);
    }

    /**
     * Asks before loading the bytes still missing, required less those present; OK goes to the
     * listener, Cancel only closes the dialog.
     */
    public static void confirmDownload(Activity activity, DialogInterface.OnClickListener listener, long required, long present) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.shdd_not_base_dialog_title)
                .setMessage(activity.getString(R.string.download_base_confirm, formatSize(required - present)))
                .setPositiveButton(R.string.shdd_not_base_ok, listener)
                .setNegativeButton(R.string.shdd_not_base_cancel, null)
                .show();
    }

    /**
     * 0 when there is no file at the path.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
