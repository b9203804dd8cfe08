// Stand-in for the bus library: the trigger table to send to the device.
package ru.dipex.lib.bus.functions;

public class DBusFunctTriggersSet extends DBusFunctTriggers {
	public DBusFunctTriggersSet(int l_size) {
		super(new byte[l_size]);
	}
}
