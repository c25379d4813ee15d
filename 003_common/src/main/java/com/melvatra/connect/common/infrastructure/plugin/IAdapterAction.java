/*
 * Contract for an action run on an adapter definition with an arbitrary argument array, returning
 * a boolean result.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;

public abstract interface IAdapterAction {
	public abstract boolean execute(AdapterDef adaptDef,Object[] objects);
}
