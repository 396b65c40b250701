/*
 * Builds a dialog without a title, entirely in code: a scrolling vertical list with one row per
 * offer, showing its icon, name and coin value, and a Close button at the end. Clicking a row
 * opens the offer's link with ACTION_VIEW and then reports the offer to the callback, if one was
 * given.
 */
package com.talmeno.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/** Lists at most limit offers; touching one opens its link and tells the callback. */
public final class FreeCoinsDialog extends Dialog {
    public FreeCoinsDialog(final Activity activity, final LoadCallback callback, int limit, List items) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // Shows min(limit, items.size()) rows, so limit 3 with 5 items gives 3 rows, and limit 0
        // or an empty list leaves only Close. Every item must be a CoinAd, or the cast throws.
        for (int i = 0; i < Math.min(limit, items.size()); i++) {
            final CoinAd ad = (CoinAd) items.get(i);
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(activity);
            icon.setImageBitmap(ad.getIcon());
            row.addView(icon);
            TextView text = new TextView(activity);
            text.setText(ad.getName() + "  +" + ad.getCoin());
            row.addView(text);
            row.setOnClickListener(v -> {
                // The link opens before the callback runs, and the dialog stays open afterwards.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink())));
                if (callback != null) {
                    callback.onOfferPicked(ad);
                }
            });
            list.addView(row);
        }
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dismiss());
        list.addView(close);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        setContentView(scroll);
    }
}
