// Stand-in for the bus library: a packet that carries one bus function.
package ru.dipex.lib.bus;

import c5277_interfaces.Packet;

public class DBusPacket extends Packet {
	private final Object function;

	public DBusPacket(Object l_function) {
		super(null);
		function = l_function;
	}

	public Object get_function() {
		return function;
	}
}
