// Stand-in for the ironSource SDK's Placement: the placement a rewarded video was shown in.
package a6;

public class o_2 {
}
