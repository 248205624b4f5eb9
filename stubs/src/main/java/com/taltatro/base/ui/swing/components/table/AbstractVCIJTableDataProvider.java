package com.taltatro.base.ui.swing.components.table;

/**
 * Stand-in for the platform's table data source: the columns after the table's own row-number and
 * check-box columns, the rows and a node for each row object. The table sets total to the rows it shows.
 */
public abstract class AbstractVCIJTableDataProvider<T> {
	protected int total;

	public abstract String[] getSpecialColumns();

	public abstract int getTotal();

	public abstract VCIJTableNode<T> getNewRowNode(T obj);

	public abstract T[] getDatas(int pageIndex, int pageSize);
}
