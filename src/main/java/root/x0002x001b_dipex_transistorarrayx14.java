/*
 * Driver for a 14-channel bus device that turns port-state events into one boolean measure per
 * channel and exchanges the device's trigger table with a flat map of configuration records. event
 * reads a 16-bit port word and stores bit n under a key with channel n+1 in the top byte and the
 * port measure id in the low bytes. exec passes a command to the base class only for channels 1 to
 * 14 and the four listed command types. get_configuration fills the default record layout, then
 * overwrites it with triggers read from the device; set_configuration walks the same layout to
 * build the trigger buffer, so both must keep to set_default_configuration's indexing.
 */
package root;

import c5277_configuration.BlockendCR;
import c5277_configuration.BlockstartCR;
import c5277_configuration.ChannelBlockstartCR;
import c5277_configuration.ChoiceboxCR;
import c5277_configuration.ConfigurationRecord;
import c5277_configuration.EKeyword;
import c5277_configuration.KeywordCR;
import c5277_configuration.TextfieldCR;

import c5277_interfaces.LogHandler;
import c5277_interfaces.Packet;
import c5277_interfaces.Utils;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EProcResult;

import java.util.HashMap;

import ru.dipex.lib.bus.DBusDevice;
import ru.dipex.lib.bus.DBusPacket;
import ru.dipex.lib.bus.enums.EEventMeasureType;
import ru.dipex.lib.bus.functions.DBusFunctEvent;
import ru.dipex.lib.bus.functions.DBusFunctTriggersResp;
import ru.dipex.lib.bus.functions.DBusFunctTriggersSet;

public class x0002x001b_dipex_transistorarrayx14 extends DBusDevice {

	/**
	 * Command types exec forwards; they are matched by id rather than by enum identity.
	 */
	private static final ECommandType SUPPORTED_CMDS[] = {ECommandType.TURN_OFF, ECommandType.TURN_ON, ECommandType.SWITCH, ECommandType.SET_TIMER};
	/**
	 * Byte size of the trigger buffer, used both to request the table in get_configuration and to
	 * allocate it in set_configuration.
	 */
	private static final int TRIGGERS_DATASIZE = 392;
	
	public x0002x001b_dipex_transistorarrayx14(LogHandler l_log, long l_time_delta) {
		super(l_log, l_time_delta);
		version = "0.2.1";
	}

