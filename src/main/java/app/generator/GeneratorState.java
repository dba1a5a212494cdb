package app.generator;

import android.util.Log;

import app.control.FloatLongPair;

import f.f_2;
import f.h.d_2;
import f.h.i.a;
import f.j.b.i;

import g.a.o1.c_2;
import g.a.o1.e_2;

/**
 * Single shared state holder, created when the class loads. Defaults: 440 Hz, not playing,
 * disabled, settings (1.0f, 1L).
 */
public final class GeneratorState {

    public static GeneratorState instance = new GeneratorState();
    public final c_2<FloatLongPair> settings;
    public final c_2<Float> frequency;
    public final c_2<Boolean> playing, enabled;

    public GeneratorState() {
        frequency = e_2.a(440f);
        playing = e_2.a(false);
        settings = e_2.a(new FloatLongPair(1.0f,1L));
        enabled = e_2.a(false);
    }

    public final void setPlaying(boolean state) {
        Log.e(GeneratorState.class.getCanonicalName(), i.f("",state));
        // Sets the value directly without suspending, unlike emitEnabled.
        playing.setValue(state);
    }

    public final Object emitEnabled(boolean flag, d_2<? super f_2> completion) {
        Log.e(GeneratorState.class.getCanonicalName(), i.f("",flag));
        // If the emit suspends, the COROUTINE_SUSPENDED marker is returned as-is so the caller
        // suspends too; otherwise f_2.a is returned.
        Object emitted = enabled.a(flag, completion);
        Object result = a.COROUTINE_SUSPENDED;
        if (emitted == result) {
            return emitted;
        }
        return f_2.a;
    }
}
