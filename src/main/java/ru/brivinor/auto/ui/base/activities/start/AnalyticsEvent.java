/*
 * Enum names, lowercased, serve as analytics event and parameter keys.
 */
package ru.brivinor.auto.ui.base.activities.start;

public class AnalyticsEvent {
	public enum Type {
		OPEN,
		CLOSE
	}

	public enum Param {
		SCREEN,
		DIALOG
	}
}
