package com.tallalio.transport;

import android.widget.TextView;

import com.tallalio.transport.activities.MainActivity;
import com.tallalio.transport.cluj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher activity under Robolectric (the Android host here), waits for the lines
 * from the backend and prints what the main screen shows. Run by ./start.sh, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = AppTestSupport.startMain();
        TextView title = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
        System.out.println("Title: " + title.getText());
        for (String row : AppTestSupport.linesWithHeaders(AppTestSupport.linesList(activity))) {
            System.out.println("  " + row);
        }
    }
}
