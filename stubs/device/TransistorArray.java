// Stand-in for the 14-channel transistor array: keeps its port word and trigger table in memory.
package device;

import java.util.Arrays;

import ru.dipex.lib.bus.DBusLink;
import ru.dipex.lib.bus.DBusPacket;
import ru.dipex.lib.bus.enums.EEventMeasureType;
import ru.dipex.lib.bus.functions.DBusFunctEvent;
import ru.dipex.lib.bus.functions.DBusFunctTriggersResp;
import ru.dipex.lib.bus.functions.DBusFunctTriggersSet;

public class TransistorArray implements DBusLink {

	// Bit n is channel n+1.
	private int port = 0;
	private final long timer_ends[] = new long[14];
	private byte triggers[] = null;

	public boolean command(int l_cmd_id, int l_channel_num, byte l_param[]) {
		int bit = 1 << (l_channel_num - 1);
		long timer_end = 0;
		switch (l_cmd_id) {
		case 0: //turn off
			port &= ~bit;
			break;
		case 1: //turn on
			port |= bit;
			break;
		case 2: //switch
			port ^= bit;
			break;
		case 3: //timer, param[0] seconds on
			if (null == l_param || 0 == l_param.length) return false;
			port |= bit;
			timer_end = System.currentTimeMillis() + 1000L * (l_param[0] & 0xFF);
			break;
		default: return false;
		}
		timer_ends[l_channel_num - 1] = timer_end;
		return true;
	}

	public DBusPacket get_event() {
		long now = System.currentTimeMillis();
		for (int channel=0; channel<14; channel++) {
			if (0 != timer_ends[channel] && now >= timer_ends[channel]) {
				port &= ~(1 << channel);
				timer_ends[channel] = 0;
			}
		}
		return new DBusPacket(new DBusFunctEvent(EEventMeasureType.CNTRPORT, (short)port));
	}

	public DBusFunctTriggersResp get_triggers(int l_size) {
		return new DBusFunctTriggersResp((null != triggers) ? Arrays.copyOf(triggers, l_size) : null);
	}

	public boolean set_triggers(DBusFunctTriggersSet l_triggers) {
		triggers = l_triggers.get_body().clone();
		return true;
	}
}
