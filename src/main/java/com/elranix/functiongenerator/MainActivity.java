package com.elranix.functiongenerator;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import c.b.c.l;
import c.b.c.n;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;

import app.generator.ReviewFlowListener;
import app.generator.pager.TabPagerAdapter;
import app.prefs.SettingsStore;

import d.c.b.c.u.e_2;
import d.c.b.d.a.d.f_2;
import d.c.b.d.a.f.h;
import d.c.b.d.a.h.g_2;
import d.c.b.d.a.h.r;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class MainActivity extends l implements e_2.c_2 {
  public String logTag = getClass().getCanonicalName();
  public BottomNavigationView bottomNavigationView;
  public ViewPager2 viewPager;

  public SettingsStore launchPrefs;
  public TabPagerAdapter pagerAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // switch the default mode to 2 and re-apply it on every live delegate
    if (n.f != 2) {
      n.f = 2;
      synchronized (n.h_2) {
        for (WeakReference<n> reference : n.g) {
          n delegate = reference.get();
          if (delegate != null) {
            delegate.d();
          }
        }
      }
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    pagerAdapter = new TabPagerAdapter(this);
    viewPager = findViewById(R.id.view_pager);
    bottomNavigationView = findViewById(R.id.bottom_navigation_view);
    // initialize the views
    viewPager.setAdapter(pagerAdapter);
    // Swiping is disabled, so pages change only through the bottom navigation listener set below.
    viewPager.setUserInputEnabled(false);
    // The start page follows the saved enabled flag. Off opens page 0 with the recorder tab, and
    // on opens page 1 with the record list. A null value would throw while unboxing.
    if (!FrequencyGeneratorApplication.appSettings.enabled.getValue().booleanValue()) {
      viewPager.c(0, false);
      bottomNavigationView.setSelectedItemId(R.id.navigation_recorder);
    } else {
      viewPager.c(1, false);
      bottomNavigationView.setSelectedItemId(R.id.navigation_record_list);
    }
    viewPager.h.a.add(new ViewPager2.e_2() {
      @Override
      public void a(int position) {
        if (position == 2) {
          // Instructs the tone player to stop playing the current tone
          FrequencyGeneratorApplication.interstitialAds.stopTone();
        }
      }
    });
    // Pages near the current one stay created, so switching tabs does not rebuild them.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setEnabled(false);
    bottomNavigationView.setOnItemSelectedListener(this);
    launchPrefs = SettingsStore.getInstance(getApplicationContext());
    // The review flow starts at most once. The launch count defaults to 1, so a first launch
    // stores 2 and a later launch sees 2 > 1.
    if (!launchPrefs.prefs.getBoolean("app_review_displayed", false)) {
      int launchCount = launchPrefs.prefs.getInt("app_launch_count", 1);
      if (launchCount > 1) {
        Log.d(logTag, "Launch count > 1");
        // The flag is saved before the flow starts, so a failed request is not retried on later
        // launches.
        launchPrefs.setAppReviewDisplayed(true);
        initReviewFlow();
      } else {
        launchPrefs.prefs.edit().putInt("app_launch_count", launchCount + 1).apply();
        Log.d(logTag, "Launch count " + launchCount);
      }
    }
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
    // This one-element array is passed to the listener, so both refer to the same slot.
    ReviewInfo[] reviewInfo = new ReviewInfo[1];
    d.c.b.c.a.L(getPackageManager(),
        new ComponentName(this.getPackageName(),
                          "com.google.android.play.core.common" + ".PlayCoreDialogWrapperActivity"),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    Context context = getApplicationContext();
    if (context == null) {
      context = this;
    }
    d.c.b.d.a.f.c_2 manager = new d.c.b.d.a.f.c_2(new h(context));
    // request the review flow from the Play Store service
    h reviewService = manager.a;
    f_2 logger = h.a;
    logger.b(4, "requestInAppReview (%s)", new Object[]{reviewService.c});
    r request;
    // Without a service binding, the request gets an error instead of a queued call. The listener
    // is attached on both paths.
    if (reviewService.b == null) {
      logger.b(6, "Play Store app is either not installed or not the official version", new Object[0]);
      d.c.b.d.a.f.e_2 error = new d.c.b.d.a.f.e_2();
      request = new r<>();
      request.b(error);
    } else {
      d.c.b.d.a.h.n completionSource = new d.c.b.d.a.h.n<>();
      reviewService.b.a(new d.c.b.d.a.f.f_2(reviewService, completionSource, completionSource));
      request = completionSource.a;
    }
    ReviewFlowListener listener = new ReviewFlowListener(this, reviewInfo, manager);
    Executor executor = d.c.b.d.a.h.e_2.a;
    request.b.a(new g_2<>(executor, listener));
    request.c();
  }

}
