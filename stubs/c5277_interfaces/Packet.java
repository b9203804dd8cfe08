// Stand-in for the controller API: a packet's bytes as they come from the device.
package c5277_interfaces;

public class Packet {
	private final byte data[];

	public Packet(byte l_data[]) {
		data = l_data;
	}

	public byte[] get_data() {
		return data;
	}
}
