package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * Stand-in for the application server's JNDI factory that the weblogic RMI type names: it answers
 * lookups from the RMI registry at the same host and port as the t3:// provider URL, through
 * Java's own RMI-registry JNDI provider.
 */
public class WLInitialContextFactory implements InitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		Hashtable<Object, Object> registry = new Hashtable<Object, Object>(environment);
		registry.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
		registry.put(Context.PROVIDER_URL, String.valueOf(environment.get(Context.PROVIDER_URL)).replaceFirst("^t3://", "rmi://"));
		return new InitialContext(registry);
	}
}
