// Stand-in for the bus library: the trigger table as the device answers it.
package ru.dipex.lib.bus.functions;

public class DBusFunctTriggersResp extends DBusFunctTriggers {
	public DBusFunctTriggersResp(byte l_body[]) {
		super(l_body);
	}
}
