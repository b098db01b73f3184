/*
 * A serializable unit with start, stop and restart, an integer status and active flag, a string id
 * and its own TextAreaAppender.
 */
package com.jalnotix.app;

import com.jalnotix.log.TextAreaAppender;

import java.io.Serializable;

public interface IModule extends Serializable {
	public void start();

	public void stop();

	public void restart();

	public int getStatus();

	public int getActive();

	public void setActive(int active);

	public TextAreaAppender getTextAreaAppender();

	public String getModuleId();
	
	public void setModuleId(String moduleId);

}
