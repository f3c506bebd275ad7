package com.teltelin.swagiq.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Test
    public void boots() {
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        assertEquals("SwagIQ", c.getString(R.string.app_name));
    }
}
