package com.taltatro.base.ui.swing.components.table;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Stand-in for the platform's table model: column 0 numbers the rows, column 1 checks them, and the
 * provider's columns follow; edits go into the row's node.
 */
public class VCIJTableModel<T> extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private final LinkedList<VCIJTableNode<T>> list = new LinkedList<VCIJTableNode<T>>();
	private final String[] columns;
	boolean cellEditable;
	List<Integer> editableColumns = new ArrayList<Integer>();

	VCIJTableModel(String[] specialColumns) {
		columns = new String[specialColumns.length + 2];
		columns[0] = "序号";
		columns[1] = "选择";
		System.arraycopy(specialColumns, 0, columns, 2, specialColumns.length);
	}

	public LinkedList<VCIJTableNode<T>> getList() {
		return list;
	}

	@Override
	public int getRowCount() {
		return list.size();
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int column) {
		return columns[column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return column == 1 ? Boolean.class : Object.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 1 || (cellEditable && editableColumns.contains(column));
	}

	@Override
	public Object getValueAt(int row, int column) {
		VCIJTableNode<T> node = list.get(row);
		return column == 0 ? row + 1 : column == 1 ? node.checked : node.getPropertyValue(columns[column]);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		VCIJTableNode<T> node = list.get(row);
		if (column == 1) {
			node.checked = Boolean.TRUE.equals(value);
		} else {
			node.setPropertyValue(columns[column], value);
		}
		fireTableCellUpdated(row, column);
	}
}
