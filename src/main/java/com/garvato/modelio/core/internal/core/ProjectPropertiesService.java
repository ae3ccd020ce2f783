/*
 * Reads and writes project properties of a modeling session through native methods, keyed by the
 * session's id and a group and property name. The session is kept from construction and asked for
 * its id on every call, so no id is cached here.
 */
package com.garvato.modelio.core.internal.core;

import com.garvato.modelio.core.jni.INativeModelingSession;
import com.garvato.modelio.core.jni.IProjectPropertiesService;

public class ProjectPropertiesService implements IProjectPropertiesService {

private INativeModelingSession modelingSession = null;

	@Override
	public String readProperty(String propertyGroup, String propertyName) {
		// getBytes() encodes with the platform default charset, so names outside ASCII reach
		// native code in that encoding.
		return _readProperty (this.modelingSession.getId(), propertyGroup.getBytes(), propertyName.getBytes());
	}

	@Override
	public void writeProperty(String groupName, String key, String value) {
		_writeProperty (this.modelingSession.getId(), groupName.getBytes(), key.getBytes(), value.getBytes());
	}
	
	public ProjectPropertiesService (INativeModelingSession modelingSession) {
		this.modelingSession = modelingSession;
	}

	private native String _readProperty (int modelId, byte[] groupName, byte[] propertyName);

    private native void _writeProperty (int modelId, byte[] prop, byte[] key, byte[] value);
	
}
