package com.pelsaria.haiguazixinli.callback;

/**
 * Implemented by the host of the home and circle fragments (MainActivity), which switch pages
 * through it.
 */
public interface Callback {

    /** Back to the home page (from the circle page). */
    void showHomePage();

    /** On to the circle page, shown under the home button. */
    void showCirclePage();
}
