/*
 * Plain confirmation shown after a ticket purchase, with a single OK button whose null listener
 * just dismisses it; ScheduleFragment shows it on resume after a TicketBoughtEvent.
 */
package com.tallalio.transport.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tallalio.transport.cluj.R;

public class TicketBoughtDialogFragment extends DialogFragment {

    public static TicketBoughtDialogFragment newInstance() {
        return new TicketBoughtDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.bought_ticket_message);
        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }
}
