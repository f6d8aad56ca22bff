/* Stand-in for the ad service: only what the game calls; it fetches and shows no ads. */
package com.google.ads;

public interface Ad {
}
