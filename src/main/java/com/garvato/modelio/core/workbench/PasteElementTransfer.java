package com.garvato.modelio.core.workbench;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Clipboard transfer of a {@link PasteElementObject}. Model elements only live in this process, so
 * the object itself stays here and only the type name goes through the system clipboard: reading
 * gives back the object last written, as long as the clipboard still holds this type.
 */
public class PasteElementTransfer extends ByteArrayTransfer {

    private static final String TYPE_NAME = "com.garvato.modelio.core.workbench.PasteElementTransfer";

    private static final int TYPE_ID = registerType(TYPE_NAME);

    private static final PasteElementTransfer INSTANCE = new PasteElementTransfer();

    private PasteElementObject object;

    public static PasteElementTransfer getInstance() {
        return INSTANCE;
    }

    private PasteElementTransfer() {
    }

    @Override
    protected int[] getTypeIds() {
        return new int[] { TYPE_ID };
    }

    @Override
    protected String[] getTypeNames() {
        return new String[] { TYPE_NAME };
    }

    @Override
    public void javaToNative(Object content, TransferData transferData) {
        this.object = (PasteElementObject) content;
        super.javaToNative(TYPE_NAME.getBytes(), transferData);
    }

    @Override
    public Object nativeToJava(TransferData transferData) {
        byte[] bytes = (byte[]) super.nativeToJava(transferData);
        if (bytes == null || !TYPE_NAME.equals(new String(bytes))) {
            return null;
        }
        return this.object;
    }

    @Override
    protected boolean validate(Object content) {
        return content instanceof PasteElementObject;
    }

}
