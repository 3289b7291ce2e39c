// Stand-in for youth Banner 1.4.x (com.youth.banner.listener.OnBannerListener): the click callback
// of a banner page. Own code, written from the app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: index of the clicked image in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
