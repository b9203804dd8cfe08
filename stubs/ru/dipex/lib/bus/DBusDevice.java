// Stand-in for the bus library: the base of a bus device driver, which reaches its device through the link the host sets.
package ru.dipex.lib.bus;

import c5277_interfaces.LogHandler;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EProcResult;

import java.util.Map;

import ru.dipex.lib.bus.functions.DBusFunctTriggersResp;
import ru.dipex.lib.bus.functions.DBusFunctTriggersSet;

public class DBusDevice {

	protected static final Map<String, String> CONDITIONS_MAP = Map.of("1", "=", "2", ">", "3", "<", "4", "!=");
	// The device's 4-bit command id is the index.
	private static final ECommandType DEVICE_CMDS[] = {ECommandType.TURN_OFF, ECommandType.TURN_ON, ECommandType.SWITCH, ECommandType.SET_TIMER};

	protected String version;
	private final LogHandler log_handler;
	private DBusLink link = null;

	public DBusDevice(LogHandler l_log, long l_time_delta) {
		log_handler = l_log;
	}

	public void set_link(DBusLink l_link) {
		link = l_link;
	}

	protected void log(ELogType l_type, Exception l_ex) {
		log_handler.log(l_type, l_ex.toString());
	}

	protected ECommandType CmdId2ECmdType(int l_cmd_id) {
		return (0 <= l_cmd_id && l_cmd_id < DEVICE_CMDS.length) ? DEVICE_CMDS[l_cmd_id] : ECommandType.UNSUPPORTED;
	}

	protected int ECmdType2CmdId(ECommandType l_command) {
		for (int cmd_id=0; cmd_id<DEVICE_CMDS.length; cmd_id++) {
			if (DEVICE_CMDS[cmd_id] == l_command) return cmd_id;
		}
		return 0x0F;
	}

	public EProcResult exec(ECommandType l_command, int l_channel_num, byte l_param[]) {
		return (null != link && link.command(ECmdType2CmdId(l_command), l_channel_num, l_param)) ? EProcResult.OK : EProcResult.REJECTED;
	}

	protected DBusFunctTriggersResp get_triggers(int l_size) {
		return (null != link) ? link.get_triggers(l_size) : null;
	}

	protected EProcResult set_triggers(DBusFunctTriggersSet l_triggers) {
		return (null != link && link.set_triggers(l_triggers)) ? EProcResult.OK : EProcResult.REJECTED;
	}
}
