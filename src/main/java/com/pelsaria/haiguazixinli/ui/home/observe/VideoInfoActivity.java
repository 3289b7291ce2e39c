/*
 * Declares an activity that adds nothing to BaseActivity beyond calling its onCreate.
 */
package com.pelsaria.haiguazixinli.ui.home.observe;

import android.os.Bundle;

import com.pelsaria.haiguazixinli.base.BaseActivity;

public class VideoInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
