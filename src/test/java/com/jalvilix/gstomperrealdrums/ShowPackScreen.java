/*
 * Launches the activity and prints the visible text on its screen by walking the view tree depth
 * first, starting from the decor view.
 */
package com.jalvilix.gstomperrealdrums;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: launches CustomContentPackActivity in its host (Robolectric) and prints what
 * the screen shows. Run it with: mvn -q test -Dtest=ShowPackScreen
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPackScreen {

    @Test
    public void show() {
        Activity activity = Robolectric.buildActivity(CustomContentPackActivity.class).setup().get();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Buttons are TextViews, so their labels print too. A hidden TextView is skipped, but a
        // hidden ViewGroup is still walked, so visible text inside it prints.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
