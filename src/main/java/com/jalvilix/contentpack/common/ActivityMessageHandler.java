/*
 * Maps integer message codes to UI work on the activity: 1 appends text and 99 clears it, each
 * then scheduling code 2 to scroll the info view; 1000 shows the exit dialog and 0 closes progress
 * before the permission dialog. Timer tasks post code 2 back through the messageHandler instead of
 * touching views.
 */
package com.jalvilix.contentpack.common;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Timer;

class ActivityMessageHandler extends Handler {
    final ContentPackActivity activity;
    // One timer thread serves every delayed scroll; its tasks cancel only themselves.
    private final Timer timer = new Timer();

    ActivityMessageHandler(ContentPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                TextView help = activity.findViewById(R.id.helpText);
                help.append((String) msg.obj);

                timer.schedule(new ScrollToBottomTask(this), 100);
                break;
            case 2:
                ScrollView scroll = activity.findViewById(R.id.infoScrollView);
                // The target is the help view's height plus 200, so a height of 1500 gives 1700;
                // ScrollView clamps any overshoot to its end.
                scroll.scrollTo(0, 200 + activity.findViewById(R.id.helpText).getHeight());
                break;

            case 99:
                ((TextView) activity.findViewById(R.id.helpText)).setText("");

                timer.schedule(new ScrollToEndTask(this), 100);
                break;

            case 1000:
                activity.showExitDialog();
                break;

            case 0:
                activity.progressView.dismiss();
                activity.showPermissionDialog();
                break;
        }
    }

}
