/* Stand-in for the host program's checked plugin exception. */
package com.valbevan.fusionreactor.plugin;

public class PluginException extends Exception {
	private static final long serialVersionUID = 1L;
}
