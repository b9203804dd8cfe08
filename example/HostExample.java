// Stand-in for the controller program (the host): creates the driver, links it to the device stand-in and calls its four jobs.
import c5277_configuration.ConfigurationRecord;
import c5277_configuration.KeywordCR;
import c5277_interfaces.Utils;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.EMeasureType;

import device.TransistorArray;

import java.util.HashMap;

import root.x0002x001b_dipex_transistorarrayx14;
import ru.dipex.lib.bus.enums.EEventMeasureType;

/**
 * Runs the driver against an in-memory device: link first, then commands, an event read, and a
 * configuration read, edit, write and re-read.
 */
public class HostExample {
	public static void main(String l_args[]) {
		TransistorArray device = new TransistorArray();
		x0002x001b_dipex_transistorarrayx14 driver = new x0002x001b_dipex_transistorarrayx14((l_type, l_text) -> System.out.println(l_type + ": " + l_text), 0);
		// Without this link the configuration calls answer REJECTED, as the tests check, so it
		// must come first.
		driver.set_link(device);

		System.out.println("exec TURN_ON 3: " + driver.exec(ECommandType.TURN_ON, 3, null));
		System.out.println("exec SWITCH 5: " + driver.exec(ECommandType.SWITCH, 5, null));
		System.out.println("exec SET_TIMER 7 for 5 s: " + driver.exec(ECommandType.SET_TIMER, 7, new byte[] {5}));
		// Channel 15 is past the fourteen channels, so this prints UNSUPPORTED and leaves the port
		// alone; the calls above turn on channels 3, 5 (switched from off) and 7.
		System.out.println("exec TURN_ON 15: " + driver.exec(ECommandType.TURN_ON, 15, null));

		HashMap<Integer, Object> measures = new HashMap<>();
		// Read straight after, so channel 7's five-second timer has not run out and channels 3, 5
		// and 7 read true; channel 3's key is (3 << 24) | 101.
		System.out.println("event: " + driver.event(device.get_event(), measures));
		for (int channel=1; channel<=14; channel++) {
			System.out.println("  channel " + channel + ": " + measures.get((channel << 24) | EMeasureType.CNTR_PORT.get_id()));
		}

		HashMap<Integer, ConfigurationRecord> records = new HashMap<>();
		System.out.println("get_configuration: " + driver.get_configuration(records, false));
		// Channel 2, first trigger (records 19 to 23): turn it on when sensor A1B2's temperature (source channel 1) is over 25.5.
		records.get(19).set_value(Utils.Long2Hex(0xA1B2));
		// The value works out to 16777318, the source channel in the top byte over the measure id.
		records.get(20).set_value(Integer.toString((1 << 24) | (EEventMeasureType.TEMPERATURE.get_id() + 100)));
		// "2" is the key for > in the condition choices.
		records.get(21).set_value("2");
		records.get(22).set_value("25.5");
		records.get(23).set_value(Integer.toString(ECommandType.TURN_ON.get_id()));
		System.out.println("set_configuration: " + driver.set_configuration(records, false));

		// A fresh map, so the lines below show what the device's table gives back, not the edited
		// record objects.
		records = new HashMap<>();
		System.out.println("get_configuration: " + driver.get_configuration(records, false));
		for (int index=19; index<=23; index++) {
			System.out.println("  " + records.get(index));
		}
		// The param holds the channel whose block the record sits in, here 2.
		System.out.println("  command channel: " + ((KeywordCR)records.get(23)).get_param());
	}
}
