/*
 * Reads per-merchant switches for a type code, singly or as a map, and updates them.
 */
package com.calvatro.appdflow.business.service;

import java.util.Map;

public interface SystemConfigService {

	boolean getSwitch(String typeCode, Long merchantId);

	Map<Long, Boolean> getSwitches(String typeCode, Long... merchantIds);

	void updateSettings(Integer operate, String typeCode, Long... merchantIds);

}
