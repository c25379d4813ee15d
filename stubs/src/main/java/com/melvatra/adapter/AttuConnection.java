/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * a CCI connection, i.e. one session with the daemon stand-in.
 */
package com.melvatra.adapter;

import com.melvatra.adapter.core.CoreDomRecord;
import com.melvatra.adapter.core.CoreMappedRecord;
import com.melvatra.adapter.core.acp.AcpVerbPingResponse;
import com.melvatra.adapter.daemon.Session;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;
import javax.resource.cci.ResultSetInfo;

import org.w3c.dom.Element;

public class AttuConnection implements Connection {

	private final Session session;
	private final String logFile;

	AttuConnection(Session session, String logFile) {
		this.session = session;
		this.logFile = logFile;
	}

	private void trace(String interaction, String outcome) {
		if (logFile == null)
			return;
		try (java.io.FileWriter w = new java.io.FileWriter(logFile, true)) {
			w.write(new java.util.Date() + " " + interaction + ": " + outcome + System.lineSeparator());
		} catch (java.io.IOException e) {
			// tracing must not break the interaction
		}
	}

	public Interaction createInteraction() throws ResourceException {
		return new AttuInteraction();
	}

	public LocalTransaction getLocalTransaction() throws ResourceException {
		return new LocalTransaction() {
			public void begin() throws ResourceException {
				session.begin();
			}

			public void commit() throws ResourceException {
				session.commit();
			}

			public void rollback() throws ResourceException {
				session.rollback();
			}
		};
	}

	public ConnectionMetaData getMetaData() throws ResourceException {
		return new AttuConnectionMd(session);
	}

	public ResultSetInfo getResultSetInfo() throws ResourceException {
		throw new NotSupportedException("Result sets are not supported");
	}

	public void close() throws ResourceException {
		session.close();
	}

	public void setAutoCommit(boolean autoCommit) throws ResourceException {
		session.setAutoCommit(autoCommit);
	}

	public AttuManagedCon getManagedCon() {
		return new AttuManagedCon(session);
	}

	public AcpVerbPingResponse ping() throws ResourceException {
		return session.ping();
	}

	private class AttuInteraction implements Interaction {

		public Record execute(InteractionSpec spec, Record input) throws ResourceException {
			AttuInteractionSpec attuSpec = (AttuInteractionSpec) spec;
			Element in = input == null ? null : ((CoreMappedRecord) input).getDom();
			Element out;
			try {
				out = session.execute(attuSpec.getFunctionName(), in);
				trace(attuSpec.getFunctionName(), "ok");
			} catch (ResourceException e) {
				trace(attuSpec.getFunctionName(), e.getMessage());
				throw e;
			}
			if (attuSpec.getInteractionVerb() == InteractionSpec.SYNC_SEND || out == null)
				return null;
			return new CoreDomRecord(out);
		}

		public boolean execute(InteractionSpec spec, Record input, Record output) throws ResourceException {
			Record result = execute(spec, input);
			if (result == null)
				return false;
			((CoreMappedRecord) output).setDom(((CoreMappedRecord) result).getDom());
			return true;
		}

		public void close() {
		}

		public Connection getConnection() {
			return AttuConnection.this;
		}

		public ResourceWarning getWarnings() {
			return null;
		}

		public void clearWarnings() {
		}
	}
}
