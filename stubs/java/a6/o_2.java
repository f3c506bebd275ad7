// Stand-in for the ironSource SDK's Placement (no ad is ever shown, so none is made).
package a6;

public class o_2 {
}
