/*
 * Stand-in for the host program's TCUserService (Teamcenter rich client): server-side user services
 * called by name. Each service is a function of the session and the arguments. openByPass and
 * closeByPass do nothing here: the stand-in checks no access rights to bypass.
 */
package com.teamcenter.rac.kernel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class TCUserService {
	private static final Map<String, BiFunction<TCSession, Object[], Object>> SERVICES = new HashMap<>();
	private final TCSession session;

	static {
		register("openByPass", (s, args) -> null);
		register("closeByPass", (s, args) -> null);
	}

	TCUserService(TCSession session) {
		this.session = session;
	}

	public static void register(String name, BiFunction<TCSession, Object[], Object> service) {
		SERVICES.put(name, service);
	}

	public Object call(String name, Object[] args) throws TCException {
		BiFunction<TCSession, Object[], Object> service = SERVICES.get(name);
		if (service == null) {
			throw new TCException("用户服务不存在: " + name);
		}
		return service.apply(session, args);
	}
}
