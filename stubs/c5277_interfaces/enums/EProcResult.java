// Stand-in for the controller API: what a driver call answers.
package c5277_interfaces.enums;

public enum EProcResult {
	OK, FAULT, INVALID_DATA, UNSUPPORTED, REJECTED
}
