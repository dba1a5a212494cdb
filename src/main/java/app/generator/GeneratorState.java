package app.generator;

import android.util.Log;

import app.control.FloatLongPair;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Single shared state holder, created when the class loads. Defaults: 440 Hz, not playing,
 * disabled, sweep progress (1.0f, 1L).
 */
public final class GeneratorState {

    public static GeneratorState instance = new GeneratorState();
    public final MutableStateFlow<FloatLongPair> sweepProgress;
    public final MutableStateFlow<Float> frequency;
    public final MutableStateFlow<Boolean> playing, enabled;

    public GeneratorState() {
        frequency = StateFlowKt.MutableStateFlow(440f);
        playing = StateFlowKt.MutableStateFlow(false);
        sweepProgress = StateFlowKt.MutableStateFlow(new FloatLongPair(1.0f,1L));
        enabled = StateFlowKt.MutableStateFlow(false);
    }

    public final void setPlaying(boolean state) {
        Log.e(GeneratorState.class.getCanonicalName(), String.valueOf(state));
        // Sets the value directly without suspending, unlike emitEnabled.
        playing.setValue(state);
    }

    public final Object emitEnabled(boolean flag, Continuation<? super Unit> completion) {
        Log.e(GeneratorState.class.getCanonicalName(), String.valueOf(flag));
        // If the emit suspends, the COROUTINE_SUSPENDED marker is returned as-is so the caller
        // suspends too; otherwise Unit is returned.
        Object emitted = enabled.emit(flag, completion);
        Object result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (emitted == result) {
            return emitted;
        }
        return Unit.INSTANCE;
    }
}
