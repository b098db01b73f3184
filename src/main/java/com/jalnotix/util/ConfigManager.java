/*
 * Subclasses supply the file name, the defaults and the save flag. These overrides run from the
 * constructor, before the subclass's own fields are set, so they must not rely on them. Each
 * reload replaces the loaded Properties object and never edits it, and getProperty, reload and
 * onShutdown all lock this object, so a reader sees either the whole old set or the whole new one.
 */
package com.jalnotix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * Configuration kept in a properties file. Created, it reads the file that getConfigFile() names,
 * and each default key the file lacks takes its default value. It then runs as a thread that reads
 * the file again every second and tells the registered ConfigListeners of each key inserted,
 * changed or removed. At shutdown the values are written back to the file when
 * isSaveConfigOnShutdown() says so.
 */
public abstract class ConfigManager extends BaseThread
{
	private static final long CHECKING_PERIOD = 1000;

	private Properties properties = new Properties();
	private Vector lsnrList = new Vector();

	public ConfigManager()
	{
		super();
		try
		{
			// On a read error the empty Properties stays, so getProperty returns null even for
			// keys that have defaults until a later reload succeeds.
			properties = loadConfig();
		}
		catch(IOException ex)
		{
			getLogger().error(DataHelper.getString(ex));
		}
		start();
	}

	/**
	 * The header comment of the saved file.
	 */
	public abstract String getDescription();

	/**
	 * Rows whose first two entries are a key and its default value.
	 */
	protected abstract String[][] getDefaultParameter();

	protected abstract String getConfigFile();

	protected abstract boolean isSaveConfigOnShutdown();

	public synchronized String getProperty(String key)
	{
		return properties.getProperty(key);
	}

	public void addConfigListener(ConfigListener listener)
	{
		// Removing and then adding moves a repeated listener to the end, so it is never notified
		// twice.
		if(lsnrList.contains(listener))
			lsnrList.remove(listener);
		lsnrList.add(listener);
	}

	private Properties loadConfig() throws IOException
	{
		Properties config = new Properties();
		File file = new File(getConfigFile());
		if(file.exists())
		{
			FileInputStream in = new FileInputStream(file);
			try
			{
				config.load(in);
			}
			finally
			{
				in.close();
			}
		}
		String[][] defaults = getDefaultParameter();
		for(int i = 0; i < defaults.length; i++)
		{
			// File values win; a default fills in only a key the file lacks. Each row needs at
			// least two entries.
			if(!config.containsKey(defaults[i][0]))
				config.setProperty(defaults[i][0], defaults[i][1]);
		}
		return config;
	}

	private synchronized void reload() throws IOException
	{
		// Listeners run while this object is locked, so another thread calling getProperty waits
		// until every callback has returned.
		Properties old = properties;
		properties = loadConfig();
		for(Iterator it = properties.keySet().iterator(); it.hasNext();)
		{
			String key = (String)it.next();
			String value = properties.getProperty(key);
			for(int i = 0; i < lsnrList.size(); i++)
			{
				ConfigListener lsnr = (ConfigListener)lsnrList.get(i);
				// Example: old {a=1, b=2} and new {a=3, c=4} give onChange for a (1 to 3) and
				// onInsert for c here, and onRemove for b in the second loop.
				if(!old.containsKey(key))
					lsnr.onInsert(this, key, value);
				else if(!value.equals(old.getProperty(key)))
					lsnr.onChange(this, key, old.getProperty(key), value);
			}
		}
		for(Iterator it = old.keySet().iterator(); it.hasNext();)
		{
			String key = (String)it.next();
			// A key deleted from the file that has a default comes back with that default, so it
			// yields onChange back to the default, not onRemove.
			if(properties.containsKey(key))
				continue;
			for(int i = 0; i < lsnrList.size(); i++)
				((ConfigListener)lsnrList.get(i)).onRemove(this, key, old.getProperty(key));
		}
	}

	protected void onExecute()
	{
		while(true)
		{
			try
			{
				Thread.sleep(CHECKING_PERIOD);
				reload();
			}
			catch(Exception ex)
			{
				getLogger().error(DataHelper.getString(ex));
			}
		}
	}

	protected synchronized void onShutdown()
	{
		if(!isSaveConfigOnShutdown())
			return;
		try
		{
			FileOutputStream out = new FileOutputStream(getConfigFile());
			try
			{
				properties.store(out, getDescription());
			}
			finally
			{
				out.close();
			}
		}
		catch(IOException ex)
		{
			getLogger().error(DataHelper.getString(ex));
		}
	}
}
