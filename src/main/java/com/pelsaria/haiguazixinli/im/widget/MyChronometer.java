package com.pelsaria.haiguazixinli.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

/**
 * Chronometer that keeps ticking while its window is hidden.
 */
public class MyChronometer extends Chronometer {

    public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context) {
        super(context);
    }


    // always report the window as visible so the chronometer keeps running
    @Override
 protected void onWindowVisibilityChanged(int visibility) {
    // The real visibility argument is ignored.
    super.onWindowVisibilityChanged(View.VISIBLE);
   }
}
