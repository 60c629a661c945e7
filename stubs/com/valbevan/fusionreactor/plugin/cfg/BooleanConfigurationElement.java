/* Stand-in for the host program's settings page switch: it holds what it is given. */
package com.valbevan.fusionreactor.plugin.cfg;

public class BooleanConfigurationElement {
	private final String label;
	private final String key;
	private final boolean value;
	private final String trueLabel;
	private final String falseLabel;

	public BooleanConfigurationElement(String label, String key, String description, boolean value, String trueLabel,
			String falseLabel) {
		this.label = label;
		this.key = key;
		this.value = value;
		this.trueLabel = trueLabel;
		this.falseLabel = falseLabel;
	}

	public String getLabel() {
		return label;
	}

	public String getKey() {
		return key;
	}

	public boolean getValue() {
		return value;
	}

	/** The label shown for the current value. */
	public String getValueLabel() {
		return value ? trueLabel : falseLabel;
	}
}
