/*
 * Wraps a task registry and passes each successful register or unregister to a trace hook, which
 * currently discards its messages.
 */
package com.lanvaren.luckysheep.utils.infra;

public class TraceTaskRegistry extends WrapTaskRegistry {

	public TraceTaskRegistry(TaskRegistry real) {
		super(real);
	}

	@Override
	public Task register(Task task) {
		Task registered = super.register(task);
		// Traces only when the wrapped registry returns the very instance passed in; any other
		// returned task goes untraced.
		if (registered == task) {
			trace("register " + registered.dump(false));
		}
		return registered;
	}
	
	@Override
	public Task unregister(Task task) {
		Task unregistered = super.unregister(task);
		// A null result means nothing was removed, so nothing is traced.
		if (unregistered != null) {
			trace("unregister " + unregistered.dump(false));
		}
		return unregistered;
	}
	
	// Trace output is disabled; messages are discarded.
	private final void trace(String msg) {
	}
}
