// Stand-in for the controller API: where a driver sends its log lines.
package c5277_interfaces;

import c5277_interfaces.enums.ELogType;

public interface LogHandler {
	void log(ELogType l_type, String l_text);
}
