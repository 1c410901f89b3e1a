package com.calvatro.appdflow.business.service;

import java.util.Map;

public interface SystemConfigService {

	boolean getSwitch(String settingCode, Long merchantId);

	Map<Long, Boolean> getSwitches(String settingCode, Long... merchantIds);

	void updateSettings(Integer settingType, String settingCode, Long... merchantIds);

}
