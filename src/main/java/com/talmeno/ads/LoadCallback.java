/*
 * Single-method hook that lets the dialog's owner react when the player picks an offer.
 */
package com.talmeno.ads;

/** Told by FreeCoinsDialog which offer the player picked. */
public interface LoadCallback {
    void onOfferPicked(CoinAd ad);
}
