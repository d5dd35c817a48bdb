/*
 * Prints, instead of asserting, what the started game shows: each startup log line, the first
 * content view, the running scene and its children, the window size, and the next alarm's repeat
 * interval.
 */
package com.evnerex.slots.vegas.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.view.ViewGroup;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start: runs the game in its host and prints what it shows (mvn -B test -Dtest=RunGame). */
public class RunGame extends GameHarness {
    @Test
    public void start() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            System.out.println(item.tag + ": " + item.msg);
        CCDirector director = CCDirector.sharedDirector();
        System.out.println("content view: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        System.out.println("running scene: " + director.getRunningScene() + " " + director.getRunningScene().getChildren());
        System.out.println("window size: " + director.winSize().width + "x" + director.winSize().height);
        // Integer hours: 28,800,000 ms divided by 3,600,000 prints 8.
        System.out.println("reminder every " + shadowOf(activity.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().getIntervalMs() / 3600000 + " hours");
    }
}
