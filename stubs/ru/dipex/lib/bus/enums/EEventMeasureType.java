// Stand-in for the bus library: the measure types a bus event carries, each with its value type.
package ru.dipex.lib.bus.enums;

public enum EEventMeasureType {
	_UNSUPPORTED(EVarType._UNSUPPORTED), CNTRPORT(EVarType.PORT), TEMPERATURE(EVarType.SDNF), HUMIDITY(EVarType.BYTE), ILLUMINANCE(EVarType.WORD);

	private final EVarType var_type;

	EEventMeasureType(EVarType l_var_type) {
		var_type = l_var_type;
	}

	public int get_id() {
		return ordinal();
	}

	public EVarType get_var_type() {
		return var_type;
	}

	public static EEventMeasureType fromInt(int l_id) {
		return (0 <= l_id && l_id < values().length) ? values()[l_id] : _UNSUPPORTED;
	}
}
