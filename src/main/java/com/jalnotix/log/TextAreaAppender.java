/*
 * Log4j appender that formats each event with its own short pattern and appends the line to a
 * read-only Swing text area, which callers fetch with getTextArea.
 */
package com.jalnotix.log;

import javax.swing.JTextArea;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Log4j appender that appends each event, laid out as one line, to its own text area.
 */
public class TextAreaAppender extends AppenderSkeleton {
	private final JTextArea textArea = new JTextArea();

	public TextAreaAppender() {
		// append calls getLayout() directly, so a layout has to be set here before the first event
		// arrives.
		setLayout(new PatternLayout("%d{HH:mm:ss} %-5p %m%n"));
		textArea.setEditable(false);
	}

	public JTextArea getTextArea() {
		return textArea;
	}

	protected void append(LoggingEvent event) {
		textArea.append(getLayout().format(event));
	}

	public boolean requiresLayout() {
		return true;
	}

	public void close() {
		// Only marks the appender closed; the text area and its text stay.
		closed = true;
	}
}
