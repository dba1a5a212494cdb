package d.c.b.b.e.a;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import d.c.b.b.a.p;
import d.c.b.b.a.s.c_2;
import d.c.b.b.a.s.g_2;

import java.util.List;

/**
 * Stand-in for the ads SDK's native ad: made with its assets. Its images and icon are fields; the
 * other assets come through a_4, binder-style getters that throw RemoteException once the binder
 * has died, as a failed remote call does.
 */
public final class cv extends g_2 {
    public final Assets a_4;
    public final List<c_2> b;
    public final c_2 c;
    public final p d_5 = new p();

    public cv(Assets assets, List<c_2> images, c_2 icon) {
        a_4 = assets;
        b = images;
        c = icon;
    }

    public static final class Assets {
        public boolean binderDied;
        private final String headline, body, callToAction, advertiser, store, price;
        private final double starRating;
        private final IObjectWrapper image;
        private final Object videoController;

        public Assets(String headline, String body, String callToAction, String advertiser,
                      double starRating, String store, String price, Object image,
                      Object videoController) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
            this.advertiser = advertiser;
            this.starRating = starRating;
            this.store = store;
            this.price = price;
            this.image = image == null ? null : ObjectWrapper.wrap(image);
            this.videoController = videoController;
        }

        private <T> T answer(T asset) throws RemoteException {
            if (binderDied) {
                throw new RemoteException("binder died");
            }
            return asset;
        }

        public String b() throws RemoteException { return answer(headline); }

        public String e() throws RemoteException { return answer(body); }

        public String j() throws RemoteException { return answer(callToAction); }

        public String h() throws RemoteException { return answer(advertiser); }

        /** The star rating, -1 for none. */
        public double i() throws RemoteException { return answer(starRating); }

        public String k() throws RemoteException { return answer(store); }

        public String l() throws RemoteException { return answer(price); }

        public IObjectWrapper z() throws RemoteException { return answer(image); }

        public Object m() throws RemoteException { return answer(videoController); }
    }
}
