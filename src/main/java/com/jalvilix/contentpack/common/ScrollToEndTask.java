/*
 * Timer task run once after code 99 clears the help text; it sends the same scroll code 2 and then
 * cancels itself.
 */
package com.jalvilix.contentpack.common;

import java.util.TimerTask;

class ScrollToEndTask extends TimerTask {
    final ActivityMessageHandler handler;

    ScrollToEndTask(ActivityMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.messageHandler.sendEmptyMessage(2);
        this.cancel();
    }
}
