/*
 * Base for modules that do their work on a Worker, a BaseThread subclass whose callbacks forward
 * to the abstract onModuleInit, onModuleExecuting and onModuleShutdown hooks. start and stop check
 * the active flag and the worker's status before driving it. They log the outcome to a logger that
 * also feeds this instance's TextAreaAppender.
 */
package com.jalnotix.app;

import com.jalnotix.log.TextAreaAppender;
import com.jalnotix.util.BaseThread;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class Module implements IModule {
	/**
	 * start refuses to run only on ACTIVE_OFF; any other value counts as active.
	 */
	public static final int ACTIVE_OFF = 0;

	public static final int ACTIVE_ON = 1;

	private String moduleId;

	private int active = ACTIVE_ON;

	protected final Logger logger;

	private final TextAreaAppender textAreaAppender;

	private Worker worker;

	public Module() {
		this.logger = LogManager.getLogger(this.getClass());
		this.textAreaAppender = new TextAreaAppender();
		// log4j returns one logger per class name, so every instance of the same subclass adds its
		// appender to that one shared logger.
		this.logger.addAppender(this.textAreaAppender);
		this.worker = new Worker();
	}

	public Module(String moduleId) {
		this.logger = LogManager.getLogger(this.getClass());
		this.textAreaAppender = new TextAreaAppender();
		this.logger.addAppender(this.textAreaAppender);

		this.worker = new Worker();
		this.moduleId = moduleId;
	}

	private final class Worker extends BaseThread {
		@Override
		public void onExecute() {
			Module.this.onModuleExecuting();
		}

		@Override
		public void onInit() {
			super.onInit();
			Module.this.onModuleInit();
		}

		@Override
		public void onShutdown() {
			super.onShutdown();
			Module.this.onModuleShutdown();
		}
	}

	/**
	 * Lazily builds a new worker after stop has cleared the field; synchronized together with
	 * setWorker so both see one field value.
	 */
	private synchronized Worker getWorker() {
		if (this.worker == null) {
			this.worker = new Worker();
		}
		return this.worker;
	}

	private synchronized void setWorker(Worker worker) {
		this.worker = worker;
	}

	public final TextAreaAppender getTextAreaAppender() {
		return this.textAreaAppender;
	}

	public final void start() {
		if (getActive() == ACTIVE_OFF) {
			this.logger.error(getModuleId() + ":not active");
			return;
		}
		if (getStatus() == BaseThread.STATUS_RUNNING) {
			this.logger.warn(getModuleId() + ":already running.");
			return;
		}
		this.getWorker().start();
		this.logger.info(getModuleId() + ":start");

	}

	public final void stop() {
		if (getStatus() == BaseThread.STATUS_SHUTDOWN) {
			this.logger.warn(getModuleId() + ":not start");
			return;
		}

		this.getWorker().stop();

		// Clearing the field lets a later start run on a new Worker rather than on the one just
		// stopped.
		setWorker(null);

		this.logger.info(getModuleId() + ":stop");
	}

	public final void restart() {
		if (getStatus() == BaseThread.STATUS_RUNNING) {
			stop();
		}
		start();
	}

	public abstract void onModuleInit();

	public abstract void onModuleShutdown();

	public abstract void onModuleExecuting();

	public final String getModuleId() {
		return this.moduleId;
	}

	public final void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public final int getStatus() {
		// Reads through getWorker, so asking for the status after stop creates a fresh Worker and
		// reports that Worker's status.
		return this.getWorker().getThreadStatus();
	}

	public final int getActive() {
		return active;
	}

	public final void setActive(int active) {
		this.active = active;
	}

}
