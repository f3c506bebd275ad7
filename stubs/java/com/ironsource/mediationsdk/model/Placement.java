// Stand-in for the ironSource SDK's Placement: the placement a rewarded video was shown in.
package com.ironsource.mediationsdk.model;

/**
 * Empty here; the ironSource class carries the placement name and reward name and amount.
 */
public class Placement {
}
