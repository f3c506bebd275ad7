/*
 * Phone PIN reply, carrying only the base reply fields.
 */
package com.teltelin.swagiq.android.api.sb;

public class SBPhoneVerificationResponse extends SBApiResponse {
}
