package com.jalnotix.app;

/**
 * The message carries the requested id, including when that id is null.
 */
public class ModuleNotFoundException extends Exception {
	public ModuleNotFoundException(String moduleId) {
		super("Module not found:" + moduleId);
	}
}
