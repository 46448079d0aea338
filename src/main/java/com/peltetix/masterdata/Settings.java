/*
 * Names the keys under which the application's settings are stored and read.
 */
package com.peltetix.masterdata;

import org.fhissen.settings.IKeys;

public enum Settings implements IKeys{

	config_storage,
	settings_mode,
	mode1_checked,
	mode2_checked,
	mode3_checked,
	mode_all_url,
	mode_single_url,
	mode_local,
	master_password,
	whitelist,
	blacklist,
	monitor_id
	
}
