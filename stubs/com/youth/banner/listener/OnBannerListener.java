// Stand-in for the youth banner's OnBannerListener (the library is not served by any registry here): only the members this app calls.
package com.youth.banner.listener;

/** Receives taps on banner pages. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
