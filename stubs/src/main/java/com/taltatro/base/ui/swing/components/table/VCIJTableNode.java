package com.taltatro.base.ui.swing.components.table;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's table row: its object, a value per column name and its check box.
 */
public class VCIJTableNode<T> {
	private final T object;
	private final Map<String, Object> values = new HashMap<String, Object>();
	boolean checked;

	public VCIJTableNode(T object) {
		this.object = object;
	}

	public T getObject() {
		return object;
	}

	public void setPropertyValue(String column, Object value) {
		values.put(column, value);
	}

	public Object getPropertyValue(String column) {
		return values.get(column);
	}
}
