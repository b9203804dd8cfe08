// Stand-in for the controller API: the commands a host sends to a driver.
package c5277_interfaces.enums;

public enum ECommandType {
	UNSUPPORTED, TURN_OFF, TURN_ON, SWITCH, SET_TIMER;

	public int get_id() {
		return ordinal();
	}

	public static ECommandType fromInt(int l_id) {
		return (0 <= l_id && l_id < values().length) ? values()[l_id] : UNSUPPORTED;
	}
}
