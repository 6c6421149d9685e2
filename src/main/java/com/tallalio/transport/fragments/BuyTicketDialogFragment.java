package com.tallalio.transport.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.AnswersEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.core.events.TicketBoughtEvent;
import com.tallalio.transport.utils.SmsTicketSender;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms a ticket purchase for the line passed to newInstance.
 */
public class BuyTicketDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static BuyTicketDialogFragment newInstance(final String selectedLine) {
        BuyTicketDialogFragment fragment = new BuyTicketDialogFragment();
        Bundle arguments = new Bundle();
        // The "Line" key must match both reads below.
        arguments.putString("Line", selectedLine);
        fragment.m(arguments);

        return fragment;
    }

    @Override
    public Dialog n(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(f());
        builder.b(R.string.buy_ticket_title);
        String message = a(R.string.buy_ticket_message, l().getString("Line"));
        builder.a(message);
        builder.b(R.string.buy, this);
        builder.a(R.string.cancel, this);
        return builder.a();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button acts; cancel just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String selectedLine = l().getString("Line");
            SmsTicketSender.sendTicketSms(f(), selectedLine);
            Answers answers = Answers.p();
            AnswersEvent<CustomEvent> event = new CustomEvent("Bought a ticket");
            event.a("Line", selectedLine);
            answers.a((CustomEvent) event);
            // Posted right after the SMS screen is launched. ScheduleFragment turns it into the
            // confirmation dialog.
            EventBus.e().a(new TicketBoughtEvent());
        }
    }
}
