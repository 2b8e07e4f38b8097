package com.veldezo.zendanix.sdk.base.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the showing dialogs by tag (BaseDialog uses its simple class name) so they can be closed
 * from outside.
 */
public class DialogManager {
    private static final DialogManager instance = new DialogManager();
    private final Map<String, Dialog> dialogs = new HashMap<String, Dialog>();

    public static DialogManager getInstance() {
        return instance;
    }

    public synchronized void putDialog(String tag, Dialog dialog) {
        dialogs.put(tag, dialog);
    }

    public synchronized void removeDialog(String tag) {
        dialogs.remove(tag);
    }

    public void dismissDialog(String tag) {
        Dialog dialog;
        synchronized (this) {
            dialog = dialogs.remove(tag);
        }
        dismiss(dialog);
    }

    public void dismissAllDialog() {
        ArrayList<Dialog> all;
        synchronized (this) {
            all = new ArrayList<Dialog>(dialogs.values());
            dialogs.clear();
        }
        for (Dialog dialog : all) {
            dismiss(dialog);
        }
    }

    private void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
