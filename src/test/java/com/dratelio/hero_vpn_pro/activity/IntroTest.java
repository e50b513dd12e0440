/*
 * Drives the intro pages, the skip path and the terms screen under AppRunner. Each test builds
 * activities with Robolectric and checks the activity they start by class name through
 * assertOpened.
 */
package com.dratelio.hero_vpn_pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratelio.hero_vpn_pro.AppRunner;
import com.dratelio.hero_vpn_prp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class IntroTest {
    private static void assertOpened(Class<?> expected, Activity from) {
        // Reads the intent the activity started last; if it started none, getComponent is called
        // on null and throws.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextPagesWithDotsAndOnTheLastPageOpensMain() {
        StepActivity step = Robolectric.buildActivity(StepActivity.class).setup().get();
        // Both arrays are indexed by page: on page p the current dot uses active[p] and the other
        // dots use inactive[p].
        int[] active = step.getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = step.getResources().getIntArray(R.array.array_dot_inactive);
        for (int page = 0; page < 3; page++) {
            assertEquals(page, step.viewPager.getCurrentItem());
            for (int dot = 0; dot < 3; dot++) {
                assertEquals((dot == page ? active : inactive)[page], step.dots[dot].getCurrentTextColor());
            }
            // Page 2 is the last of three, where the button reads start and skip is hidden.
            assertEquals(step.getString(page == 2 ? R.string.start : R.string.next), step.nextButton.getText().toString());
            assertEquals(page == 2 ? View.GONE : View.VISIBLE, step.skipButton.getVisibility());
            // The click on page 2 leaves the intro instead of turning the page.
            step.nextButton.performClick();
        }
        assertOpened(MainActivity.class, step);
        assertTrue(step.isFinishing());
    }

    @Test
    public void skipOpensMainAndTheNextLaunchSkipsTheIntro() {
        StepActivity step = Robolectric.buildActivity(StepActivity.class).setup().get();
        step.skipButton.performClick();
        assertOpened(MainActivity.class, step);

        // A second launch goes straight to the main screen, so the skip was remembered.
        StepActivity again = Robolectric.buildActivity(StepActivity.class).setup().get();
        assertOpened(MainActivity.class, again);
        assertTrue(again.isFinishing());
    }

    @Test
    public void mainOpensTheTermsWithTheirToolbarAndAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_terms).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsToUseActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the very intent the main screen sent, so the terms screen receives what it
        // was given.
        TermsToUseActivity terms = Robolectric.buildActivity(TermsToUseActivity.class, intent).setup().get();
        assertNotNull(terms.toolbar.getNavigationIcon());
        assertEquals("https://policy.example/privacy.html", shadowOf(terms.webView).getLastLoadedUrl());
        // Pressing up finishes the terms screen.
        terms.onSupportNavigateUp();
        assertTrue(terms.isFinishing());
    }
}
