/*
 * Shows a three-page intro on first launch and otherwise moves straight to MainActivity. onCreate
 * wires a ViewPager to IntroPagerAdapter, which inflates one entry of layouts per page, while
 * pageListener keeps the dot row and the button labels in step with the selected page. Next
 * advances one page or, on the last page, leaves the intro; skip leaves at once. Leaving goes
 * through openMainActivity, which clears the first-launch flag so later starts skip the intro.
 */
package com.dratelio.hero_vpn_pro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratelio.hero_vpn_prp.R;

import prefs.IntroPreferences;

public class StepActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public IntroPagerAdapter adapter;
    public LinearLayout dotsLayout;
    public TextView[] dots;
    public int[] layouts;
    public Button skipButton;
    public Button nextButton;
    public IntroPreferences helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        helper = new IntroPreferences(this);

        //skipping the intro when it is not the first launch
        if (!helper.isFirstLaunch()) {
            openMainActivity();
            finish();
        }


        //letting the layout extend behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_step);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);

        //layouts of all welcome sliders
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3};

        //adding bottom dots
        updateDots(0);

        makeStatusBarTransparent();


        // layouts must be filled before the adapter is set, since getCount and instantiateItem
        // read it.
        adapter = new IntroPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageListener);


        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainActivity();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three pages, from index 1 this gives 2 and the pager moves on. From the
                // last page, index 2, it gives 3, which is not below layouts.length, so the intro
                // ends.
                int nextPage = nextPageIndex(1);
                if (nextPage < layouts.length) {
                    viewPager.setCurrentItem(nextPage);
                } else {
                    openMainActivity();
                }
            }
        });
    }

    //viewpager change listener
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            updateDots(position);

            // Only the last page shows the start label and hides skip; moving back to an earlier
            // page restores the next label and skip.
            if (position == layouts.length - 1) {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public final void updateDots(int currentPage) {
        // The dot row is rebuilt from scratch on every page change, and dots is replaced with new
        // TextViews each time.
        dots = new TextView[layouts.length];

        // Both color arrays are indexed by the current page, so each needs at least one entry per
        // page. For example, on index 1 every dot first takes inactive color 1, and then dot 1
        // takes active color 1.
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // This guard skips highlighting when layouts is empty, where indexing dots would throw.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    public final int nextPageIndex(int i) {
        // Adds the offset to the page now shown; the result can pass the last index, so callers
        // check it against layouts.length.
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Making the status bar transparent
     */
    public final void makeStatusBarTransparent() {
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws its own system bar
        // backgrounds, which this flag enables.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Keeps no pages of its own: each page is a new inflation of layouts[position], and the
     * returned View itself serves as the page key.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        // inflating the view and then adding views to viewpager then returning the view as an object
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with attachToRoot false and then calling addView adds the page to the
            // container exactly once.
            View view = inflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View v, @NonNull Object obj) {
            // Identity comparison matches because instantiateItem returns the page View itself as
            // its key.
            return v == obj;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View v = (View) object;
            // Removing the view pairs with the addView in instantiateItem when the pager drops a
            // page.
            container.removeView(v);
        }
    }

    public final void openMainActivity() {
        // Clearing the flag first means the next launch goes straight to MainActivity, and finish
        // takes the intro off the back stack.
        helper.setFirstLaunch(false);
        startActivity(new Intent(StepActivity.this, MainActivity.class));
        finish();
    }
}
