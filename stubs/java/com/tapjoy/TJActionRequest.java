// Stand-in for the Tapjoy SDK's TJActionRequest (com.tapjoy).
package com.tapjoy;

/**
 * No methods here; the Tapjoy interface lets the app report the request completed or cancelled.
 */
public interface TJActionRequest {
}
