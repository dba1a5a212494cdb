/*
 * Copies a native ad's assets into plain public fields by casting the ad to cv and reading its
 * remote-backed getters one at a time. Each getter call has its own try block, so a
 * RemoteException on one asset is logged and leaves only that field null while the rest still
 * load. The images and the icon come straight from cv fields. The video controller is given the
 * ad's m() result when there is one, and is then stored.
 */
package ads.nativead;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import d.c.b.b.a.p;
import d.c.b.b.a.s.c_2;
import d.c.b.b.a.s.g_2;
import d.c.b.b.e.a.cv;

import java.util.List;

public final class NativeAdData {
    public boolean overrideImpressionRecording;

    public boolean overrideClickHandling;

    public Object image;

    public Bundle extras = new Bundle();

    public p videoController;

    public String headline;

    public List<c_2> images;

    public String body;

    public c_2 icon;

    public String callToAction;

    public String advertiser;

    public Double starRating;

    public String store;

    public String price;

    /**
     * Copies the assets of a native ad; an asset that fails to load is logged and left null.
     */
    public NativeAdData(g_2 ad) {

        // The cast throws ClassCastException for any g_2 that is not a cv.
        cv ad1 = (cv) ad;
        try {
            headline = ad1.a_4.b();
        } catch (RemoteException e) {
            d.c.b.b.a.u.a.I2("", e);
            headline = null;
        }
        // This is a plain field read, as is the icon below, so neither needs RemoteException
        // handling.
        images = ad1.b;
        try {
            body = ad1.a_4.e();
        } catch (RemoteException e) {
            d.c.b.b.a.u.a.I2("", e);
            body = null;
        }
        icon = ad1.c;
        try {
            callToAction = ad1.a_4.j();
        } catch (RemoteException e) {
            d.c.b.b.a.u.a.I2("", e);
            callToAction = null;
        }
        try {
            advertiser = ad1.a_4.h();
        } catch (RemoteException e) {
            d.c.b.b.a.u.a.I2("", e);
            advertiser = null;
        }
        try {
            final double rating = ad1.a_4.i();
            // -1 means the ad has no star rating
            if (rating != -1.0) {
                starRating = rating;
            } else {
                starRating = null;
            }
        } catch (RemoteException e) {
            d.c.b.b.a.u.a.I2("", e);
            starRating = null;
        }
        try {
            store = ad1.a_4.k();
        } catch (RemoteException e) {
            d.c.b.b.a.u.a.I2("", e);
            store = null;
        }
        try {
            price = ad1.a_4.l();
        } catch (RemoteException e) {
            d.c.b.b.a.u.a.I2("", e);
            price = null;
        }
        try {
            IObjectWrapper wrapper = ad1.a_4.z();
            // A null wrapper or a failed call leaves image at its default null.
            if (wrapper != null) {
                image = ObjectWrapper.unwrap(wrapper);
            }
        } catch (RemoteException e) {
            d.c.b.b.a.u.a.I2("", e);
        }
        // Both flags are set to true whatever the asset reads above returned.
        overrideImpressionRecording = true;
        overrideClickHandling = true;

        try {
            if (ad1.a_4.m() != null) {
                ad1.d_5.b(ad1.a_4.m());
            }
        } catch (RemoteException e) {
            d.c.b.b.a.u.a.I2("Exception occurred while getting video controller", e);
        }
        // This is stored even when m() was null or threw, so the field holds d_5 in every case.
        videoController = ad1.d_5;
    }
}
