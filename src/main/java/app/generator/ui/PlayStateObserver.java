/*
 * For each play-state value it records the value in the fragment's started flag, which
 * PlayToggleClickListener reads to choose start or stop. It also shows the pause icon while
 * playing and the play icon otherwise.
 */
package app.generator.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.elranix.functiongenerator.R;
import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;

public final class PlayStateObserver implements Observer {

    public final FuncGenFragment fragment;

    @Override
    public final void onChanged(Object o) {
        Boolean value = (Boolean) o;
        Log.e(fragment.logTag, "flow value " + value);
        boolean playing = value;
        Log.e("setState ", "Value " + playing);
        fragment.started = playing;
        fragment.playFab.setImageResource(playing ? R.drawable.ic_pause_24 : R.drawable.ic_play_arrow_24);
    }

    public PlayStateObserver(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
