/*
 * Handles the update check's answer. It compares the server's version with the installed
 * versionName and offers a download only when AppState.compareVersions ranks the server's version
 * higher. The same object is the dialog's button listener, so the address stored on success is the
 * one the download button opens.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cz.msebera.android.httpclient.Header;

import net.lorrimex.lorrimex.MainActivity;
import net.lorrimex.lorrimex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start's update check ({"version", "update_url"}): when the server knows a newer version
 * than the one installed, a dialog offers to download it.
 */
public final class UpdateCheckCallback extends ResponseHandler implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;
    /**
     * Filled in onSuccess before the dialog is shown, and read later by onClick.
     */
    public String updateUrl = "";

    public UpdateCheckCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            JSONObject answer = new JSONObject(new String(responseBody));
            // A missing "version" gives "N/A", which then goes through the same comparison.
            String latest = answer.optString("version", "N/A");
            updateUrl = answer.optString("update_url", "");
            String installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // A dialog is not shown on a screen that is closing, and an answer that is equal or
            // older ends here.
            if (activity.isFinishing() || AppState.compareVersions(latest, installed) <= 0) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // A dark theme swaps the builder for one using the dark dialog style, before any
            // content is set.
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dark_Dialog);
            }
            builder.setTitle(R.string.update_dlg_title);
            builder.setMessage(activity.getString(R.string.update_dlg_message, latest, installed));
            builder.setPositiveButton(R.string.update_dlg_positive, this);
            // With no listener, the decline button only closes the dialog.
            builder.setNegativeButton(R.string.update_dlg_negative, null);
            builder.create().show();
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // No answer: nothing to offer.
    }

    /** The dialog's download button opens the update's address. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the stored update address in whatever app handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
    }
}
