package com.elranix.functiongenerator;

import android.app.Application;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.generator.GeneratorState;
import app.tone.ToneGenerator;
import d.c.b.b.e.d.f_2;
import d.c.b.b.e.d.i0;

/**
 * Android Application class. Used for accessing singletons.
 */
public class FrequencyGeneratorApplication extends Application {
  static public ToneGenerator frequencyGenerator;
  static public GeneratorState repository;
  public String logTag = getClass().getCanonicalName();

  @Override
  public void onCreate() {
    super.onCreate();
    FirebaseApp.initializeApp(this);
    i0 measurement = FirebaseAnalytics.getInstance(this).b;
    Boolean enabled = Boolean.TRUE;
    // hands the Boolean.TRUE setting to the analytics executor
    f_2 enableTask = new f_2(measurement, enabled);
    measurement.e.execute(enableTask);
    // Both statics are set here, before any activity is created, so MainActivity can read
    // repository in its own onCreate without a null check.
    frequencyGenerator = new ToneGenerator();
    repository = GeneratorState.instance;
  }

  public static GeneratorState getRepository() {
    return repository;
  }

  public static ToneGenerator getFrequencyGenerator() {
    return frequencyGenerator;
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    Log.e(logTag, "onTerminate");
  }
}
