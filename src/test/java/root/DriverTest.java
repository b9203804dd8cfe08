/*
 * Checks event decoding, command execution and trigger configuration against the in-memory device.
 * JUnit builds a fresh instance per test, so each starts with an unlinked driver and an empty
 * device.
 */
package root;

import static org.junit.Assert.assertEquals;

import c5277_configuration.ConfigurationRecord;
import c5277_configuration.KeywordCR;
import c5277_interfaces.Packet;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EProcResult;

import device.TransistorArray;

import java.util.HashMap;

import org.junit.Test;

import ru.dipex.lib.bus.DBusPacket;
import ru.dipex.lib.bus.enums.EEventMeasureType;
import ru.dipex.lib.bus.functions.DBusFunctEvent;
import ru.dipex.lib.bus.functions.DBusFunctTriggersSet;

public class DriverTest {

	private final TransistorArray device = new TransistorArray();
	private final x0002x001b_dipex_transistorarrayx14 driver = new x0002x001b_dipex_transistorarrayx14((l_type, l_text) -> {}, 0);

	/**
	 * Returns the on channels in order as "n "; the driver must give one Boolean per channel,
	 * keyed (channel << 24) | CNTR_PORT id.
	 */
	private String channels_on(Packet l_packet) {
		HashMap<Integer, Object> measures = new HashMap<>();
		assertEquals(EProcResult.OK, driver.event(l_packet, measures));
		assertEquals(14, measures.size());
		String on = "";
		for (int channel=1; channel<=14; channel++) {
			if ((Boolean)measures.get((channel << 24) | EMeasureType.CNTR_PORT.get_id())) on += channel + " ";
		}
		return on;
	}

	@Test
	public void test_event() {
		// 0x2005 sets bits 0, 2 and 13, channels 1, 3 and 14; the raw packet holds the same word
		// in its last two bytes, high byte first.
		assertEquals("1 3 14 ", channels_on(new DBusPacket(new DBusFunctEvent(EEventMeasureType.CNTRPORT, (short)0x2005))));
		assertEquals("1 3 14 ", channels_on(new Packet(new byte[] {0, 0x20, 0x05})));
		assertEquals(EProcResult.INVALID_DATA, driver.event(new DBusPacket(null), new HashMap<>()));
		assertEquals(EProcResult.FAULT, driver.event(new Packet(new byte[] {0, 0x20}), new HashMap<>()));
	}

	@Test
	public void test_exec() {
		driver.set_link(device);
		assertEquals(EProcResult.OK, driver.exec(ECommandType.TURN_ON, 3, null));
		assertEquals(EProcResult.OK, driver.exec(ECommandType.SWITCH, 5, null));
		assertEquals(EProcResult.OK, driver.exec(ECommandType.TURN_ON, 14, null));
		assertEquals(EProcResult.OK, driver.exec(ECommandType.TURN_OFF, 3, null));
		// Out-of-range channels and unknown commands answer UNSUPPORTED and leave the port alone;
		// with 3 turned back off and 5 switched on from off, 5 and 14 remain.
		assertEquals(EProcResult.UNSUPPORTED, driver.exec(ECommandType.TURN_ON, 0, null));
		assertEquals(EProcResult.UNSUPPORTED, driver.exec(ECommandType.TURN_ON, 15, null));
		assertEquals(EProcResult.UNSUPPORTED, driver.exec(ECommandType.UNSUPPORTED, 3, null));
		assertEquals("5 14 ", channels_on(device.get_event()));
	}

	/**
	 * The records must exist from get_configuration, or get returns null and this throws.
	 */
	private void fill(HashMap<Integer, ConfigurationRecord> l_records, int l_index, String... l_values) {
		for (int n=0; n<l_values.length; n++) {
			l_records.get(l_index + n).set_value(l_values[n]);
		}
	}

	/**
	 * The fifth record is the command; its param holds the channel of its block.
	 */
	private String read(HashMap<Integer, ConfigurationRecord> l_records, int l_index) {
		String values = "";
		for (int n=0; n<5; n++) {
			values += l_records.get(l_index + n).get_value() + " ";
		}
		return values + ((KeywordCR)l_records.get(l_index + 4)).get_param();
	}

	@Test
	public void test_configuration_round_trip() {
		driver.set_link(device);
		HashMap<Integer, ConfigurationRecord> records = new HashMap<>();
		assertEquals(EProcResult.OK, driver.get_configuration(records, false));
		// 16777318 is (1 << 24) | 102, temperature from source channel 1; "2" is TURN_ON.
		fill(records, 3, "00000000000000A1", "16777318", "2", "25.5", "2");
		fill(records, 10, "00000000000000A2", "33554535", "3", "200", "3");
		fill(records, 218, "00000000000000A3", "104", "4", "60000", "1");
		assertEquals(EProcResult.OK, driver.set_configuration(records, false));

		records = new HashMap<>();
		assertEquals(EProcResult.OK, driver.get_configuration(records, false));
		assertEquals(226, records.size());
		assertEquals("00000000000000A1 16777318 2 25.5 2 1", read(records, 3));
		assertEquals("00000000000000A2 33554535 3 200 3 1", read(records, 10));
		// Channel 14's trigger, put in its second slot at 218, comes back in its first at 211.
		assertEquals("00000000000000A3 104 4 60000 1 14", read(records, 211));
		assertEquals("", records.get(218).get_value());
	}

	@Test
	public void test_configuration_errors() {
		HashMap<Integer, ConfigurationRecord> records = new HashMap<>();
		// Without a link the answer is REJECTED, yet all records are still built.
		assertEquals(EProcResult.REJECTED, driver.get_configuration(records, false));
		assertEquals(226, records.size());

		driver.set_link(device);
		DBusFunctTriggersSet table = new DBusFunctTriggersSet(392);
		table.put_long(1);
		table.put_byte((byte)99);
		device.set_triggers(table);
		assertEquals(EProcResult.FAULT, driver.get_configuration(records, false));
		assertEquals("", records.get(3).get_value());

		table = new DBusFunctTriggersSet(392);
		// Two humidity entries with source channel 0, command byte 0x21 and value 7; the first has
		// condition 5, outside the choices 1 to 4.
		for (int cond=5; cond>=1; cond-=4) {
			table.put_long(cond);
			table.put_byte((byte)EEventMeasureType.HUMIDITY.get_id());
			table.put_byte((byte)0);
			table.put_byte((byte)cond);
			table.put_byte((byte)0x21);
			table.put_byte((byte)7);
		}
		device.set_triggers(table);
		assertEquals(EProcResult.OK, driver.get_configuration(records, false));
		// Only the condition-1 entry returns, at channel 3's first slot: 0x21 gives command 1,
		// read as TURN_ON ("2"), for channel 3.
		assertEquals("0000000000000001 103 1 7 2 3", read(records, 35));
		assertEquals("", records.get(42).get_value());

		// A value that is not a number makes the write FAULT.
		fill(records, 42, "00000000000000A4", "103", "1", "many", "1");
		assertEquals(EProcResult.FAULT, driver.set_configuration(records, false));
	}
}
