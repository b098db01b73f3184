/*
 * A module that also keeps other modules, with listing, adding, removing and lookup by id.
 */
package com.jalnotix.app;

import java.util.List;

public interface IManager extends IModule{
	public List getModuleList();

	public void addModule(IModule module);

	public void removeModule(IModule module);

	public IModule getModule(String moduleId) throws ModuleNotFoundException;
}
