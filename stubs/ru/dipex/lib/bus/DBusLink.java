// Stand-in for the bus library: how a driver reaches its device.
package ru.dipex.lib.bus;

import ru.dipex.lib.bus.functions.DBusFunctTriggersResp;
import ru.dipex.lib.bus.functions.DBusFunctTriggersSet;

public interface DBusLink {
	boolean command(int l_cmd_id, int l_channel_num, byte l_param[]);

	DBusFunctTriggersResp get_triggers(int l_size);

	boolean set_triggers(DBusFunctTriggersSet l_triggers);
}
