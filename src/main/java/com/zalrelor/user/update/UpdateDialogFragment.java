/*
 * Shows the update prompt as a dialog built from fragment arguments and, on confirm, starts
 * DownLoadService with the action, url, saveName and savePath extras it reads. Arguments must be
 * set before display, as UpdateUtil.start does, since both onCreateView and onCreateDialog read
 * them without a null check. The show and dismiss overrides catch any exception the framework
 * throws and only log it.
 */
package com.zalrelor.user.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalrelor.user.R;

public class UpdateDialogFragment extends DialogFragment {
    private String url;
    private String saveName;
    private String savePath;
    private String message;

    public UpdateDialogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The download fields are filled here and read only when the positive button is pressed,
        // after the view has been created.
        url = arguments.getString("url");
        saveName = arguments.getString("saveName");
        savePath = arguments.getString("savePath");
        message = arguments.getString("message");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // the dialog is created before onCreateView runs
        message = getArguments().getString("message");
        return new AlertDialog.Builder(getActivity(),R.style.Theme_AppCompat_Light_Dialog)
                .setCancelable(true)
                .setTitle("新版本")
                .setMessage("\n" + message)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), DownLoadService.class);
                        // The "start" action is what onStartCommand checks before downloading, and
                        // these keys must match the ones it reads.
                        intent.putExtra("action", "start");
                        intent.putExtra("url", url);
                        intent.putExtra("saveName", saveName);
                        intent.putExtra("savePath", savePath);
                        getActivity().startService(intent);
                        Toast.makeText(getActivity(), "后台更新中..", Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                    // Ignore needs no work because AlertDialog buttons dismiss the dialog
                    // themselves.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int show;
        try {
            show = super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
            // When super.show throws, -1 is returned instead of the committed transaction's id.
            show = -1;
        }
        return show;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
