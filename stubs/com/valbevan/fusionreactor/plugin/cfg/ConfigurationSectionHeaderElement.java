/* Stand-in for the host program's settings page header: it holds the title it is given. */
package com.valbevan.fusionreactor.plugin.cfg;

public class ConfigurationSectionHeaderElement {
	private final String title;

	public ConfigurationSectionHeaderElement(String title, String description) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