	public EProcResult event(Packet l_bp, HashMap<Integer,Object> l_measures) {
		EProcResult result = EProcResult.INVALID_DATA;
		try {
			if (l_bp instanceof DBusPacket) {
				DBusPacket dbp = (DBusPacket)l_bp;
				if (dbp.get_function() instanceof DBusFunctEvent) {
					DBusFunctEvent dbfe = (DBusFunctEvent)dbp.get_function();
					switch (dbfe.get_measure_type()) {
					case CNTRPORT: {
						// The Short is masked to 16 bits so bit 15 does not sign-extend; only bits
						// 0 to 13 are read, one per channel, for example word 0x0005 sets channels
						// 1 and 3 true and the rest false.
						int word = ((Short)dbfe.get_value()).shortValue() & 0xFFFF; //with unsigned semantic		
						l_measures.put(0x01000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0001)));	
						l_measures.put(0x02000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0002)));	
						l_measures.put(0x03000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0004)));	
						l_measures.put(0x04000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0008)));	
						l_measures.put(0x05000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0010)));	
						l_measures.put(0x06000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0020)));	
						l_measures.put(0x07000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0040)));	
						l_measures.put(0x08000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0080)));	
						l_measures.put(0x09000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0100)));	
						l_measures.put(0x0A000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0200)));	
						l_measures.put(0x0B000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0400)));	
						l_measures.put(0x0C000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0800)));	
						l_measures.put(0x0D000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x1000)));	
						l_measures.put(0x0E000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x2000)));	
					}
					break;
					}
					// Any event measure type other than CNTRPORT still returns OK but adds no
					// measures; a DBusPacket whose function is not an event keeps INVALID_DATA.
					result = EProcResult.OK;
				}
			} else {
				// Other packet types carry the port word big-endian in data bytes 1 and 2, for
				// example 0x01 and 0x02 give 258, setting channels 2 and 9.
				int word = ((l_bp.get_data()[1] & 0xFF)* 256 + (l_bp.get_data()[2] & 0xFF)); //with unsigned semantic		
				l_measures.put(0x01000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0001)));	
				l_measures.put(0x02000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0002)));	
				l_measures.put(0x03000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0004)));	
				l_measures.put(0x04000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0008)));	
				l_measures.put(0x05000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0010)));	
				l_measures.put(0x06000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0020)));	
				l_measures.put(0x07000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0040)));	
				l_measures.put(0x08000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0080)));	
				l_measures.put(0x09000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0100)));	
				l_measures.put(0x0A000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0200)));	
				l_measures.put(0x0B000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0400)));	
				l_measures.put(0x0C000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x0800)));	
				l_measures.put(0x0D000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x1000)));	
				l_measures.put(0x0E000000 | EMeasureType.CNTR_PORT.get_id(), (0 != (word & 0x2000)));			
				result = EProcResult.OK;
			}
		} catch (Exception ex) {
			log(ELogType.ERR, ex);
			result = EProcResult.FAULT;
		}
		return result;
	}
		
	@Override
	public EProcResult exec(ECommandType l_command, int l_channel_num, byte l_param[])	{
		// Accepts channels 1 to 14 only; channel 0, 15 and above return UNSUPPORTED even for a
		// listed command.
		if (0 < l_channel_num && 15 > l_channel_num) {
			for (int index=0; index<SUPPORTED_CMDS.length; index++) {
				if (SUPPORTED_CMDS[index].get_id() == l_command.get_id()) {
					return super.exec(l_command, l_channel_num, l_param);
				}
			}
		}
		return EProcResult.UNSUPPORTED;
	}

	public byte[] get_init_data() {
		return null;
	}
	
	public EProcResult get_configuration(	HashMap<Integer, ConfigurationRecord> l_records, boolean l_uid_addressing)	{
		EProcResult result = EProcResult.REJECTED;
		try {
			// Defaults go in first, so the caller gets the full record layout even when the device
			// returns no triggers or an empty body.
			set_default_configuration(l_records);
			
			DBusFunctTriggersResp triggers = get_triggers(TRIGGERS_DATASIZE);
			// A null response leaves the result REJECTED with only the defaults in the map.
			if (null != triggers) {
				try {
					if (null != triggers.get_body()) {
						// Per-channel count of triggers stored so far, used to choose the first or
						// second trigger slot of that channel.
						int ch_tr_qnt[] = {0,0,0,0,0,0,0,0,0,0,0,0,0,0};
						// At most 28 entries are read, two per channel; a uid of 0 or -1 marks the
						// end of the table.
						for(int tr_num=0; tr_num<28; tr_num++) {
							long uid = triggers.get_long();
							if (0 == uid || -1 == uid) break;						
							EEventMeasureType eemt = EEventMeasureType.fromInt(triggers.get_byte() & 0x000000FF);
							// Packs the measure id offset by 100 with the source measure's channel
							// byte in the top byte; for example id 5 and byte 3 give 0x03000069,
							// and set_configuration undoes this.
							int fmti = (eemt.get_id() + 100) | ((triggers.get_byte() & 0x000000FF) << 24);
							// Only the low nibble holds the condition; set_configuration stores
							// the value size in the high nibble.
							int cond = triggers.get_byte() & 0x0F;
							int octet = triggers.get_byte() & 0x000000FF;
							// The high nibble is the zero-based target channel and the low nibble
							// the command id.
							int channel = octet >> 4;
							ECommandType ect = CmdId2ECmdType(octet & 0x0F);
							String value = "";
							// The value's width depends on the measure's variable type and must be
							// read even when the trigger is later rejected, so the next entry
							// starts at the right byte.
							switch(eemt.get_var_type()) {
							case BYTE: 
								value = Integer.toString(triggers.get_byte() & 0x000000FF);
								break;
							case SDNF:
								value = Float.toString(triggers.get_sdnf());
								break;
							case WORD:
								value = Integer.toString(triggers.get_short() & 0x0000FFFF);
								break;
							case PORT:
								value = Integer.toString(triggers.get_byte() & 0x000000FF);
								break;
							default: throw new Exception("Unsupported var type:" + eemt.get_var_type().toString());
							}
						
							if (		(EEventMeasureType._UNSUPPORTED != eemt)
									&&	(cond >= 1) && (cond <= 4)
									&&	(channel <=13)
									&&	(ECommandType.UNSUPPORTED != ect)) {
									// Record index of the trigger's block start minus one: a
									// channel spans 16 records and a trigger 7, so channel 0,
									// second trigger gives 7 and uid record 10.
									int index = 16 * channel + ch_tr_qnt[channel] * 7;
									ch_tr_qnt[channel]++;
									l_records.put(index+3, new KeywordCR(index + 3, "Device source", Utils.Long2Hex(uid), EKeyword.DEVICE_UID));
									l_records.put(index+4, new KeywordCR(index + 4, "Measure source", Integer.toString(fmti), EKeyword.DEVICE_MEASURE));
									l_records.put(index+5, new ChoiceboxCR(index + 5, "Condition", Integer.toString(cond), CONDITIONS_MAP));
									l_records.put(index+6, new TextfieldCR(index+6, "Value", value, "^\\d{1,10}(\\.\\d{1,3}){0,1}"));
									// Stores the channel one-based to match the default layout.
									l_records.put(index+7, new KeywordCR(index + 7, "Command", Integer.toString(ect.get_id()), Integer.toString(channel + 1), EKeyword.DEVICE_COMMAND));
							}
						}
					}
					result = EProcResult.OK;
				} catch (Exception ex) {
					// A parse failure resets the map to defaults so no half-filled triggers
					// remain, and the result becomes FAULT.
					ex.printStackTrace();
					set_default_configuration(l_records);
					result = EProcResult.FAULT;
				}
			}		
		} catch (Exception ex) {
			log(ELogType.ERR, ex);
		}
		
		return result;
	}

	/**
	 * Layout: record 0 opens the block, and each channel has a channel start, two seven-record
	 * triggers (start, uid, measure, condition, value, command, end) and a channel end, 16 records
	 * in all; the last record, 225, closes the block.
	 */
	void set_default_configuration(HashMap<Integer, ConfigurationRecord> l_records) {
		//Triggers default configuration (14 channels, 2 triggers per channel, 7 records by trigger)
		int index = 0;
		l_records.put(index, new BlockstartCR(index++, "Triggers", true));
			for (int channel_num=1; channel_num<=14; channel_num++) {
				// Channel header key uses the same channel-in-top-byte form as the measures
				// written by event.
				l_records.put(index, new ChannelBlockstartCR(index++, Integer.toString((channel_num << 24) | EMeasureType.CNTR_PORT.get_id())));
				for (int trigger_num=1; trigger_num<=2; trigger_num++) {	
					l_records.put(index, new BlockstartCR(index++, "Trigger N" + Integer.toString(trigger_num)));
					l_records.put(index, new KeywordCR(index++, "Device source", EKeyword.DEVICE_UID));
					l_records.put(index, new KeywordCR(index++, "Measure source", EKeyword.DEVICE_MEASURE));
					l_records.put(index, new ChoiceboxCR(index++, "Condition", "1", CONDITIONS_MAP));
					l_records.put(index, new TextfieldCR(index++, "Value", "", "^\\d{1,10}(\\.\\d{1,3}){0,1}"));
					l_records.put(index, new KeywordCR(index++, "Command", "", Integer.toString(channel_num), EKeyword.DEVICE_COMMAND));
					l_records.put(index, new BlockendCR(index++));					
				}
				l_records.put(index, new BlockendCR(index++));
			}
		l_records.put(index, new BlockendCR(index++));
	}
	
	public EProcResult set_configuration(HashMap<Integer, ConfigurationRecord> l_records, boolean l_uid_addressing) {
		EProcResult result = EProcResult.FAULT;
		try {

			DBusFunctTriggersSet triggers = new DBusFunctTriggersSet(TRIGGERS_DATASIZE);
			// Starts on the first channel's header record; each increment below steps over a
			// header or footer so offset lands on the uid record, for example 3, then 10 for the
			// second trigger and 19 for the next channel.
			int offset = 1;
			for (int channel_num=1; channel_num<=14; channel_num++) {
				offset++; //channel_blockstart record skip
				for (int trigger_num=1; trigger_num<=2; trigger_num++) {
					offset++; //trigger_blockstart record skip
					ConfigurationRecord r_uid = l_records.get(offset + 0);
					// Triggers with an empty uid are left out, so written entries are packed with
					// no gaps.
					if ((null != r_uid) && (null != r_uid.get_value()) && (!r_uid.get_value().isEmpty())) {
						ConfigurationRecord r_measure = l_records.get(offset+1);
						int fullmeasure_type_id = Integer.parseInt(r_measure.get_value());
						// Strips the channel byte and the offset of 100 added by
						// get_configuration, for example 0x03000069 gives 5.
						int event_measure_type_id = (fullmeasure_type_id & 0x00FFFFFF) - 100;
						EEventMeasureType eemt = EEventMeasureType.fromInt(event_measure_type_id);
						if (EEventMeasureType._UNSUPPORTED != eemt) {
							// The uid record holds hex text, as produced by Long2Hex when reading.
							triggers.put_long(Long.parseLong(r_uid.get_value(), 16));
							triggers.put_byte((byte)eemt.get_id());
							triggers.put_byte((byte)(fullmeasure_type_id >> 24));
							ConfigurationRecord r_condition = l_records.get(offset+2);
							int condition = Integer.parseInt(r_condition.get_value());
							// Low nibble is the condition and high nibble the value's byte size,
							// which the device uses to read the value that follows.
							triggers.put_byte((byte)(condition | (eemt.get_var_type().get_size() << 4)));
							ConfigurationRecord r_command = l_records.get(offset+4);
							int command_id = ECmdType2CmdId(ECommandType.fromInt(Integer.parseInt(r_command.get_value())));
							// Target channel is stored zero-based in the high nibble, the inverse
							// of the read in get_configuration.
							triggers.put_byte((byte)(command_id | (((channel_num - 1) << 4))));
							ConfigurationRecord r_value = l_records.get(offset+3);
							switch(eemt.get_var_type()) {
							case BYTE: 
								triggers.put_byte((byte)Integer.parseInt(r_value.get_value()));
								break;
							case SDNF:
								triggers.put_sdnf(Float.parseFloat(r_value.get_value()));
								break;
							case WORD:
								triggers.put_short(Integer.parseInt(r_value.get_value()));
								break;	
							case PORT:
								triggers.put_byte((byte)Integer.parseInt(r_value.get_value()));
								break;	
							default: throw new Exception("Unsupported var type:" + eemt.get_var_type().toString());
							}
						}
					}
					// Skips uid, measure, condition, value and command whether or not the trigger
					// was written, keeping offset on the layout.
					offset+=5; //skip 5 records
					offset++; //trigger_blockend record skip
				}
				offset++; //channel_blockend record skip
			}
			// The result stays FAULT when any step above throws; otherwise it is whatever the
			// device write returns.
			result = set_triggers(triggers);			
		} catch (Exception ex) {
			log(ELogType.ERR, ex);
		}
		return result;
	}	
}
