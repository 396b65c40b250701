/*
 * Holds one offered game's details, fixed when it is built, plus one mutable slot for a Button
 * that a list may attach.
 */
package com.talmeno.ads;

import android.graphics.Bitmap;
import android.widget.Button;

/** One offered game: what the lists show, where its link leads and the coins it is worth. */
public final class CoinAd {
    private final String name;
    private final String packageName;
    private final String link;
    private final String description;
    private final float coin;
    private final Bitmap icon;
    /**
     * The only mutable field; it stays null until setButton is called.
     */
    private Button button;

    /** icon is the URL icon72 was loaded from. */
    public CoinAd(String name, String pkg, String link, String icon, String desc, float coin, Bitmap icon72) {
        this.name = name;
        this.packageName = pkg;
        this.link = link;
        this.description = desc;
        this.coin = coin;
        this.icon = icon72;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    /**
     * coin is a float, so FreeCoinsDialog shows it after a plus sign as, for example, +5.0.
     */
    public float getCoin() {
        return coin;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }
}
