package com.taltatro.mw.client;

import com.taltatro.corba.common.data.VCIInvocationInfo;

/**
 * Stand-in for the platform's hook that tells a call's invocation info.
 */
public interface IInvocationContext {
	VCIInvocationInfo getInvocationInfo();
}
