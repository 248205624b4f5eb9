package com.taltatro.corba.common.data;

/**
 * Stand-in for the platform's invocation info: the groups, roles and extra attributes a call runs under.
 */
public class VCIInvocationInfo {
	public String[] extAttribs;
	public String[] groupIDs;
	public String[] groupNames;
	public String[] roleIDs;
	public String[] roleNames;
}
