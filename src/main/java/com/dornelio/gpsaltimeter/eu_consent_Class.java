package com.dornelio.gpsaltimeter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Store page, messages and the ad consent that HomeActivity uses.
 */
public class eu_consent_Class {

    /** Opens the app's page in the store. */
    public static void RateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static boolean isOnline(Context context) {
        return HomeActivity.isOnline(context);
    }

    /**
     * Asks whether ads may be personalised and keeps the answer in FastSave, where HomeActivity
     * reads it: ADS_CONSENT_SET once answered, SHOW_NON_PERSONALIZE_ADS for a no.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        new MaterialDialog.Builder(activity)
                .content(R.string.consent_dilog_content)
                .positiveText(R.string.consent_dilog_yes)
                .negativeText(R.string.consent_dilog_no)
                .cancelable(false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", which == DialogAction.NEGATIVE);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                    }
                })
                .show();
    }
}
