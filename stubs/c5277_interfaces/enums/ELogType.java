// Stand-in for the controller API: the kinds of log line.
package c5277_interfaces.enums;

public enum ELogType {
	ERR
}
