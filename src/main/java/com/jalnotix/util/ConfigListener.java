/*
 * Callback interface for ConfigManager key events (value changed, key inserted, key removed), each
 * passing the sender.
 */
package com.jalnotix.util;

public interface ConfigListener
{
	public void onChange(ConfigManager sender, String key, String oldValue, String newValue);
	public void onInsert(ConfigManager sender, String key, String value);
	public void onRemove(ConfigManager sender, String key, String value);
}
