// Stand-in for the bus library: the value types of bus measures, with their size in bytes.
package ru.dipex.lib.bus.enums;

public enum EVarType {
	_UNSUPPORTED(0), BYTE(1), WORD(2), SDNF(2), PORT(1);

	private final int size;

	EVarType(int l_size) {
		size = l_size;
	}

	public int get_size() {
		return size;
	}
}
