package com.example.pengtao.tuiguangplatform.UserCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;
import standin.StandInServer;

/**
 * The user's steps on the account screens that AppTest and Screens have no words for: option
 * pickers, and reading the code the stand-in SMS gateway sent.
 */
final class AccountSteps {
    private AccountSteps() {
    }

    /** The code the stand-in sent by SMS for this purpose ("register", "changepw") and phone. */
    static String smsCode(StandInServer server, String purpose, String phone) {
        return server.state().smsCodes.get(purpose + ":" + phone)[0];
    }

    /** Checks an option in the picker dialog now showing and confirms it. */
    static void pick(String option) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView options = dialog.getListView();
        for (int i = 0; i < options.getCount(); i++) {
            if (option.equals(options.getItemAtPosition(i).toString())) {
                options.performItemClick(options.getChildAt(i - options.getFirstVisiblePosition()), i, i);
                break;
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
    }
}
