/*
 * Timer task run once after code 1; it sends code 2 to the activity's messageHandler and then
 * cancels itself.
 */
package com.jalvilix.contentpack.common;

import java.util.TimerTask;

class ScrollToBottomTask extends TimerTask {
    final ActivityMessageHandler handler;

    ScrollToBottomTask(ActivityMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.messageHandler.sendEmptyMessage(2);
        this.cancel();
    }
}
