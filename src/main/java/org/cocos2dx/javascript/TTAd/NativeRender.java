/*
 * The inflation uses the context given at construction, not the argument, and createView records
 * the call-to-action view. getClickView therefore returns null until createView runs. renderAdView
 * fills the title and button text of a view that createView made.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.NativeRenderer;
import com.flowers.battle.idle.plants.R;

/** Renders a native ad into R.layout.native_ad_item; its call-to-action button takes the clicks. */
public class NativeRender implements NativeRenderer {
    private final Context context;
    private View clickView;

    public NativeRender(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.native_ad_item, null);
        clickView = view.findViewById(R.id.native_ad_cta);
        return view;
    }

    @Override
    public void renderAdView(View view, String title, String callToAction) {
        ((TextView) view.findViewById(R.id.native_ad_title)).setText(title);
        ((TextView) view.findViewById(R.id.native_ad_cta)).setText(callToAction);
    }

    /**
     * Each createView replaces this, so it is the button of the newest view.
     */
    public View getClickView() {
        return clickView;
    }
}
