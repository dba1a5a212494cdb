/*
 * Checks that NativeAdData copies every asset of a cv built from a cv.Assets, and that it turns a
 * rating of -1 and a null image into nulls. When the assets' binderDied flag is set, each asset is
 * left null, while the images list and icon passed to cv itself still come through.
 */
package ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import d.c.b.b.a.s.c_2;
import d.c.b.b.e.a.cv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdDataTest {
    /**
     * An empty anonymous c_2 whose identity the assertSame checks follow.
     */
    final c_2 icon = new c_2() { };
    final List<c_2> images = Collections.singletonList(icon);
    final Object image = "image", video = "video";

    @Test
    public void copiesEveryAssetOfAFullAd() {
        // Asset order, as the assertions read it: headline, body, call to action, advertiser,
        // rating, store, price, image, video.
        cv ad = new cv(new cv.Assets("Headline", "Body", "Install", "Advertiser", 4.5, "Store", "Free", image, video), images, icon);
        NativeAdData data = new NativeAdData(ad);
        assertEquals("Headline", data.headline);
        assertEquals("Body", data.body);
        assertEquals("Install", data.callToAction);
        assertEquals("Advertiser", data.advertiser);
        assertEquals(4.5, data.starRating, 0);
        assertEquals("Store", data.store);
        assertEquals("Free", data.price);
        assertSame(image, data.image);
        assertSame(images, data.images);
        assertSame(icon, data.icon);
        // The video object ends up, as the same instance, in videoController's controller.
        assertSame(video, data.videoController.controller);

        // A rating of -1 comes out as a null starRating rather than -1.0.
        data = new NativeAdData(new cv(new cv.Assets("Headline", null, null, null, -1, null, null, null, null), images, icon));
        assertNull(data.starRating);
        assertNull(data.image);
    }

    @Test
    public void leavesTheFailedAssetsNullAndLoadsTheRest() {
        cv.Assets assets = new cv.Assets("Headline", "Body", "Install", "Advertiser", 4.5, "Store", "Free", image, video);
        assets.binderDied = true;
        NativeAdData data = new NativeAdData(new cv(assets, images, icon));
        assertNull(data.headline);
        assertNull(data.body);
        assertNull(data.callToAction);
        assertNull(data.advertiser);
        assertNull(data.starRating);
        assertNull(data.store);
        assertNull(data.price);
        assertNull(data.image);
        assertNull(data.videoController.controller);
        assertSame(images, data.images);
        assertSame(icon, data.icon);
    }
}
