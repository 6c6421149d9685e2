/*
 * Confirmation dialog for buying an SMS ticket for one line. newInstance stores the line under the
 * "Line" argument key and onCreateDialog puts it into the message. A tap on the positive button
 * sends the SMS, logs a custom analytics event carrying the line, and posts a TicketBoughtEvent on
 * the default EventBus.
 */
package com.tallalio.transport.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.core.events.TicketBoughtEvent;
import com.tallalio.transport.utils.SmsTicketSender;

import org.greenrobot.eventbus.EventBus;

public class BuyTicketDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static BuyTicketDialogFragment newInstance(final String selectedLine) {
        BuyTicketDialogFragment fragment = new BuyTicketDialogFragment();
        Bundle arguments = new Bundle();
        // The line lives in the arguments bundle rather than a field, so it survives the system
        // recreating the fragment; both reads below use the same "Line" key.
        arguments.putString("Line", selectedLine);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.buy_ticket_title);
        String message = getString(R.string.buy_ticket_message, getArguments().getString("Line"));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.buy, this);
        builder.setNegativeButton(R.string.cancel, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel shares this listener but matches nothing here, so it only closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String selectedLine = getArguments().getString("Line");
            SmsTicketSender.sendTicketSms(getActivity(), selectedLine);
            CustomEvent event = new CustomEvent("Bought a ticket");
            event.putCustomAttribute("Line", selectedLine);
            Answers.getInstance().logCustom(event);
            // Posted as soon as the SMS composer is started, whether or not the message is
            // actually sent; ScheduleFragment turns it into a confirmation dialog on its next
            // resume.
            EventBus.getDefault().post(new TicketBoughtEvent());
        }
    }
}
