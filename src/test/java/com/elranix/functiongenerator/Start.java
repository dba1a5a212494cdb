/*
 * Prints rather than asserts: the title of the selected bottom navigation item, then every
 * non-empty text shown on the current page, found by the same "f" tag as AppTestCase.page.
 */
package com.elranix.functiongenerator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the Application from the manifest, MainActivity launched and resumed as
 * Android would, then what the first page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BottomNavigationView navigation = activity.bottomNavigationView;
        System.out.println("Page: " + navigation.getMenu().findItem(navigation.getSelectedItemId()).getTitle());
        print(activity.getSupportFragmentManager().findFragmentByTag("f" + activity.viewPager.getCurrentItem()).requireView());
    }

    private static void print(View view) {
        // isShown is false when this view or an ancestor is not visible, so a hidden group's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields count too, being TextViews. A TextView is not a ViewGroup, so
        // each view prints at most once.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
