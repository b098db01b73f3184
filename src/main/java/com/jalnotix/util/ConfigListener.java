package com.jalnotix.util;

/**
 * Callbacks for key changes in a ConfigManager; sender identifies which manager raised the event.
 */
public abstract interface ConfigListener
{
	public abstract void onChange(ConfigManager sender, String key, String oldValue, String newValue);
	public abstract void onInsert(ConfigManager sender, String key, String value);
	public abstract void onRemove(ConfigManager sender, String key, String value);
}
