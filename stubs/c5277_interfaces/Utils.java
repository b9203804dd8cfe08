// Stand-in for the controller API's helpers.
package c5277_interfaces;

public class Utils {
	public static String Long2Hex(long l_value) {
		return String.format("%016X", l_value);
	}
}
