// Stand-in for the bus library: a trigger-table body, read or written in order, big-endian; SDNF is a half-precision float here.
package ru.dipex.lib.bus.functions;

import java.nio.ByteBuffer;

public class DBusFunctTriggers {
	private final ByteBuffer buffer;

	public DBusFunctTriggers(byte l_body[]) {
		buffer = (null != l_body) ? ByteBuffer.wrap(l_body) : null;
	}

	public byte[] get_body() {
		return (null != buffer) ? buffer.array() : null;
	}

	public long get_long() {
		return buffer.getLong();
	}

	public byte get_byte() {
		return buffer.get();
	}

	public short get_short() {
		return buffer.getShort();
	}

	public float get_sdnf() {
		int half = buffer.getShort() & 0xFFFF;
		int exp = (half >> 10) & 0x1F;
		int bits = (half & 0x8000) << 16;
		if (31 == exp) {
			bits |= 0x7F800000;
		} else if (0 < exp) {
			bits |= ((exp + 112) << 23) | ((half & 0x3FF) << 13);
		}
		return Float.intBitsToFloat(bits);
	}

	public void put_long(long l_value) {
		buffer.putLong(l_value);
	}

	public void put_byte(byte l_value) {
		buffer.put(l_value);
	}

	public void put_short(int l_value) {
		buffer.putShort((short)l_value);
	}

	public void put_sdnf(float l_value) {
		// Rounds the 13 mantissa bits that are dropped; too small gives 0, too large infinity.
		int bits = Float.floatToIntBits(l_value) + 0x1000;
		int exp = ((bits >> 23) & 0xFF) - 112;
		int half = (bits >>> 16) & 0x8000;
		if (30 < exp) {
			half |= 0x7C00;
		} else if (0 < exp) {
			half |= (exp << 10) | ((bits >> 13) & 0x3FF);
		}
		buffer.putShort((short)half);
	}
}
