/*
 * Lists a class's readable bean properties through commons-beanutils introspection, keyed by
 * property name.
 */
package com.jalnotix.util;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Reflection helpers for bean properties.
 */
public class ReflectionUtil
{
	/**
	 * Maps each readable property name, as PropertyUtils.getProperty takes it (getAaa gives aaa,
	 * getClass gives class), to its public read Method.
	 */
	public static Map getGetters(Class cls)
	{
		Map getters = new HashMap();
		PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(cls);
		for(int i = 0; i < descriptors.length; i++)
		{
			// Write-only properties have no read method and are skipped; each call builds a new
			// HashMap.
			if(descriptors[i].getReadMethod() != null)
				getters.put(descriptors[i].getName(), descriptors[i].getReadMethod());
		}
		return getters;
	}
}
