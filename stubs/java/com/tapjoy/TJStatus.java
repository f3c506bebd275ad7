// Stand-in for the Tapjoy SDK's TJStatus (com.tapjoy).
package com.tapjoy;

public enum TJStatus {
    FALSE,
    TRUE
}
