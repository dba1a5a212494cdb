/*
 * Sends a start or stop action to FrequencyGeneratorService depending on the fragment's started
 * flag. It leaves the flag itself unchanged; PlayStateObserver is what writes it.
 */
package app.generator.ui;

import android.content.Intent;
import android.view.View;

import com.elranix.functiongenerator.fragments.freqgen.FuncGenFragment;
import com.elranix.functiongenerator.services.FrequencyGeneratorService;

public final class PlayToggleClickListener implements View.OnClickListener {

    public final FuncGenFragment fragment;

    @Override
    public final void onClick(View v) {
        Intent intent;
        if (fragment.started) {
            intent = new Intent(fragment.context, FrequencyGeneratorService.class);
            intent.setAction("ACTION_STOP_FUNC_GEN");
        } else {
            intent = new Intent(fragment.context, FrequencyGeneratorService.class);
            intent.setAction("ACTION_START_FUNC_GEN");
        }
        // startService delivers the intent to the service for either action, creating the service
        // first if it is not running.
        fragment.context.startService(intent);
    }

    public PlayToggleClickListener(FuncGenFragment fragment) {
        this.fragment = fragment;
    }
}
