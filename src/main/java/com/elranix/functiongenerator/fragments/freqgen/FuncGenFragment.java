/*
 * Runs a tone-generator screen: onCreate reads saved settings, builds a fragment-scoped view model
 * and attaches four LiveData observers, and onCreateView then wires every widget to the view
 * model's frequency state and tone generator. The frequency can come from the slider, the text
 * field or the octave buttons; each of these paths caps it at 22000 and writes it into
 * viewModel.frequencyState.flow, while showFrequency writes it back to the text field only when
 * isUserInput is false. Volume and balance set amplitude and channel gains on the tone generator
 * directly, and slider values are saved to settings.prefs only when the drag ends. A preference
 * listener, registered in onCreate and removed in onDestroy, applies setting changes live, and
 * onPause and onResume stop the tone or reapply the levels.
 */
package com.elranix.functiongenerator.fragments.freqgen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.elranix.functiongenerator.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import app.generator.GeneratorViewModelFactory;
import app.generator.ui.DecrementFrequencyClickListener;
import app.generator.ui.EditTextToggleClickListener;
import app.generator.ui.FocusChangeListener;
import app.generator.ui.FrequencySliderObserver;
import app.generator.ui.FrequencyTextObserver;
import app.generator.ui.FrequencyUpdateObserver;
import app.generator.ui.FuncGenViewModel;
import app.generator.ui.IncrementFrequencyClickListener;
import app.generator.ui.PlayStateObserver;
import app.generator.ui.PlayToggleClickListener;
import app.generator.ui.ResetVolumeClickListener;
import app.generator.ui.VisibilityToggleClickListener;
import app.generator.ui.WaveformToggleListener;
import app.prefs.SettingsStore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FuncGenFragment
        extends Fragment
        implements View.OnTouchListener, LifecycleObserver, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Used as the log tag for lifecycle and balance messages; the view model's own tag is used for
     * frequency messages.
     */
    public final String logTag = getClass().getCanonicalName();

    public boolean started = false;
    /**
     * Only rightGain has an initializer, but leftGain also starts at 0.0 as a field default; the
     * balance slider sets both in onCreateView.
     */
    public double leftGain, rightGain = 0.0;
    /**
     * Percent, 0 to 100; divided by 100 to give the generator amplitude, so 75 gives 0.75.
     */
    public int volumeLevel = 100;

    /**
     * Parsed from the string preference "stepValuePref", default "1", here and again whenever that
     * preference changes.
     */
    public float stepValue = 1.0f;
    public boolean linearScale = false;

    /**
     * Filled in again on every touch by getHitRect, so onTouch needs no new Rect for these two
     * checks.
     */
    public final Rect volumeHitRect = new Rect();
    public final Rect balanceHitRect = new Rect();

    public FuncGenViewModel viewModel;

    public SettingsStore settings;

    public Context context;

    // widgets and layouts
    public ConstraintLayout rootLayout;
    public AppCompatTextView octaveIncreaseButton, octaveDecreaseButton;
    public MaterialButtonToggleGroup functionButtonGroup;

    public MaterialButton volumeButton, volumeBalanceButton;
    public LinearLayoutCompat volumeSeekbarLayout, volumeBalanceLayout;
    public VerticalSeekBar volumeSeekBar;

    public AppCompatSeekBar balanceSeekBar;
    public AppCompatImageView balanceResetButton;
    public TextView leftChannelValue, rightChannelValue, volumeLevelTextView;
    public TextInputEditText frequencyInput;

    public SeekBar sweepSeekBar;
    public FloatingActionButton playFab, increaseButton, reduceButton;

    public Float frequency;
    // stores the state of decimal mode
    // true if decimal mode preference is enabled
    // false if decimal mode preference is disable

    public boolean decimalMode;
    /**
     * When true, typed text drives the frequency and showFrequency leaves the field alone, which
     * stops the field and the frequency state from rewriting each other. This file only reads it.
     */
    public boolean isUserInput = false;

    public SharedPreferences preferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e(logTag, "onCreate");

        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        settings = SettingsStore.getInstance(requireContext());

        // get the stored value of preferences
        decimalMode = settings.isDecimalEnabled();
        // The scale is linear only when the stored string equals "Linear", ignoring case; any
        // other value, including the default "Log", means log scale.
        linearScale = preferences.getString("listScaleTypePref", "Log")
                .equalsIgnoreCase("Linear");
        volumeLevel = settings.prefs.getInt("VOLUME_LEVEL", 100);

        // initialize view model and factory class
        GeneratorViewModelFactory factory = new GeneratorViewModelFactory();
        // The view model is kept in this fragment's own ViewModelStore, so each instance of this
        // fragment has its own view model and it survives configuration changes.
        viewModel = new ViewModelProvider(getViewModelStore(), factory).get(FuncGenViewModel.class);

        // setup livedata state observers
        viewModel.playState.observe(this, new PlayStateObserver(this));
        viewModel.frequencyText.observe(this, new FrequencyTextObserver(this));
        viewModel.frequencySlider.observe(this, new FrequencySliderObserver(this));
        viewModel.frequencyUpdate.observe(this, new FrequencyUpdateObserver(this));

        // register to listen when the shared preference changed

        preferences.registerOnSharedPreferenceChangeListener(this);


    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(logTag, "onCreateView");
        View v = inflater.inflate(R.layout.fragment_func_gen,
                container,
                false);

        rootLayout = v.findViewById(R.id.function_generator_root_layout);
        rootLayout.setOnTouchListener(this);

        octaveIncreaseButton = v.findViewById(R.id.octave_increase);
        octaveDecreaseButton = v.findViewById(R.id.octave_decrease);

        // Octave buttons are hidden unless "octavePref" is true; the default is false.
        // onSharedPreferenceChanged toggles them later.
        if (!settings.prefs.getBoolean("octavePref", false)) {
            octaveIncreaseButton.setVisibility(View.GONE);
            octaveDecreaseButton.setVisibility(View.GONE);
        }

        leftChannelValue = v.findViewById(R.id.left_channel_value);
        rightChannelValue = v.findViewById(R.id.right_channel_value);
        volumeLevelTextView = v.findViewById(R.id.volume_level_textview);

        functionButtonGroup = v.findViewById(R.id.function_button_group);

        frequencyInput = v.findViewById(R.id.sweep_frequency_textview);
        volumeButton = v.findViewById(R.id.volume_button);
        volumeBalanceButton = v.findViewById(R.id.volume_balance_btn);

        balanceResetButton = v.findViewById(R.id.volume_balance_reset_button);
        balanceSeekBar = v.findViewById(R.id.audio_balance_seekbar);

        volumeSeekbarLayout = v.findViewById(R.id.volume_seekbar_layout);

        volumeSeekBar = v.findViewById(R.id.volume_seekbar);

        volumeBalanceLayout = v.findViewById(R.id.volume_balance_root_layout);

        sweepSeekBar = v.findViewById(R.id.sweep_seekbar);
        // Sets the slider range in raw positions; calculateFrequency in the view model turns a
        // position into a frequency.
        sweepSeekBar.setMax(220000000);

        playFab = v.findViewById(R.id.play_fab);
        increaseButton = v.findViewById(R.id.increase);
        reduceButton = v.findViewById(R.id.reduce);

        AdView adview = v.findViewById(R.id.ads_view);

        // set widget listeners to perform actions
        functionButtonGroup.addOnButtonCheckedListener(new WaveformToggleListener(this));

        // restored the previous state of the selected waveform
        int checkedId;
        // Stored wave type maps 1 to square, 2 to sawtooth and 3 to triangle; any other value,
        // including the default 0, selects sine. The listener is added before check, so the
        // restored choice goes through the same listener as a tap.
        int type = settings.prefs.getInt("WAVE_TYPE", 0);
        if (type == 1) checkedId = R.id.square_button;
        else if (type == 2) checkedId = R.id.sawtooth_button;
        else if (type == 3) checkedId = R.id.triangle_button;
        else checkedId = R.id.sine_button;

        functionButtonGroup.check(checkedId);

        volumeButton.setOnClickListener(new VisibilityToggleClickListener(this));

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each move updates the label and the generator amplitude at once, e.g. progress
                // 40 shows "40 %" and sets amplitude 0.4.
                volumeLevel = i;
                volumeLevelTextView.setText(volumeLevel + " %");
                viewModel.toneGenerator.amplitude = volumeLevel / 100.0;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is saved only on release, not on each step of a drag.
                settings.prefs.edit().putInt("VOLUME_LEVEL", volumeLevel).apply();

            }

        });

        // Restores the saved level; this fires onProgressChanged when the value differs from the
        // current progress, which pushes the amplitude to the generator.
        volumeSeekBar.setProgress(settings.prefs.getInt("VOLUME_LEVEL", 100));

        volumeBalanceButton.setOnClickListener(new EditTextToggleClickListener(this));

        playFab.setOnClickListener(new PlayToggleClickListener(this));

        increaseButton.setOnClickListener(new IncrementFrequencyClickListener(this));

        reduceButton.setOnClickListener(new DecrementFrequencyClickListener(this));

        sweepSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only moves made by the user are handled, so programmatic setProgress calls, for
                // example from the slider observer, do not write a frequency back.
                if (b) {
                    viewModel.sliderProgress = i;
                    boolean linear;
                    if (linearScale) {
                        // the linear scale does not go below this slider position
                        if (i <= 10000) {
                            viewModel.sliderProgress = 10000;
                        }
                        i = viewModel.sliderProgress;
                        linear = true;
                    } else {
                        linear = false;
                    }
                    float value = viewModel.calculateFrequency(i, linear, decimalMode);
                    Log.e(viewModel.tag, "viewmodel " + value);
                    viewModel.frequencyState.flow.setValue(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the frequency reached by the drag under "FREQUENCY_VALUE" once the finger
                // lifts.
                float value = viewModel.frequencyState.flow.getValue();
                settings.prefs.edit().putFloat("FREQUENCY_VALUE", value).apply();
            }
        });

        balanceResetButton.setOnClickListener(new ResetVolumeClickListener(this));

        balanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Log.e(logTag, "progress " + progress);

                // Below 100 the right channel is cut and the left stays full, e.g. progress 60
                // gives right 0.6 and left 1.0. From 100 up the left is cut by 200 minus progress,
                // so 150 gives left 0.5 and right 1.0, and 100 gives both 1.0.
                if (progress < 100) {
                    Log.e(logTag, "if block");
                    rightChannelValue.setText(progress + "%");
                    rightGain = progress / 100.0;
                    leftGain = 1.0;
                    leftChannelValue.setText("100%");
                } else {
                    Log.e(logTag, "else block");
                    int balance = 200 - progress;
                    leftGain = (balance) / 100.0;
                    rightGain = 1.0;
                    leftChannelValue.setText(balance + "%");
                    rightChannelValue.setText("100%");
                }

                // The gains are written to the shared generator on every change, and stored in
                // fields so onResume can apply them again.
                viewModel.toneGenerator.leftGain = leftGain;
                viewModel.toneGenerator.rightGain = rightGain;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                settings.prefs.edit().putInt("VOLUME_BALANCE", seekBar.getProgress()).apply();
            }
        });

        // SeekBar calls its listener only when progress actually changes, so setting 0 first makes
        // the next call fire even when the saved value matches the current progress. The saved
        // default of 100 gives equal gains.
        balanceSeekBar.setProgress(0);
        balanceSeekBar.setProgress(settings.prefs.getInt("VOLUME_BALANCE", 100));

        frequencyInput.setOnFocusChangeListener(new FocusChangeListener(this));

        frequencyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text set by showFrequency while isUserInput is false is ignored here, so it does
                // not feed back into the frequency state.
                if (isUserInput) {
                    try {
                        float frequency = Float.parseFloat(s.toString());
                        // Typing over 22000 replaces the text with "22000" or "22000.0". That
                        // replacement runs this method again, but 22000 is not above the limit, so
                        // it happens only once. Text that is not a number, such as an empty field,
                        // is caught and only logged.
                        if (frequency > 22000) {
                            frequencyInput.setText(decimalMode
                                    ? "22000.0"
                                    : "22000");
                        }

                        // The value stored is capped at 22000 whatever the field holds, e.g. typed
                        // 30000 stores 22000.
                        float value = Math.min(frequency, 22000);
                        Log.d(viewModel.tag, "setFrequencyValueFromUserInput " + value);
                        viewModel.frequencyState.flow.setValue(value);

                        Log.e(logTag, s.toString());
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // get and set the step Value for increase and decrease button
        stepValue = Float.parseFloat(settings.prefs.getString("stepValuePref", "1"));

        // initialize the fragment frequency
        viewModel.updateFrequency(settings.getFrequency(), decimalMode);

        octaveIncreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float value = viewModel.frequencyState.flow.getValue();
                // Doubling is capped at 22000, e.g. 15000 gives 22000; otherwise 440 gives 880,
                // rounded half-even to two decimals in decimal mode or to whole numbers otherwise.
                if (value * 2 > 22000.0f) {
                    viewModel.frequencyState.flow.setValue(22000.0f);
                } else {
                    viewModel.frequencyState.flow.setValue(
                            BigDecimal.valueOf(viewModel.frequencyState.flow.getValue() * 2)
                                    .setScale(decimalMode ? 2 : 0, RoundingMode.HALF_EVEN)
                                    .floatValue());
                }
                Log.d(viewModel.tag, "increseOctave " + viewModel.frequencyState.flow.getValue());
            }
        });

        octaveDecreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float value = viewModel.frequencyState.flow.getValue();
                // Halving never goes below 1.0, e.g. 1.5 gives 1.0. Otherwise the result is
                // rounded half-down, so 441 halves to 220.5 and in whole-number mode becomes 220.
                if (value / 2 < 1.0f) {
                    viewModel.frequencyState.flow.setValue(1.0f);
                } else {
                    viewModel.frequencyState.flow.setValue(
                            BigDecimal.valueOf(viewModel.frequencyState.flow.getValue() / 2)
                                    .setScale(decimalMode ? 2 : 0, RoundingMode.HALF_DOWN)
                                    .floatValue());
                }
                Log.d(viewModel.tag, "decrementFrequency " + viewModel.frequencyState.flow.getValue());
            }
        });


        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        Log.e(logTag, "onDestroy");
        // Removes the listener registered in onCreate, so preference changes stop reaching this
        // fragment once it is destroyed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.e(logTag, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(logTag, "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(logTag, "onPause");

        // stop to play when activity goes in the background
        if (! settings.isBackgroundRunEnabled()) {
            viewModel.toneGenerator.stopTone();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(logTag, "onResume");
        // The page's own levels act on the shared generator again, as the sweep page's do there.
        viewModel.toneGenerator.amplitude = volumeLevel / 100.0;
        viewModel.toneGenerator.leftGain = leftGain;
        viewModel.toneGenerator.rightGain = rightGain;
    }

    @Override
    public void onStop() {
        Log.e(logTag, "onStop");
        super.onStop();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(logTag, "onAttach");
        // Holds the host context, stored on attach; other methods here call requireContext
        // instead.
        this.context = context;
    }

    /**
     * Always shows two decimals and no leading zero before the point, e.g. 440.5 shows "440.50"
     * and 0.5 shows ".50".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("##.00");

    /**
     * Does nothing while the user is typing, so the view model cannot overwrite text that is being
     * entered.
     */
    public final void showFrequency(Float frequency) {
        if (!isUserInput) {
            if (decimalMode) {
                frequencyInput.setText(decimalFormat.format(frequency));
            } else {
                // In whole-number mode the value is truncated, not rounded, e.g. 440.7 shows
                // "440".
                frequencyInput.setText(String.valueOf(frequency.intValue()));
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {


        // A touch outside a panel's hit rectangle, taken now that the page is laid out, hides that
        // panel. Leaving the balance panel also shows the frequency field again.
        volumeSeekbarLayout.getHitRect(volumeHitRect);
        volumeBalanceLayout.getHitRect(balanceHitRect);
        if (!volumeHitRect.contains((int) event.getX(), (int) event.getY())) {
            volumeSeekbarLayout.setVisibility(View.INVISIBLE);
        }

        if (!balanceHitRect.contains((int) event.getX(), (int) event.getY())) {
            volumeBalanceLayout.setVisibility(View.INVISIBLE);
            frequencyInput.setVisibility(View.VISIBLE);

        }

        // The keyboard is closed only on the first touch of a gesture and only when the frequency
        // field has focus. Raw coordinates are used because getGlobalVisibleRect gives screen
        // coordinates, while the hit rectangles above use the parent's coordinates.
        if (event.getAction() == MotionEvent.ACTION_DOWN && frequencyInput.isFocused()) {
            Rect outRect = new Rect();
            frequencyInput.getGlobalVisibleRect(outRect);
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                frequencyInput.clearFocus();
                InputMethodManager
                        imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        // Returning true consumes the touch, so the root layout also receives the rest of the
        // gesture.
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preference) {


        // Keys are compared ignoring case. Switching decimal mode changes the keyboard the field
        // offers and reformats the stored frequency through updateFrequency.
        if ("decimalpref".equalsIgnoreCase(preference)) {

            decimalMode = settings.isDecimalEnabled();
            frequencyInput.setInputType(decimalMode
                    ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    : InputType.TYPE_CLASS_NUMBER);

            viewModel.updateFrequency(settings.getFrequency(), decimalMode);

        }

        // The scale is read again for later slider drags; the frequency is re-seeded so the slider
        // and text follow the current settings.
        if ("listScaleTypePref".equalsIgnoreCase(preference)) {
            linearScale = preferences.getString("listScaleTypePref", "Log")
                    .equalsIgnoreCase("Linear");

            viewModel.updateFrequency(settings.getFrequency(), decimalMode);

        }

        if ("stepValuePref".equalsIgnoreCase(preference)) {
            // Like the read in onCreateView, this parses the stored string as a float.
            stepValue = Float.parseFloat(settings.prefs.getString("stepValuePref", "1"));
        }

        if ("octavePref".equalsIgnoreCase(preference)) {
            // Shows or hides both octave buttons together, matching the check made when the view
            // is built.
            boolean octavePref =settings.prefs.getBoolean("octavePref", false);
            octaveIncreaseButton.setVisibility(octavePref ? View.VISIBLE : View.GONE);
            octaveDecreaseButton.setVisibility(octavePref ? View.VISIBLE : View.GONE);

        }
    }

}
