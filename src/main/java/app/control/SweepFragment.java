/*
 * Runs the sweep page. onAttach loads the settings store, and onCreate gets the page's
 * SweepViewModel and observes its running flag, frequency and progress. onCreateView wires the
 * buttons, the waveform group and the two level bars from stored preferences. The setup dialog
 * posts its SweepConfig to uiHandler, which writes it to preferences. Level bars change the shared
 * ToneGenerator only while the fragment is resumed, and their values are saved when a drag ends.
 */
package app.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.elranix.functiongenerator.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.generator.GeneratorViewModelFactory;
import app.prefs.SettingsStore;
import app.tone.ToneGenerator;

/**
 * The sweep page: its dialog stores the sweep that the service plays, its seek bar and label follow
 * the sweep's progress, and its waveform, volume and balance act on the shared generator.
 */
public class SweepFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
	public final String logTag = getClass().getCanonicalName();
	public Context context;
	/**
	 * Set in onAttach; onCreateView, the handler and onStopTrackingTouch all read it, so none of
	 * them may run before attach.
	 */
	public SettingsStore prefsStore;
	public SweepViewModel viewModel;
	/**
	 * Mirrors the running flag, so that the play button sends a start or a stop.
	 */
	public boolean isStarted = false;
	public Message pendingMessage;
	
	public FloatingActionButton playButton;
	public SeekBar frequencySeekBar, balanceSeekBar, volumeSeekBar;
	public TextView frequencyText;
	public LinearLayoutCompat balanceRootLayout, volumeSeekbarLayout;
	
	/**
	 * Stores the SweepConfig that the sweep dialog sends where the service reads it.
	 */
	public final Handler uiHandler = new Handler(Looper.getMainLooper(), msg -> {
		// msg.obj must hold a SweepConfig, or the cast throws. apply updates memory at once and
		// disk in the background, so reads right after already see the new values.
		final SweepConfig config = (SweepConfig) msg.obj;
		prefsStore.prefs.edit()
				.putString("SWEEP_START_FREQ", config.start)
				.putString("SWEEP_END_FREQ", config.end)
				.putInt("SWEEP_SCALE_TYPE", config.scaleType)
				.putInt("SWEEP_DURATION", config.duration)
				.putBoolean("SWEEP_LOOP", config.loop)
				.apply();
		// Returning true marks the message as handled, so the Handler's own handleMessage is not
		// called.
		return true;
	});
	
	@Override
	public void onAttach(@NonNull final Context context) {
		super.onAttach(context);
		this.context = context;
		// Taken here because attach is the first step with a context, and onCreateView needs the
		// store for the stored levels and waveform.
		prefsStore = SettingsStore.getInstance(context);
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in this fragment's own ViewModelStore, so the model lasts as long as this fragment
		// and is not shared with other pages.
		viewModel = new ViewModelProvider(getViewModelStore(), new GeneratorViewModelFactory())
				.get(SweepViewModel.class);
		viewModel.enabled.observe(this, new PlayingStateObserver(this));
		viewModel.frequency.observe(this, new FrequencyObserver(this));
		viewModel.progress.observe(this, new ProgressObserver(this));
	}
	
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_sweep, container, false);
		playButton = v.findViewById(R.id.play_fab);
		frequencySeekBar = v.findViewById(R.id.sweep_seekbar);
		frequencyText = v.findViewById(R.id.sweep_frequency_label);
		balanceRootLayout = v.findViewById(R.id.volume_balance_root_layout);
		balanceSeekBar = v.findViewById(R.id.audio_balance_seekbar);
		volumeSeekbarLayout = v.findViewById(R.id.volume_seekbar_layout);
		
		playButton.setOnClickListener(new SweepToggleListener(this));
		v.findViewById(R.id.sweep_setup_button).setOnClickListener(new MessageSendListener(this));
		v.findViewById(R.id.volume_button).setOnClickListener(new VisibilityToggleListener(this));
		v.findViewById(R.id.volume_balance_btn).setOnClickListener(new PanelToggleListener(this));
		v.findViewById(R.id.volume_balance_reset_button).setOnClickListener(new VolumeResetListener(this));
		
		final MaterialButtonToggleGroup waveformGroup = v.findViewById(R.id.function_button_group);
		// The listener is added before check, so the stored waveform is applied through it
		// whenever check changes the selection.
		waveformGroup.addOnButtonCheckedListener(new WaveformSelectListener(this));
		// Codes 1, 2 and 3 pick square, sawtooth and triangle; 0 and any other value fall back to
		// sine, so a stored 7 shows sine.
		final int type = prefsStore.prefs.getInt("SWEEP_WAVE_TYPE", 0);
		waveformGroup.check(type == 1 ? R.id.square_button : type == 2 ? R.id.sawtooth_button
				: type == 3 ? R.id.triangle_button : R.id.sine_button);
		
		volumeSeekBar = v.findViewById(R.id.volume_seekbar);
		volumeSeekBar.setOnSeekBarChangeListener(this);
		// These setProgress calls reach onProgressChanged, which ignores them because the fragment
		// is not resumed yet; onResume applies them. A default of 100 gives amplitude 1.0 and, on
		// the balance bar, both gains 1.0.
		volumeSeekBar.setProgress(prefsStore.prefs.getInt("SWEEP_VOLUME_LEVEL", 100));
		balanceSeekBar.setOnSeekBarChangeListener(this);
		balanceSeekBar.setProgress(prefsStore.prefs.getInt("SWEEP_VOLUME_BALANCE", 100));
		return v;
	}
	
	public void updateFrequencyLabel(final Float frequency) {
		// Float concatenation gives text such as 200.0 hz for 200f, and null hz for a null
		// frequency.
		frequencyText.setText(frequency + " hz");
	}
	
	/**
	 * The sweep's own levels act on the shared generator while its page is shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Replayed here because the bars' setProgress calls in onCreateView came before resume and
		// were dropped, and the shared generator may still hold another page's levels.
		onProgressChanged(volumeSeekBar, volumeSeekBar.getProgress(), false);
		onProgressChanged(balanceSeekBar, balanceSeekBar.getProgress(), false);
	}
	
	/**
	 * The volume bar sets the amplitude; the balance bar, as on the tone page, cuts the right
	 * channel below 100 and the left one above it. Both act only while the page is shown.
	 */
	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		if (!isResumed()) return;
		final ToneGenerator generator = viewModel.toneGenerator;
		if (seekBar == balanceSeekBar) {
			// Example: progress 50 gives left min(150, 100) = 100, so 1.0, and right 0.5; progress
			// 150 gives left 0.5 and right 1.0; 100 gives 1.0 on both.
			generator.leftGain = Math.min(200 - progress, 100) / 100.0;
			generator.rightGain = Math.min(progress, 100) / 100.0;
		} else {
			// Example: progress 60 sets amplitude 0.6.
			generator.amplitude = progress / 100.0;
		}
	}
	
	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}
	
	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
		// Saved only when a drag ends, so there is one write per drag; programmatic setProgress
		// calls are never stored here.
		prefsStore.prefs.edit().putInt(seekBar == balanceSeekBar ? "SWEEP_VOLUME_BALANCE"
				: "SWEEP_VOLUME_LEVEL", seekBar.getProgress()).apply();
	}
}
