/*
 * Checks how SBAuthResult turns the server's error codes and message into a string resource. The
 * first code decides, a blank first code falls back to the message, and a message or code it does
 * not know, or none at all, maps to the default auth error.
 */
package com.teltelin.swagiq.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.teltelin.swagiq.android.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SBAuthResultTest {

    @Test
    public void theFirstServerErrorPicksTheMessageAndUnknownOnesGetTheDefault() {
        // The message argument plays no part when the first code is recognised, and the second
        // code does not affect the resource.
        SBAuthResult result = SBAuthResult.forErrors(Arrays.asList("Password_Length", "EmailAddress_ValidEmail"), "ignored");
        assertFalse(result.isSuccess());
        assertEquals("Password_Length", result.getFirstErrorCode());
        assertEquals(R.string.error_password_length, result.getErrorResId());

        // A blank first entry falls back to the message; codes may share a message.
        result = SBAuthResult.forErrors(Collections.singletonList(" "), "Deactivated Member");
        assertEquals(R.string.error_invalid_credentials, result.getErrorResId());

        assertEquals(R.string.error_auth_default, SBAuthResult.forErrors(null, "Something new").getErrorResId());
        assertEquals(R.string.error_auth_default, SBAuthResult.forErrors(null, null).getErrorResId());
    }
}
