package com.pelsaria.haiguazixinli.ui.login;

import android.widget.EditText;

import com.pelsaria.haiguazixinli.AppTestCase;
import com.pelsaria.haiguazixinli.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class LoginTest extends AppTestCase {

    @Test
    public void opens() {
        LoginActivity activity = start(LoginActivity.class, null);
        assertNotNull(activity.findViewById(R.id.tvTitles));
    }
}
