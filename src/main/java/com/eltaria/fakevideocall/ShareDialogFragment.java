/*
 * Builds the Share dialog as an AlertDialog. Its positive button sends a plain-text ACTION_SEND
 * whose text is the store page for this app's package. The intent goes through a chooser so the
 * user picks the receiving app.
 */
package com.eltaria.fakevideocall;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The drawer's Share dialog: its button sends the app's store page through a chooser.
 */
public class ShareDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("Share");
        builder.setMessage("Share this app with your friends");
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The package name is read at click time, so the text follows the installed
                // application id, and ListingActivityTest checks the resulting string.
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName());
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        return builder.create();
    }
}
