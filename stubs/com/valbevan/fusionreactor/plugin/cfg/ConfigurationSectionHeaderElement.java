/* Stand-in for the host program's settings page header: it holds what it is given. */
package com.valbevan.fusionreactor.plugin.cfg;

public class ConfigurationSectionHeaderElement {
	private final String title;
	private final String description;

	public ConfigurationSectionHeaderElement(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
