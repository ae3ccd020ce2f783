package com.garvato.modelio.core.app.extFile;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.io.IOException;

/**
 * Holds a native importer handle, created once from the session id and passed to every import
 * call.
 */
public class ExtFileImporter {

	protected int ptr;
	protected INativeModelingSession session;

	public ExtFileImporter(INativeModelingSession session) {
		this.session = session;
		// Every import passes this handle. It is released only in finalize, and no method releases
		// it earlier.
		this.ptr = _init(session.getId());
	}

	/**
	 * Import file in element
	 * 
	 * @param sourcePath absolute path of the file to import.
	 * @param password file password
	 * @param targetName name of file in element
	 * @param target Target element to receive the imported file.
	 */
	public void importCryptedFile(String sourcePath, String password, String targetName, IElement target) throws IOException {
		// Strings go to native code as bytes in the platform default charset. A null argument
		// throws NullPointerException before the native call. The target is identified by its
		// metaclass id plus its hid/lid pair.
		_importCryptedFile(ptr, sourcePath.getBytes(), target.getMetaclassId(), target.getHid(), target.getLid(), password.getBytes(), targetName.getBytes());
	}

	/**
	 * Import file in element
	 * 
	 * @param sourcePath absolute path of the file to import.
	 * @param target Target element to receive the imported file.
	 */
	public void importFile(String sourcePath, IElement target) throws IOException {
		_importFile(ptr, sourcePath.getBytes(), target.getMetaclassId(), target.getHid(), target.getLid());
	}

	/**
	 * Import mdac file
	 * 
	 * @param sourcePath absolute path of the file to import.
	 * @param password file password
	 * @param keyName alias of a key in Modelio keystore
	 */
	public void importMdacFile(String sourcePath, String password, String keyName) throws IOException {
		// keyName is sent in the same default-charset byte form as the path and password.
		_importMdacFile(ptr, sourcePath.getBytes(), password.getBytes(), keyName.getBytes());
	}

	/**
	 * The native handle is freed only when the garbage collector finalizes this importer.
	 */
	@Override
	protected void finalize() {
		_finalize(ptr);
	}

	private native int _init(int modelId);

	private native void _finalize(int ptr);

	private native void _importFile(int ptr, byte[] sourcePath, int targetMcId, long targetHid, long targetLId) throws IOException;

	private native void _importCryptedFile(int ptr, byte[] sourcePath, int targetMcId, long targetHid, long targetLId, byte[] password, byte[] targetName) throws IOException;

	private native void _importMdacFile(int ptr, byte[] sourcePath, byte[] password, byte[] keyName) throws IOException;
}
