/*
 * Extends View, where the SDK's AdView is a ViewGroup that holds the ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view: a plain View that shows where the ad sits. It loads no
 * ads.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
