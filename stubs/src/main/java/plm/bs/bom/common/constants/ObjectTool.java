package plm.bs.bom.common.constants;

import plm.bs.bom.common.BusinessObject;

/**
 * Stand-in for the platform's business-object helper.
 */
public class ObjectTool {

	/**
	 * The attribute's text, "" when absent.
	 */
	public static String getBOAttributeValue(BusinessObject bo, String attrName) {
		String value = bo.attributes.get(attrName);
		return value == null ? "" : value;
	}
}
