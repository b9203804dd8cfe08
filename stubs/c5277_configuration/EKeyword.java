// Stand-in for the controller's configuration API: what a keyword record asks the host for.
package c5277_configuration;

public enum EKeyword {
	DEVICE_UID, DEVICE_MEASURE, DEVICE_COMMAND
}
