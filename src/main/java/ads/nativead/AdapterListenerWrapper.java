/*
 * Pairs a mediation ad-view adapter with a listener in one b_2 subclass instance, storing both for
 * later use.
 */
package ads.nativead;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdapterListenerWrapper extends d.c.b.b.a.w.b_2 {
    public final AbstractAdViewAdapter adapter;
    public final d.c.b.b.a.x.k listener;

    public AdapterListenerWrapper(AbstractAdViewAdapter adapter, d.c.b.b.a.x.k listener) {
        this.adapter = adapter;
        this.listener = listener;
    }
}
