/*
 * Menu entry whose intent composes a support email. The recipient comes from AppConfig, the
 * subject names the dictionary's language pair, and the body lists device details. buildDeviceInfo
 * writes one "label: value;" line per fact through appendLine, in this order: Android version,
 * device model, app version, package name, free external space, free internal space, then screen
 * size. Both builders are public and static, so other code can reuse the same subject and body.
 */
package com.evrivo.core.adapter.menu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.evrivo.config.AppConfig;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.text.DecimalFormat;

public final class SupportMailMenuItem extends IntentMenuItem {

    public SupportMailMenuItem(Context context, String title, Dictionary dictionary) {
        super(context, title);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type makes Android offer email apps for the send action.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConfig.getInstance().getSupportEmail(context)});
        intent.putExtra(Intent.EXTRA_SUBJECT, buildSubject(context, dictionary));
        intent.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo(getContext()));

        setIntent(intent);
    }

    private static double getAvailableGigabytes(StatFs stat) {
        // Both factors are cast to double before multiplying, so large volumes cannot overflow
        // integer arithmetic. Example: 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes,
        // about 3.81 GB.
        double availableBytes = (double) stat.getAvailableBlocks()
                * (double) stat.getBlockSize();
        // One binary gigabyte equals 1,073,741,824 bytes.
        return availableBytes / 1073741824;
    }

    public static String buildDeviceInfo(Context context) {
        StringBuilder deviceInfo = new StringBuilder();
        try {
            deviceInfo.append('\n');
            deviceInfo.append(context.getString(R.string.device_information_mail_title)).append("\n");
            deviceInfo = appendLine(context, deviceInfo, R.string.android_version_mail_text, Build.VERSION.RELEASE);
            deviceInfo = appendLine(context, deviceInfo, R.string.support_mail_text_device_model, (Build.MANUFACTURER + " " + Build.MODEL));
            // getPackageInfo can throw NameNotFoundException. If it does, every later line is
            // skipped and the body keeps only what was appended before.
            deviceInfo = appendLine(context, deviceInfo, R.string.support_mail_text_dictionary_version, (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
            deviceInfo = appendLine(context, deviceInfo, R.string.support_mail_text_package_name, context.getPackageName());

            // "#.##" keeps at most two decimals and drops trailing zeros, so 3.8147 prints as 3.81
            // and 2.0 prints as 2.
            DecimalFormat df = new DecimalFormat("#.##");
            // External free space is measured only while the card is mounted. Otherwise the line
            // carries the not-mounted text instead of a number.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                deviceInfo = appendLine(context, deviceInfo, R.string.support_mail_text_external_space,
                        df.format(getAvailableGigabytes(new StatFs(Environment.getExternalStorageDirectory().getPath()))) + " Gb");
            } else {
                deviceInfo = appendLine(context, deviceInfo, R.string.support_mail_text_external_space, context.getString(R.string.support_mail_text_card_not_mounted));
            }
            deviceInfo = appendLine(context, deviceInfo, R.string.support_mail_text_internal_space,
                    df.format(getAvailableGigabytes(new StatFs(Environment.getDataDirectory().getPath()))) + " Gb");

            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            // Written as height by width, for example 1920x1080 on a phone held upright.
            deviceInfo = appendLine(context, deviceInfo, R.string.support_mail_text_screen_resolution, dm.heightPixels+"x"+ dm.widthPixels);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return deviceInfo.toString();
    }

    public static String buildSubject(Context context, final Dictionary dictionary) {
        // The language pair name, taken in the app language, is the format argument of the subject
        // resource.
        return context.getString(R.string.support_mail_subject, dictionary.getLanguagePair().getName(AppUtils.getLanguage(), 2));
    }

    private static StringBuilder appendLine(Context context, StringBuilder deviceInfo, int lineDescriptionId, String lineInfo) {
        // Example: label "Package name" and value "a.b" append "Package name: a.b;\n". The same
        // builder is returned, so the reassignments in buildDeviceInfo keep working on one
        // instance.
        return deviceInfo.append(context.getString(lineDescriptionId)).append(": ").append(lineInfo).append(";\n");
    }
}
