package com.ali;

/**
 * Stand-in for the packer's runtime helper. The packed build called it from every class's static
 * block to put the method bodies back; here those bodies are written in Java, so it restores nothing.
 */
public class fixHelper {

	public static void fixfunc(int[] ids) {
	}
}
