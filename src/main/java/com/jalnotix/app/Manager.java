/*
 * Module that keeps a list of child modules, one entry per equal module, and finds a child by id
 * with a linear scan.
 */
package com.jalnotix.app;

import java.util.ArrayList;
import java.util.List;

public abstract class Manager extends Module implements IManager {
	private List moduleList = new ArrayList();

	public void addModule(IModule module) {
		if (!moduleList.contains(module)) {
			moduleList.add(module);
		}
	}

	public IModule getModule(String moduleId) throws ModuleNotFoundException {
		for (int i = 0; i < this.moduleList.size(); i++) {
			IModule module = (IModule) moduleList.get(i);
			// Calls equals on each listed module's id, so every module in the list needs a
			// non-null id.
			if (module.getModuleId().equals(moduleId)) {
				return module;
			}
		}
		throw new ModuleNotFoundException(moduleId);
	}

	public List getModuleList() {
		// Returns the live list, so changes made through it skip the duplicate check in addModule.
		return moduleList;
	}

	public void removeModule(IModule module) {
		if (moduleList.contains(module)) {
			moduleList.remove(module);
		}
	}
}
