/*
 * Shows a three-page pager driven by a bottom navigation bar, with the start page chosen from the
 * shared generator state that the application class sets before any activity is created. Moving to
 * the third page stops the tone generator. Launches are counted in shared preferences; from the
 * second launch on, the review is marked as displayed and the in-app review request starts.
 */
package com.elranix.functiongenerator;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import app.generator.ReviewFlowListener;
import app.generator.pager.TabPagerAdapter;
import app.prefs.SettingsStore;

public class MainActivity extends AppCompatActivity implements NavigationBarView.OnItemSelectedListener {
  public String logTag = getClass().getCanonicalName();
  public BottomNavigationView bottomNavigationView;
  public ViewPager2 viewPager;

  public SettingsStore launchPrefs;
  public TabPagerAdapter pagerAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // switch the default mode to 2 and re-apply it on every live delegate
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    pagerAdapter = new TabPagerAdapter(this);
    viewPager = findViewById(R.id.view_pager);
    bottomNavigationView = findViewById(R.id.bottom_navigation_view);
    // initialize the views
    viewPager.setAdapter(pagerAdapter);
    // Swiping is off, so only the navigation bar or the start selection below changes pages.
    viewPager.setUserInputEnabled(false);
    // getValue must not return null here, since unboxing null would throw.
    if (!FrequencyGeneratorApplication.repository.enabled.getValue().booleanValue()) {
      viewPager.setCurrentItem(0, false);
      // This activity is not yet the item listener, so this selection only highlights the bar item
      // and does not change the page again.
      bottomNavigationView.setSelectedItemId(R.id.navigation_recorder);
    } else {
      viewPager.setCurrentItem(1, false);
      bottomNavigationView.setSelectedItemId(R.id.navigation_record_list);
    }
    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        // Position 2 is the third page, reached by any item other than the recorder and record
        // list items.
        if (position == 2) {
          // Instructs the tone player to stop playing the current tone
          FrequencyGeneratorApplication.frequencyGenerator.stopTone();
        }
      }
    });
    // With three pages, a limit of 3 keeps every other page attached once it is created.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setEnabled(false);
    bottomNavigationView.setOnItemSelectedListener(this);
    launchPrefs = SettingsStore.getInstance(getApplicationContext());
    // The count defaults to 1, and the first launch stores 2, so the second launch passes the
    // check below.
    if (!launchPrefs.prefs.getBoolean("app_review_displayed", false)) {
      int launchCount = launchPrefs.prefs.getInt("app_launch_count", 1);
      if (launchCount > 1) {
        Log.d(logTag, "Launch count > 1");
        // The flag is stored before the request, so the review flow starts at most once, even if
        // the request fails.
        launchPrefs.setAppReviewDisplayed(true);
        initReviewFlow();
      } else {
        launchPrefs.prefs.edit().putInt("app_launch_count", launchCount + 1).apply();
        Log.d(logTag, "Launch count " + launchCount);
      }
    }
  }


  /**
   * Each bottom navigation item shows its page, without animation, as the start page is shown.
   */
  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    int id = item.getItemId();
    // An id that matches neither named item, for example any third item, maps to page 2.
    viewPager.setCurrentItem(id == R.id.navigation_recorder ? 0 : id == R.id.navigation_record_list ? 1 : 2, false);
    return true;
  }

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    return super.onCreateView(name, context, attrs);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  private void initReviewFlow() {
    Log.d(MainActivity.class.getName(), "initReviewFlow");
    ReviewInfo[] reviewInfo = new ReviewInfo[1];
    Context context = getApplicationContext();
    // Falls back to the activity itself if no application context is returned.
    if (context == null) {
      context = this;
    }
    ReviewManager manager = ReviewManagerFactory.create(context);
    // request the review flow from the Play Store service; without the Play Store it fails, and
    // the listener is called on both paths.
    Task<ReviewInfo> request = manager.requestReviewFlow();
    ReviewFlowListener listener = new ReviewFlowListener(this, reviewInfo, manager);
    request.addOnCompleteListener(listener);
  }

}
