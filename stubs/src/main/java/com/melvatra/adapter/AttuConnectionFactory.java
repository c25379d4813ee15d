/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * the CCI connection factory; each connection is a session with the daemon stand-in at the
 * factory's server address.
 */
package com.melvatra.adapter;

import com.melvatra.adapter.core.CoreDomRecord;
import com.melvatra.adapter.daemon.Daemon;

import javax.naming.Reference;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;

import org.w3c.dom.Document;

public class AttuConnectionFactory implements ConnectionFactory {

	private static final long serialVersionUID = 1L;

	private final AttuManagedConFactory mcf;
	private Reference reference;

	AttuConnectionFactory(AttuManagedConFactory mcf) {
		this.mcf = mcf;
	}

	/** The connect timeout concerns a network link; connections are made in-process. */
	public void setTimeout(int seconds) {
	}

	public Connection getConnection() throws ResourceException {
		Daemon daemon = Daemon.at(mcf.getServerName(), mcf.getPortNumber());
		String options = mcf.getConnectOptions();
		boolean newServer = options != null && java.util.Arrays.asList(options.split(";")).contains("newServer=1");
		return new AttuConnection(daemon.connect(mcf.getEisName(), mcf.getWorkspace(), mcf.getUserName(), mcf.getPassword(), newServer),
				mcf.getLogFile());
	}

	public Connection getConnection(ConnectionSpec spec) throws ResourceException {
		return getConnection();
	}

	public RecordFactory getRecordFactory() throws ResourceException {
		return new RecordFactory() {
			public MappedRecord createMappedRecord(String name) throws ResourceException {
				Document doc = Daemon.newDocument();
				CoreDomRecord rec = new CoreDomRecord(doc.createElement(name));
				doc.appendChild(rec.getDom());
				return rec;
			}

			public IndexedRecord createIndexedRecord(String name) throws ResourceException {
				throw new NotSupportedException("Indexed records are not supported");
			}
		};
	}

	public ResourceAdapterMetaData getMetaData() throws ResourceException {
		throw new NotSupportedException("No resource adapter metadata");
	}

	public void setReference(Reference reference) {
		this.reference = reference;
	}

	public Reference getReference() {
		return reference;
	}
}
